/*
 * Converts an input object into another form chosen by the constructor's kind. Byte arrays become
 * ByteBuffers, and file-style Uris become Files. Resource ids and name-based android.resource Uris
 * become id-based android.resource Uris, and anything else is parsed as a Uri string. The resource
 * cases take their Context from the second argument's a field. A null result means the input does
 * not fit that kind.
 */
package app.mapping

import android.content.res.Resources
import android.net.Uri
import coil.request.m_2
import coil.util.h_2
import java.io.File
import java.nio.ByteBuffer
import okhttp3.x_2

class InputMapper(val kind: Int) {

    fun map(input: Any, result: m_2): Any? = when (this.kind) {
        0 -> {
            ByteBuffer.wrap(input as ByteArray)
        }

        1 -> {
            val uri = input as Uri
            when {
                // Inputs that pass must have no scheme or a file scheme, an absolute path and at
                // least one path segment.
                h_2.d(uri) || (uri.scheme != null && uri.scheme != "file") || !uri.path.orEmpty().startsWith('/') || uri.pathSegments.firstOrNull() == null -> null
                // Reached only when the scheme is null, so "/sdcard/a.jpg" maps to
                // File("/sdcard/a.jpg").
                uri.scheme != "file" -> File(uri.toString())
                else -> uri.path?.let { File(it) }
            }
        }

        2 -> {
            (input as x_2).i
        }

        3 -> {
            val resId = (input as Number).toInt()
            when (val context = result.a) {
                else -> try {
                    // Unknown ids throw NotFoundException, which is caught below and yields null.
                    when (context.resources.getResourceEntryName(resId)) {
                        null -> null
                        else -> Uri.parse("android.resource://${context.packageName}/$resId")
                    }
                } catch (e: Resources.NotFoundException) {
                    null
                }
            }
        }

        4 -> {
            val uri = input as Uri
            when {
                (uri.scheme != "android.resource") || uri.authority.isNullOrBlank() || uri.pathSegments.size != 2 -> null
                else -> {
                    val authority = uri.authority.orEmpty()
                    val context = result.a
                    val packageManager = context.packageManager
                    // An unknown package makes this throw NameNotFoundException, which is not
                    // caught here.
                    val resources = packageManager.getResourcesForApplication(authority)
                    val id = resources
                        .getIdentifier(
                            /* name = */ uri.pathSegments[1],
                            /* defType = */ uri.pathSegments[0],
                            /* defPackage = */ authority,
                        ).takeIf { it != 0 }
                        ?: throw IllegalStateException("Invalid android.resource URI: $uri")
                    Uri.parse("android.resource://$authority/$id")
                }
            }
        }

        else -> Uri.parse(input as String)
    }
}
