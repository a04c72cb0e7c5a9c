package app.model;

/**
 * Holds no state, and constructing it has no other effect.
 */
public final class EmptyHolder {
   public EmptyHolder() {
   }
}
