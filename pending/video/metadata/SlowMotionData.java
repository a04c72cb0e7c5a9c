package video.metadata;

import androidx.media3.common.g0_2;

import java.util.ArrayList;

import util.Logger2;

/** Slow-motion segments of a media file. */
public final class SlowMotionData implements g0_2 {

  /** The metadata information for each segment in a media. */
  public final ArrayList<SlowMotionSegment> segments;

  /**
   * Creates an instance.
   *
   * @param segments List of slow-motion segments sorted by start time and must not overlap.
   */
  public SlowMotionData(ArrayList<SlowMotionSegment> segments) {
    // The caller's list is kept, not copied; the overlap check covers only its contents at this
    // point.
    this.segments = segments;
    boolean hasOverlapSegments = false;
    if (!segments.isEmpty()) {
      // Each start is compared only with the previous end, so the list must already be sorted by
      // start. [0,1000] then [1000,2000] passes; [0,1000] then [500,2000] fails. Empty and
      // single-segment lists always pass.
      long previousEnd = segments.get(0).endTimeMs;
      for (int i = 1; i < segments.size(); i++) {
        if (segments.get(i).startTimeMs < previousEnd) {
          hasOverlapSegments = true;
          break;
        }
        previousEnd = segments.get(i).endTimeMs;
      }
    }
    Logger2.checkArgument(!hasOverlapSegments);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    SlowMotionData other = (SlowMotionData) obj;
    return segments.equals(other.segments);
  }

  @Override
  public int hashCode() {
    return segments.hashCode();
  }

  @Override
  public String toString() {
    return "SlowMotion: segments=" + segments;
  }
}
