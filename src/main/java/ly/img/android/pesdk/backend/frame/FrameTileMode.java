/*
 * How a mid tile fills its rect: stretched, or repeated along it.
 */
package ly.img.android.pesdk.backend.frame;

public enum FrameTileMode {
  Stretch,
  Repeat
}
