/*
 * Turns a Uri into load data keyed by the Uri itself, with a fetcher that gets the stored context,
 * both wrapped loaders, the requested width and height, the options and the data class. A model is
 * accepted only on Android 10 or later and only when the validator passes it. Both methods cast
 * the model to Uri.
 */
package image.loader;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import validation.UrlValidator;

import key.ObjectKey;

import options.Options;

import model.LoadData;
import model.ModelLoader;

/** Builds load data for Uris on Android 10 (API 29) and later. */
public final class UriModelLoader implements ModelLoader {

  public final Context context;
  public final Class dataClass;
  public final ModelLoader firstLoader;
  public final ModelLoader secondLoader;

  public UriModelLoader(
      Context context,
      ModelLoader secondLoader,
      ModelLoader firstLoader, Class dataClass) {
    // Holds the application context rather than the caller's, and every fetcher receives this one.
    this.context = context.getApplicationContext();
    this.firstLoader = firstLoader;
    this.secondLoader = secondLoader;
    this.dataClass = dataClass;
  }

  @Override
  public LoadData buildLoadData(
      Object model, int width, int height, Options options) {
    Uri uri = (Uri) model;
    Object lock = UriFetcher.LOCK;
    return new LoadData(
            new ObjectKey(uri),
            new UriFetcher(context, secondLoader, firstLoader, uri, width, height, options, dataClass));
  }

  @Override
  public boolean handles(Object model) {
    Uri uri = (Uri) model;
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        && UrlValidator.isValid(uri);
  }
}
