package io.getstream.chat.android.ui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.OptionsMenuHelper;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.velnevio.mydefaultpname.conference.Conference;

import java.util.concurrent.ThreadPoolExecutor;


/**
 * The helpers of ErrorLogger.kt under their short names.
 */
public final class c_2 {

    private c_2() {
    }

    public static void v(Throwable exception) {
        ErrorLoggerKt.recordException(exception);
    }

    public static void x(String message) {
        ErrorLoggerKt.logCrashlyticsEvent(message);
    }

    public static void B(String userId) {
        ErrorLoggerKt.logToCrashlytics(userId);
    }

    public static OptionsMenuHelper h(int type, Conference conference) {
        return ErrorLoggerKt.create_actionBarHandler(type, conference);
    }

    public static void A(TextView view, String checkedText, String text) {
        ErrorLoggerKt.setTextOrHide(view, checkedText, text);
    }

    public static void C(TextView view, String text, Spanned spannable) {
        ErrorLoggerKt.setSpannedTextOrHide(view, text, spannable);
    }

    public static void D(TextView view, String text, String value, int visibility) {
        ErrorLoggerKt.setTextOrVisibility(view, text, value, visibility);
    }

    public static void E(Context context, CharSequence title, CharSequence message) {
        ErrorLoggerKt.startPopupActivity(context, title, message);
    }

    public static int f(float dp) {
        return ErrorLoggerKt.dpToPx(dp);
    }

    public static int k() {
        return ErrorLoggerKt.getMaxScreenDimension();
    }

    public static int l() {
        return ErrorLoggerKt.getMinScreenDimension();
    }

    public static ImageView.ScaleType p(int type) {
        return ErrorLoggerKt.scaleType(type);
    }

    public static String o(int typeId) {
        return ErrorLoggerKt.getContainerTypeName(typeId);
    }

    public static ThreadPoolExecutor d(int threadPoolSize, int threadPriority,
            QueueProcessingType tasksProcessingType) {
        return ErrorLoggerKt.createImageLoaderExecutor(threadPoolSize, threadPriority, tasksProcessingType);
    }

    public static String g(long nanos) {
        return ErrorLoggerKt.formatDurationNanos(nanos);
    }

    public static Integer i(TypedArray typedArray, int index) {
        return ErrorLoggerKt.getColorOrNull(typedArray, index);
    }

    public static Drawable n(int index, Context context, TypedArray typedArray) {
        return ErrorLoggerKt.getDrawableOrNull(typedArray, index, context);
    }
}
