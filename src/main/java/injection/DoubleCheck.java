/*
 * Wraps a scoped provider so that its value is created at most once and then cached, using
 * volatile fields and double-checked locking. provider returns a delegate that is already a
 * DoubleCheck as it is. Any other delegate gets a new wrapper that starts at the sentinel.
 */
package injection;

import javax.inject.Provider;

public final class DoubleCheck implements Provider {
   /**
    * The sentinel differs from every provided value, null included, so a null result is also
    * cached.
    */
   public static final Object UNINITIALIZED = new Object();
   public volatile ScopedProvider delegate;
   public volatile Object instance;


   public static Provider provider(ScopedProvider delegate) {
      if ((Object) delegate instanceof DoubleCheck) {
         return delegate;
      } else {
         DoubleCheck doubleCheck = new DoubleCheck();
         doubleCheck.instance = UNINITIALIZED;
         doubleCheck.delegate = delegate;
         return doubleCheck;
      }
   }

   @Override
   public final Object get() {
      Object result = this.instance;
      Object uninitialized = UNINITIALIZED;
      if (result == uninitialized) {
         // Double-checked locking: create the instance once and drop the delegate afterwards.
         synchronized (this) {
            result = this.instance;
            if (result == uninitialized) {
               Object created = this.delegate.get();
               Object current = this.instance;
               // A recursive get inside delegate.get may already have stored a value. The same
               // object is accepted, but a different one signals a cycle.
               if (current != uninitialized && current != created) {
                  throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                        + current + " & " + created + ". This is likely due to a circular dependency.");
               }
               this.instance = created;
               // The instance never returns to the sentinel, so later calls never touch the
               // cleared delegate.
               this.delegate = null;
               result = created;
            }
         }
      }
      return result;
   }
}
