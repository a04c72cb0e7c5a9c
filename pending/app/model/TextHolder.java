package app.model;

/** A message for the user, posted to the screen that shows it (an error, most often). */
public class TextHolder {

    public final String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
