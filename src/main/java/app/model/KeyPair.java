package app.model;

/**
 * Immutable pair of two strings; either one may be null.
 */
public final class KeyPair {
   public final String first;
   public final String second;

   public KeyPair(String first, String second) {
      this.first = first;
      this.second = second;
   }
}
