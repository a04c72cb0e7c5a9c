package validation;

import android.net.Uri;
import android.webkit.URLUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

/**
 * Checks on the links the event's content gives, and the local file name a downloaded link is
 * kept under.
 */
public final class UrlValidator {

    private static final String[] DOCUMENT_EXTENSIONS =
            {".pdf", ".doc", ".docx", ".ppt", ".pptx", ".xls", ".xlsx"};

    private UrlValidator() {
    }

    // The link's path in lower case, without query or fragment.
    private static String path(String url) {
        if (url == null) {
            return "";
        }
        String path = Uri.parse(url.trim()).getPath();
        return path == null ? "" : path.toLowerCase(Locale.US);
    }

    public static boolean isPdfUrl(String url) {
        return path(url).endsWith(".pdf");
    }

    public static boolean isDocumentUrl(String url) {
        String path = path(url);
        for (String extension : DOCUMENT_EXTENSIONS) {
            if (path.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDownloadableFile(String url) {
        return isDocumentUrl(url);
    }

    public static boolean isFileUrl(String url) {
        return isDocumentUrl(url);
    }

    public static boolean isValidUrl(String url) {
        return URLUtil.isValidUrl(url);
    }

    // The last path segment of the link.
    public static String localFileName(String url) {
        String segment = url == null ? null : Uri.parse(url.trim()).getLastPathSegment();
        return segment == null ? "" : segment;
    }

    public static String toFileName(String url) {
        return localFileName(url);
    }

    // A content link of the media store.
    public static boolean isValid(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    public static boolean containsAny(Collection<?> values, Collection<?> wanted) {
        return values != null && wanted != null && !Collections.disjoint(values, wanted);
    }
}
