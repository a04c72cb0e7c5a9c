// Stand-in for the Flutter engine (io.flutter, not served on Maven Central), not rebuilt from it:
// only the members the app calls.
package io.flutter.embedding.android;

public enum RenderMode {
    surface,
    texture,
    image
}
