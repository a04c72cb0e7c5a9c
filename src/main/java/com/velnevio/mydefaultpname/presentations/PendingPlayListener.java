package com.velnevio.mydefaultpname.presentations;

import callbacks.ReadyCallback;
import events.PlayRequestEvent;

/**
 * A play request that came while the presentation player was still preparing (kind 2): parked on
 * the player's helper, it marks the service prepared and runs the request once the player is
 * ready.
 */
public final class PendingPlayListener implements ReadyCallback {
    public final int kind;
    public final PresentationPlayerService service;
    public final PlayRequestEvent event;

    public PendingPlayListener(int kind, PresentationPlayerService service, PlayRequestEvent event) {
        this.kind = kind;
        this.service = service;
        this.event = event;
    }

    @Override
    public void onReady() {
        service.isPrepared = true;
        service.onEvent(event);
    }
}
