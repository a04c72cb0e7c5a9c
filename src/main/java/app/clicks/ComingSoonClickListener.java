/*
 * Shows a long toast saying the feature is not yet available, then records a ReportingException
 * through the chat UI error logger, so every tap is both shown and reported.
 */
package app.clicks;

import android.view.View;
import android.widget.Toast;

import com.velnevio.mydefaultpname.reporting.ReportingException;
import io.getstream.chat.android.ui.utils.ErrorLoggerKt;

public final class ComingSoonClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        Toast.makeText(v.getContext(), "New Feature Coming Soon!", Toast.LENGTH_LONG).show();
        // Log usage of Exhibitor meeting requests
        ReportingException ex = new ReportingException("Exhibitor Add Meeting used but no implementation");
        ErrorLoggerKt.recordException(ex);
    }
}
