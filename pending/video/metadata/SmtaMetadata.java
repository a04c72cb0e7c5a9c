package video.metadata;

import androidx.media3.common.g0_2;

/** Capture frame rate metadata from a smta box. */
public final class SmtaMetadata implements g0_2 {

  /* The capture frame rate of the video. */
  public final float captureFrameRate;

  /** The number of temporal layers in the video. */
  public final int svcTemporalLayerCount;

  /**
   * Both values are stored unchecked.
   */
  public SmtaMetadata(float captureFrameRate, int svcTemporalLayerCount) {
    this.captureFrameRate = captureFrameRate;
    this.svcTemporalLayerCount = svcTemporalLayerCount;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    SmtaMetadata other = (SmtaMetadata) obj;
    // Frame rates are compared with float ==, so they must match exactly.
    return captureFrameRate == other.captureFrameRate
        && svcTemporalLayerCount == other.svcTemporalLayerCount;
  }

  @Override
  public int hashCode() {
    int result = 17;
    // The float is hashed through its boxed Float; the layer count is added as is.
    result = 31 * result + Float.valueOf(captureFrameRate).hashCode();
    result = 31 * result + svcTemporalLayerCount;
    return result;
  }

  @Override
  public String toString() {
    return "smta: captureFrameRate="
        + captureFrameRate
        + ", svcTemporalLayerCount="
        + svcTemporalLayerCount;
  }
}
