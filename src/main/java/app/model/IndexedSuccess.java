package app.model;

/**
 * Posted on the event bus when a download of the given index finished successfully (the failure
 * is an IndexedItem of the same index); subscribers of IndexedBase see both.
 */
public final class IndexedSuccess extends IndexedBase {
   public IndexedSuccess(int index) {
      super(index);
   }
}
