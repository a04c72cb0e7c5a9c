package app.model;

/**
 * Concrete IndexedBase that adds nothing beyond the stored index.
 */
public final class IndexedItem extends IndexedBase {
   public IndexedItem(int index) {
      super(index);
   }
}
