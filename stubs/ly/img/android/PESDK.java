// Stand-in for the editor's licence. No licence is present here, so hasFeature
// is false for every feature, and nothing switches that.
package ly.img.android;

public final class PESDK {

  public static boolean hasFeature(Feature feature) {
    return false;
  }
}
