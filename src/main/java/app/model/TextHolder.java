package app.model;

/**
 * Immutable wrapper around one string, which may be null.
 */
public final class TextHolder {
   public final String text;

   public TextHolder(String text) {
      this.text = text;
   }
}
