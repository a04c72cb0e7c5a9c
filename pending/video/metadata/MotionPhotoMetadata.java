package video.metadata;

import androidx.media3.common.g0_2;

/** Metadata for a motion photo file. */
public final class MotionPhotoMetadata implements g0_2 {

  /** The start offset of this motion photo in its container file, in bytes. */
  public final long photoStartPosition;

  /** The size of the photo part of the container, in bytes. */
  public final long photoSize;

  /**
   * The presentation timestamp of the corresponding photo sample in the container, in microseconds.
   */
  public final long photoPresentationTimestampUs;

  /** The start offset of the video part in the container, in bytes. */
  public final long videoStartPosition;

  /** The size of the video part of the container, in bytes. */
  public final long videoSize;

  /**
   * Values are stored as given, with no range checks, so a negative or overlapping photo and video
   * range is accepted.
   */
  public MotionPhotoMetadata(
      long photoStartPosition,
      long photoSize,
      long photoPresentationTimestampUs,
      long videoStartPosition,
      long videoSize) {
    this.photoStartPosition = photoStartPosition;
    this.photoSize = photoSize;
    this.photoPresentationTimestampUs = photoPresentationTimestampUs;
    this.videoStartPosition = videoStartPosition;
    this.videoSize = videoSize;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    MotionPhotoMetadata other = (MotionPhotoMetadata) obj;
    // Two instances are equal only when all five fields match; hashCode below must keep using the
    // same five fields.
    return (photoStartPosition == other.photoStartPosition
        && photoSize == other.photoSize
        && photoPresentationTimestampUs == other.photoPresentationTimestampUs
        && videoStartPosition == other.videoStartPosition
        && videoSize == other.videoSize);
  }

  @Override
  public int hashCode() {
    // Seed 17 and multiplier 31, with the fields mixed in the same order that equals compares
    // them.
    int result = 17;
    result = 31 * result + com.google.common.primitives.Longs.hashCode(photoStartPosition);
    result = 31 * result + com.google.common.primitives.Longs.hashCode(photoSize);
    result = 31 * result + com.google.common.primitives.Longs.hashCode(photoPresentationTimestampUs);
    result = 31 * result + com.google.common.primitives.Longs.hashCode(videoStartPosition);
    result = 31 * result + com.google.common.primitives.Longs.hashCode(videoSize);
    return result;
  }

  @Override
  public String toString() {
    // Fields are listed in declaration order after a fixed prefix, with no closing bracket.
    return "Motion photo metadata: photoStartPosition="
        + photoStartPosition
        + ", photoSize="
        + photoSize
        + ", photoPresentationTimestampUs="
        + photoPresentationTimestampUs
        + ", videoStartPosition="
        + videoStartPosition
        + ", videoSize="
        + videoSize;
  }
}
