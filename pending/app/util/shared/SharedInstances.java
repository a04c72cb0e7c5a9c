/*
 * Holds a single ProviderFactory_Ordinal, built when the class initializes and shared through
 * instance.
 */
package app.util.shared;

public final class SharedInstances
{
    public static final ProviderFactory_Ordinal instance;
    
    public SharedInstances() {
    }
    
    static {
        instance = new ProviderFactory_Ordinal();
    }
}
