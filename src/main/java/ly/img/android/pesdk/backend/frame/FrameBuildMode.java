/*
 * Names two build directions for a frame: horizontal or vertical.
 */
package ly.img.android.pesdk.backend.frame;

public enum FrameBuildMode {
  Horizontal,
  Vertical
}
