package events;

import com.velnevio.mydefaultpname.config.ConfigInfo;

/**
 * Posted on the event bus when an event's config has been downloaded and read back, so that the
 * screen waiting for it can start the event.
 */
public final class StartActivityEvent {

	public ConfigInfo eventConfig;
}
