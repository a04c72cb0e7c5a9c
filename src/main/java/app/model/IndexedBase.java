package app.model;

/**
 * Abstract base that stores one int index, fixed at construction.
 */
public abstract class IndexedBase {
   public final int index;

   public IndexedBase(int index) {
      this.index = index;
   }
}
