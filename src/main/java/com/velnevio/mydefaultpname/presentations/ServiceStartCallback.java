/*
 * Ready callback that marks the PresentationPlayerService prepared and posts a PlaybackStateEvent
 * for the presentation.
 */
package com.velnevio.mydefaultpname.presentations;

import org.greenrobot.eventbus.EventBus;
import callbacks.ReadyCallback;
import events.PlaybackStateEvent;

public final class ServiceStartCallback implements ReadyCallback
{
    public final int mode;
    public final PresentationPlayerService service;
    public final int presentationId;

    public ServiceStartCallback(PresentationPlayerService service, int presentationId, int mode)
    {
        this.mode = mode;

        this.service = service;
        this.presentationId = presentationId;
    }

    @Override
    public void onReady()
    {
        // Both branches do the same, so mode does not change the result. isPrepared is set before
        // the event is posted, so a subscriber that reads it on receipt finds it true.
        switch (mode)
        {
            case 0:
                service.isPrepared = true;
                EventBus.getDefault().post(new PlaybackStateEvent(presentationId, 2));
                break;

            default:
                service.isPrepared = true;
                EventBus.getDefault().post(new PlaybackStateEvent(presentationId, 2));
        }
    }
}
