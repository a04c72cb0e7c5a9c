package com.twitter.sdk.android.tweetui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velnevio.mydefaultpname.account.BoostRoleChecker;

/**
 * Static text, flag and view helpers of the app. The flags are kept as strings: "1" is set, "0" or
 * empty is not.
 */
public final class StringUtils {

    private StringUtils() {
    }

    // Non-null and at least one character.
    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }

    // Null or no characters.
    public static boolean isEmpty(CharSequence text) {
        return !isNotEmpty(text);
    }

    // Has at least one character that is not whitespace.
    public static boolean hasText(CharSequence text) {
        return isNotEmpty(text) && text.toString().trim().length() > 0;
    }

    // The flag is exactly "1".
    public static boolean isTrue(String flag) {
        return "1".equals(flag);
    }

    // The flag is unset: null, empty or "0".
    public static boolean isFlagUnset(String flag) {
        return isEmpty(flag) || "0".equals(flag);
    }

    public static boolean isFlagSet(String flag) {
        return !isFlagUnset(flag);
    }

    // The label when it has text, else the fallback.
    public static String valueOrDefault(String label, String fallback) {
        return isNotEmpty(label) ? label : fallback;
    }

    // Parses "#RRGGBB" / "#AARRGGBB" (the "#" may be left out); empty or malformed text gives the
    // default color.
    public static int parseColor(int defaultColor, String hex) {
        if (!isNotEmpty(hex)) {
            return defaultColor;
        }
        String value = hex.trim();
        try {
            return Color.parseColor(value.startsWith("#") ? value : "#" + value);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    // The search text asks for the presentations with notes.
    public static boolean isNotesSearch(String searchText) {
        return searchText != null && "notes".equalsIgnoreCase(searchText.trim());
    }

    // The search text asks for the ARS presentations, which only speaker roles may list.
    public static boolean isArsSearch(String searchText, BoostRoleChecker roleChecker) {
        return searchText != null && "ars".equalsIgnoreCase(searchText.trim())
                && roleChecker != null && roleChecker.hasSpeakerRole();
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    // Hides the soft keyboard of the activity's focused view, if any.
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // Draws the drawable at its intrinsic size (1x1 when it has none).
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
