/*
 * Exposes one static ProviderFactory, built with argument 8, shared process-wide.
 */
package app.images;

import app.di2.ProviderFactory;

public abstract class ImageSharedState {
    public static final ProviderFactory sharedPool = new ProviderFactory(8);
}
