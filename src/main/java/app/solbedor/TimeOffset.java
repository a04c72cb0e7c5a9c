/*
 * Turns a timestamp in seconds into milliseconds shifted by one fixed offset. The offset is built
 * once from an hour count plus the device zone's offset, and every conversion reuses it.
 */
package app.solbedor;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public final class TimeOffset {
	public final long offsetMillis;
	
	public TimeOffset(int rawOffset) {
		Calendar local = Calendar.getInstance();
		int dstOffset = local.get(Calendar.ZONE_OFFSET);
		// For example, with rawOffset -5 and a zero zone offset, the offset is -4 hours
		// (-14,400,000 ms), so an input of 1000 s gives 15,400,000 ms.
		offsetMillis = TimeUnit.HOURS.toMillis(rawOffset + 1) + dstOffset;
	}
	
	public long toOffsetMillis(long createDateTime) {
		return TimeUnit.SECONDS.toMillis(createDateTime) - offsetMillis;
	}

	/** The glance screen's name for toOffsetMillis (seconds in, event-offset milliseconds out). */
	public long toMillis(long createDateTime) {
		return toOffsetMillis(createDateTime);
	}
}
