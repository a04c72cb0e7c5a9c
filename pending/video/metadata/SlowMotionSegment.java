package video.metadata;

import java.util.Locale;
import java.util.Objects;

import strings.StringJoinHelper;
import util.AndroidVersion;
import util.Logger2;

/** A slow-motion segment in the {@link SlowMotionData metadata}. */
public final class SlowMotionSegment {

  /** The start time of the segment, in milliseconds. */
  public final long startTimeMs;

  /** The end time of the segment, in milliseconds. */
  public final long endTimeMs;

  /** The factor by which the media is slowed down. */
  public final int speedDivisor;

  /**
   * Creates a segment.
   *
   * @param startTimeMs The start time of the segment, in milliseconds.
   * @param endTimeMs The end time of the segment, in milliseconds.
   * @param speedDivisor The factor by which the media is slowed down.
   */
  public SlowMotionSegment(int speedDivisor, long startTimeMs, long endTimeMs) {
    // Start must be strictly before end, so a zero-length segment with start equal to end is
    // rejected. speedDivisor is not checked. The argument order puts speedDivisor first, unlike
    // the field order.
    Logger2.checkArgument(startTimeMs < endTimeMs);
    this.startTimeMs = startTimeMs;
    this.endTimeMs = endTimeMs;
    this.speedDivisor = speedDivisor;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    SlowMotionSegment other = (SlowMotionSegment) obj;
    return (startTimeMs == other.startTimeMs
        && endTimeMs == other.endTimeMs
        && speedDivisor == other.speedDivisor);
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares.
    return Objects.hash(startTimeMs, endTimeMs, speedDivisor);
  }

  @Override
  public String toString() {
    int sdkInt = AndroidVersion.sdkInt;
    Locale locale = Locale.US;
    return StringJoinHelper.concat(startTimeMs, "Segment: startTimeMs=", ", endTimeMs=")
        .append(endTimeMs)
        .append(", speedDivisor=")
        .append(speedDivisor)
        .toString();
  }
}
