/*
 * Supplies a single shared transformation that returns the given bitmap unchanged at any requested
 * size and writes nothing into the disk cache key digest.
 */
package app.transform;

import android.content.Context;

import app.imagecache.SizedBitmap;
import app.imageload.ResourceTransformation;

import java.security.MessageDigest;

public final class IdentityTransform implements ResourceTransformation {

    public static final IdentityTransform INSTANCE = new IdentityTransform();

    @Override
    public final void updateDiskCacheKey(MessageDigest digest) {

    }

    @Override
    public final SizedBitmap transform(Context context, SizedBitmap resource, int outWidth, int outHeight) {
        return resource;
    }
}
