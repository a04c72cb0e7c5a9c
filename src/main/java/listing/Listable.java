package listing;

/**
 * An entry of a sorted list (a presentation, a poster): its alphanumeric number is the sort key
 * before the title.
 */
public interface Listable {

	String getAlphaNum();
}
