package callbacks;

public interface ResultListener {

    /**
     * Called with the record a result produced.
     */
    void onEvent(ParcelableRecord record);
}
