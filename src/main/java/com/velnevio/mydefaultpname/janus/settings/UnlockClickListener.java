package com.velnevio.mydefaultpname.janus.settings;

import android.content.Intent;
import android.view.View;

import com.velnevio.mydefaultpname.janus.JanusLabel;

import java.util.Locale;

/**
 * The settings screen's "unlock event" button: opens UnlockCodePopup, where an unlock code makes a
 * hidden event available (UnlockCodeClickListener); the prompt is the container's event-code label
 * in the device language.
 */
public final class UnlockClickListener implements View.OnClickListener {
    public final JanusSettingsFragment fragment;

    public UnlockClickListener(JanusSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(), UnlockCodePopup.class);
        JanusLabel labels = fragment.janusJson.getLabelForLanguage(Locale.getDefault().getLanguage());
        intent.putExtra("messageExtra", labels.getEventCode());
        v.getContext().startActivity(intent);
    }
}
