/*
 * Holds the crop aspect, which is null for a free crop, and sends ASPECT whenever it is set.
 */
package ly.img.android.pesdk.backend.model.state;

import android.support.annotation.Nullable;

import ly.img.android.pesdk.annotations.StateEvents;
import ly.img.android.pesdk.backend.model.config.CropAspectAsset;
import ly.img.android.pesdk.backend.model.state.manager.Settings;

public class TransformSettings extends Settings<TransformSettings.Event> {

  @StateEvents
  public enum Event {
    ASPECT
  }

  @Nullable
  private CropAspectAsset aspectConfig;

  public TransformSettings() {
    super(Event.class);
  }

  /**
   * @return null for a free crop
   */
  @Nullable
  public CropAspectAsset getAspectConfig() {
    return aspectConfig;
  }

  public void setAspectConfig(@Nullable CropAspectAsset aspectConfig) {
    this.aspectConfig = aspectConfig;
    notifyPropertyChanged(Event.ASPECT);
    // After listeners hear ASPECT, FrameSettings is told the aspect changed and is given the asset
    // config that holds the registered frames.
    getStateModel(FrameSettings.class).onAspectInvalidate(this, getStateModel(AssetConfig.class));
  }
}
