package callbacks;

// Takes a JSON reply of a fetched URL; the result is the fetch's success.
public interface ResponseCallback {
    boolean handleJsonResponse(String body, String url);
}
