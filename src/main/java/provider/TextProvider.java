package provider;

/**
 * Supplies a piece of text on request; implementations decide its source.
 */
public interface TextProvider {


    /**
     * @return the text
     */
    String getText();

}
