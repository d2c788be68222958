package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import ly.img.android.Feature;
import ly.img.android.PESDK;
import ly.img.android.pesdk.annotations.StateEvents;
import ly.img.android.pesdk.backend.layer.FrameGlLayer;
import ly.img.android.pesdk.backend.layer.base.LayerI;
import ly.img.android.pesdk.backend.model.config.CropAspectAsset;
import ly.img.android.pesdk.backend.model.config.FrameAsset;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.linker.ConfigMap;

public class FrameSettings extends LayerListSettings.LayerSettings<FrameSettings.Event> {
  public static float DOWN_SCALE_FACTOR_IN_FRAME_MODE = 1.1f;
  public static float DEFAULT_SCALE = 0.2f;

  /**
   * Events that are sent by this StateModel
   */
  @StateEvents
  public enum Event {
    /**
     * Will be sent when the State reverted
     */
    STATE_REVERTED,
    /**
     * Will be sent when the {@link #getFrameConfig()} changes
     */
    FRAME_CONFIG,
    /**
     * Will be sent when the {@link #getFrameScale()} changes
     */
    FRAME_SCALE,
  }

  @Settings.RevertibleField
  private FrameAsset frameConfig = FrameAsset.NONE_FRAME;
  @Settings.RevertibleField
  private int groupId = -1;
  @Settings.RevertibleField
  private float frameScale = DEFAULT_SCALE;

  public FrameSettings() {
    super(Event.class);
  }

  @Nullable
  @Override
  public Integer layerCanvasMode() {
    return 0;
  }

  @Override
  protected void onBind(@NonNull StateHandler stateHandler) {
    super.onBind(stateHandler);

    getSettingsModel(AssetConfig.class);

    saveInitState();
  }

  /**
   * Returns the scale used when the frame size is relative <p>0=small <p>1=big
   *
   * @return a float between 0 and 1
   * @see #setFrameScale(float)
   */
  public float getFrameScale() {
    return frameScale;
  }

  /**
   * Sets the scale used when the frame size is relative <p>0=small <p>1=big
   *
   * @param frameScale a float between 0 and 1
   * @see #getFrameScale()
   */
  public void setFrameScale(float frameScale) {
    this.frameScale = frameScale;
    notifyPropertyChanged(Event.FRAME_SCALE);
  }

  /**
   * Returns the selected {@link FrameAsset} Configuration
   *
   * @return the FrameConfig of the selected frame
   */
  public FrameAsset getFrameConfig() {
    return frameConfig;
  }

  @AnyThread
  protected void onAspectInvalidate(TransformSettings transformSettings, AssetConfig assetConfig) {

    CropAspectAsset aspect = transformSettings.getAspectConfig();
    // Keep the current frame when it fits any aspect or already matches the crop aspect; only
    // otherwise is a replacement chosen and FRAME_CONFIG sent.
    if (frameConfig != null && (frameConfig.isAspectFittingFrame() || frameConfig.hasEqualAspect(transformSettings.getAspectConfig()))) {
      return;
    }

    FrameAsset newFrameConfig = null;

    ConfigMap<FrameAsset> frameAssetConfigList = assetConfig.getAssetMap(FrameAsset.class);

    for (FrameAsset frameConfig : frameAssetConfigList) {
      // Prefer a frame from the same group as the last selected frame that matches the new aspect,
      // so a group choice survives crop changes.
      if (frameConfig.getGroupId() == groupId && frameConfig.hasEqualAspect(aspect)) {
        newFrameConfig = frameConfig;
        break;
      }
    }

    // Fall back to the first available frame
    if (newFrameConfig == null) {
      // Takes only the first entry of the map. If the map is empty, frameConfig becomes null,
      // which hasNonDefaults treats as no frame.
      for (FrameAsset frameConfig : frameAssetConfigList) {
        newFrameConfig = frameConfig;
        break;
      }
    }

    this.frameConfig = newFrameConfig;
    notifyPropertyChanged(Event.FRAME_CONFIG);
  }

  /**
   * Selects a new {@link FrameAsset} Configuration
   *
   * @param frameConfig the selected frame that will be now the new Config
   */
  public FrameSettings setFrameConfig(FrameAsset frameConfig) {
    this.frameConfig = frameConfig;
    // Every frame selection resets the scale, to the frame's fixed relative scale or to 0.2, so an
    // earlier setFrameScale value is discarded.
    this.frameScale = frameConfig.hasFixedRelativeScale() ? frameConfig.getFixedRelativeScale() : DEFAULT_SCALE;
    // The group is remembered so that onAspectInvalidate can pick a sibling frame with another
    // aspect.
    this.groupId = frameConfig.getGroupId();

    notifyPropertyChanged(Event.FRAME_CONFIG);
    return this;
  }

  @Override
  public int hashCode() {
    return groupId;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // The frame fields are written only when the FRAME feature is present. The parcel constructor
    // must read them under the same condition and in the same order, or later values are misread.
    if (PESDK.hasFeature(Feature.FRAME)) {
      dest.writeParcelable(this.frameConfig, flags);
      dest.writeInt(this.groupId);
      dest.writeFloat(this.frameScale);
    }
  }

  @Override
  public boolean hasNonDefaults() {
    // A null frame or the "none" frame counts as the default state.
    return frameConfig != null && !frameConfig.isNonFrame();
  }

  @Override
  public void bringToFront() {
    getStateModel(LayerListSettings.class).bringLayerToFront(this);
  }

  @Override
  public float getScaleDownFactor() {
    return DOWN_SCALE_FACTOR_IN_FRAME_MODE;
  }

  @Override
  @Nullable
  public String getLayerToolId() {
    return null;
  }

  @Override
  public boolean isSingleton() {
    return true;
  }

  protected FrameSettings(Parcel in) {
    super(in);
    // Must mirror writeToParcel: same feature check, same field order.
    if (PESDK.hasFeature(Feature.FRAME)) {
      this.frameConfig = in.readParcelable(FrameAsset.class.getClassLoader());
      this.groupId = in.readInt();
      this.frameScale = in.readFloat();
    }
  }

  @NonNull
  @Override
  protected LayerI createLayer() {
    return new FrameGlLayer(getSettingsHandler(), this);
  }

  public static final Parcelable.Creator<FrameSettings> CREATOR = new Parcelable.Creator<FrameSettings>() {
    @Override
    public FrameSettings createFromParcel(Parcel source) {
      return new FrameSettings(source);
    }

    @Override
    public FrameSettings[] newArray(int size) {
      return new FrameSettings[size];
    }
  };
}
