package com.velnevio.mydefaultpname.presentations;

import android.view.View;

import app.schedule.ScheduleItem;
import app.schedule.SlideAudioBinder;
import recycler.binding.ViewBinder;

/**
 * Binds a session row's audio icon: shown only when the account may view the presentation's
 * slides with audio (the rule of SlideAudioBinder, applied to a PresentationData row).
 */
public final class PresentationSorter implements ViewBinder {

    private final SlideAudioBinder audioBinder = new SlideAudioBinder();

    @Override
    public void bound(View view) {
    }

    @Override
    public void bindValue(View view, Object item, int position) {
        if (view == null) {
            return;
        }
        ScheduleItem row = new ScheduleItem();
        row.isPresentationItem = true;
        row.presentation = (PresentationData) item;
        audioBinder.bindValue(view, row, position);
    }
}
