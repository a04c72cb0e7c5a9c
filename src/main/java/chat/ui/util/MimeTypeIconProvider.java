/*
 * Chooses a drawable resource for a file's MIME type. An exact match in a fixed map comes first.
 * Otherwise the string is checked for "audio" and then "video" to pick a generic icon. Null and
 * all other types get the plain file icon. Each non-null lookup is also logged at debug level.
 */
package chat.ui.util;

import android.util.Log;

import com.velnevio.hmpevents.R;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class MimeTypeIconProvider {
    /**
     * Keys must match exactly, including some without a slash such as "quicktime" and "mp4";
     * several types share an icon, e.g. "mp4" gives the mov icon while "video/mp4" gives the mp4
     * one.
     */
    public final Map iconsByMimeType;

    public MimeTypeIconProvider() {
        // mapOf builds the map once per instance; it is never changed after construction.
        this.iconsByMimeType = MapsKt.mapOf(
                TuplesKt.to("application/pdf", Integer.valueOf(R.drawable.stream_ui_ic_file_pdf)),
                TuplesKt.to("text/comma-separated-values", Integer.valueOf(R.drawable.stream_ui_ic_file_csv)),
                TuplesKt.to("application/tar", Integer.valueOf(R.drawable.stream_ui_ic_file_tar)),
                TuplesKt.to("application/zip", Integer.valueOf(R.drawable.stream_ui_ic_file_zip)),
                TuplesKt.to("application/vnd.rar", Integer.valueOf(R.drawable.stream_ui_ic_file_rar)),
                TuplesKt.to("application/x-7z-compressed", Integer.valueOf(R.drawable.stream_ui_ic_file_7z)),
                TuplesKt.to("application/msword", Integer.valueOf(R.drawable.stream_ui_ic_file_doc)),
                TuplesKt.to("application/vnd.openxmlformats-officedocument.wordprocessingml.document", Integer.valueOf(R.drawable.stream_ui_ic_file_docx)),
                TuplesKt.to("text/plain", Integer.valueOf(R.drawable.stream_ui_ic_file_txt)),
                TuplesKt.to("application/rtf", Integer.valueOf(R.drawable.stream_ui_ic_file_rtf)),
                TuplesKt.to("text/html", Integer.valueOf(R.drawable.stream_ui_ic_file_html)),
                TuplesKt.to("text/markdown", Integer.valueOf(R.drawable.stream_ui_ic_file_md)),
                TuplesKt.to("application/vnd.oasis.opendocument.text", Integer.valueOf(R.drawable.stream_ui_ic_file_odt)),
                TuplesKt.to("application/vnd.ms-excel", Integer.valueOf(R.drawable.stream_ui_ic_file_xls)),
                TuplesKt.to("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", Integer.valueOf(R.drawable.stream_ui_ic_file_xlsx)),
                TuplesKt.to("application/vnd.ms-powerpoint", Integer.valueOf(R.drawable.stream_ui_ic_file_ppt)),
                TuplesKt.to("application/vnd.openxmlformats-officedocument.presentationml.presentation", Integer.valueOf(R.drawable.stream_ui_ic_file_pptx)),
                TuplesKt.to("video/mov", Integer.valueOf(R.drawable.stream_ui_ic_file_mov)),
                TuplesKt.to("quicktime", Integer.valueOf(R.drawable.stream_ui_ic_file_mov)),
                TuplesKt.to("video/quicktime", Integer.valueOf(R.drawable.stream_ui_ic_file_mov)),
                TuplesKt.to("mp4", Integer.valueOf(R.drawable.stream_ui_ic_file_mov)),
                TuplesKt.to("video/mp4", Integer.valueOf(R.drawable.stream_ui_ic_file_mp4)),
                TuplesKt.to("audio/mp4", Integer.valueOf(R.drawable.stream_ui_ic_file_mp3)),
                TuplesKt.to("audio/m4a", Integer.valueOf(R.drawable.stream_ui_ic_file_m4a)),
                TuplesKt.to("audio/mp3", Integer.valueOf(R.drawable.stream_ui_ic_file_mp3)),
                TuplesKt.to("audio/aac", Integer.valueOf(R.drawable.stream_ui_ic_file_aac))
        );
    }

    /**
     * Returns a drawable resource id for the given type, falling back to generic icons when there
     * is no exact match.
     */
    public final int getIconForMimeType(String mimeType) {
        Integer drawableRes;
        if (mimeType != null) {
            Log.d("MimeTypeIconProvider", "mimeType: " + mimeType);
            drawableRes = (Integer) this.iconsByMimeType.get(mimeType);
            if (drawableRes != null) {
                return drawableRes.intValue();
            }
            // Substring checks are case-sensitive and audio wins: "audio/ogg" gets the generic
            // audio icon, "video/webm" the generic video icon, but "Audio/ogg" falls through to
            // the plain file icon.
            if (mimeType.contains("audio")) {
                return R.drawable.stream_ui_ic_file_audio_generic;
            }
            if (mimeType.contains("video")) {
                return R.drawable.stream_ui_ic_file_video_generic;
            }
        }
        // Reached for null and for any type matching neither the map nor the substrings.
        return R.drawable.stream_ui_ic_file;
    }
}
