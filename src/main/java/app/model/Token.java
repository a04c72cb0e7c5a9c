package app.model;

/**
 * Immutable wrapper holding one string value, which may be null.
 */
public final class Token {
   public final String value;

   public Token(String value) {
      this.value = value;
   }
}
