/*
 * Turns a Uri into a cache key string, appending the configuration's uiMode masked with 48 for
 * android.resource URIs only.
 */
package app.imagekey

import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import coil.request.m_2
import coil.util.h_2

class UriCacheKeyResolver : KeyResolver {
   override fun key(data: Any, options: m_2): String {
      val uri: Uri = data as Uri
      // Example: uiMode 33 gives 33 and 48 = 32, so the key ends "-32".
      if (uri.scheme == "android.resource") {
         val text: String = uri.toString()
         val configuration: Configuration = options.a.resources.configuration
         val configs: Array<Bitmap.Config> = h_2.a
         // Resources can differ between day and night mode.
         return text + "-" + (configuration.uiMode and 48)
      } else {
         return uri.toString()
      }
   }
}
