package image.loader;

import app.imagecache.TimedLruCache;

import app.adapter.MultiRoleAdapter;

import options.Option;
import options.Options;

import java.util.ArrayDeque;

import model.ImageUrl;
import model.ModelLruCache;
import model.CacheKey;
import model.LoadData;
import model.ModelLoader;

/** Builds load data for an image URL, reusing cached equal URLs and applying a timeout option. */
public final class HttpUrlLoader implements ModelLoader {

  public static final Option TIMEOUT =
      Option.create(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");

  public final MultiRoleAdapter modelLoader;

  public HttpUrlLoader(MultiRoleAdapter concreteLoader) {
    modelLoader = concreteLoader;
  }

  @Override
  public LoadData buildLoadData(Object model, int width, int height, Options options) {
    ImageUrl url = (ImageUrl) model;
    MultiRoleAdapter modelCache = modelLoader;
    if (modelCache != null) {
      // Look up an equal cached URL; the lookup key is handed back to the key pool afterwards.
      TimedLruCache cache = (ModelLruCache) modelCache.cache;
      CacheKey key = CacheKey.obtain(url);
      Object cached = cache.get(key);
      ArrayDeque pool = CacheKey.pool;
      // ArrayDeque is not thread-safe, so the shared pool is only touched under its own lock.
      synchronized (pool) {
        pool.offer(key);
      }
      ImageUrl cachedUrl = (ImageUrl) cached;
      if (cachedUrl == null) {
        // A fresh key is obtained because the lookup key is already back in the pool and may be
        // reused.
        cache.put(CacheKey.obtain(url), url);
      } else {
        // Equal URLs resolve to the first cached instance.
        url = cachedUrl;
      }
    }
    // The option value must be an Integer; a null fails on unboxing.
    int timeout = (Integer) options.get(TIMEOUT);
    return new LoadData(url, new com.bumptech.glide.load.data.l_2(url, timeout));
  }

  @Override
  public boolean handles(Object model) {
    return true;
  }
}
