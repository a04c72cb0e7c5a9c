package parsing;

/**
 * Reads a downloaded JSON reply of the event's server and stores what it holds; the sync tasks
 * whose reply is no XML use one (ConferenceTask.createParser()).
 */
public interface ResponseParser {

    /** Parses the reply downloaded from url; true when its data was stored. */
    boolean parseMessages(String jsonString, String url);
}
