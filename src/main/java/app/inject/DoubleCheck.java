/*
 * Wraps a DependencyProvider so that its get runs at most once, caching the result with
 * double-checked locking on volatile fields. wrap returns a provider that is already a DoubleCheck
 * unchanged.
 */
package app.inject;

public final class DoubleCheck implements DependencyProvider {

    /**
     * A private sentinel that no provider can return, so a null result is cached like any other.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Object instance;

    public volatile DependencyProvider provider;

    public static DependencyProvider wrap(DependencyProvider provider) {
        if (provider instanceof DoubleCheck) {
            return provider;
        }
        DoubleCheck doubleCheck = new DoubleCheck();
        doubleCheck.instance = UNINITIALIZED;
        doubleCheck.provider = provider;
        return doubleCheck;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        Object result = this.instance;
        Object uninitialized = UNINITIALIZED;
        // Fast path: a cached value is read without taking the lock.
        if (result == uninitialized) {
            synchronized (this) {
                result = this.instance;
                if (result == uninitialized) {
                    Object calculatedResult = this.provider.get();
                    Object currentResult = this.instance;
                    // provider.get may call back into this get and set instance first; a different
                    // value there means a circular dependency.
                    if (currentResult != uninitialized && currentResult != calculatedResult) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentResult + " & " + calculatedResult + ". This is likely due to a circular dependency.");
                    }
                    this.instance = calculatedResult;
                    // The provider is released once the value is cached, since it is never called
                    // again.
                    this.provider = null;
                    result = calculatedResult;
                }
            }
        }
        return result;
    }
}
