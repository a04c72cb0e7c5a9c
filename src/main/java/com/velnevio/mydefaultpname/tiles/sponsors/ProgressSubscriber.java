package com.velnevio.mydefaultpname.tiles.sponsors;

import rx.Subscriber;

/**
 * Receives the sponsor timer's 50 ms ticks: each tick moves the progress bar, and the end of the
 * stream advances to the next widget.
 */
public final class ProgressSubscriber extends Subscriber<Long> {
    public final SponsorScreenActivity activity;

    public ProgressSubscriber(SponsorScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Long tick) {
        // Ticks count from 0, so the last of n ticks fills the bar (its maximum is n).
        this.activity.progressBar.setProgress((int) (tick.longValue() + 1));
    }

    @Override
    public void onCompleted() {
        SponsorScreenActivity.advanceWidget(this.activity);
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
