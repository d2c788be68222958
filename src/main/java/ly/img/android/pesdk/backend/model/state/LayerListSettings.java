/*
 * Holds the editor's layers in drawing order and sends LAYER_LIST when the order changes; each
 * LayerSettings creates its own layer on first request.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ly.img.android.pesdk.annotations.StateEvents;
import ly.img.android.pesdk.backend.layer.base.LayerI;
import ly.img.android.pesdk.backend.model.state.manager.Settings;

/**
 * The layers of the picture in drawing order, the last on top.
 */
public class LayerListSettings extends Settings<LayerListSettings.Event> {

  @StateEvents
  public enum Event {
    LAYER_LIST
  }

  /**
   * Copy-on-write lets drawing iterate over a snapshot while layers are being reordered.
   */
  private final List<LayerSettings<?>> layerSettingsList = new CopyOnWriteArrayList<>();

  public LayerListSettings() {
    super(Event.class);
  }

  public List<LayerSettings<?>> getLayerSettingsList() {
    return layerSettingsList;
  }

  public void bringLayerToFront(LayerSettings<?> layerSettings) {
    // Removing first moves a listed layer to the end instead of adding it twice; a layer not yet
    // listed is simply appended.
    layerSettingsList.remove(layerSettings);
    layerSettingsList.add(layerSettings);
    notifyPropertyChanged(Event.LAYER_LIST);
  }

  public abstract static class LayerSettings<E extends Enum<E>> extends Settings<E> {
    private LayerI layer;

    public LayerSettings(Class<E> eventClass) {
      super(eventClass);
    }

    protected LayerSettings(Parcel in) {
      super(in);
    }

    public abstract Integer layerCanvasMode();

    public abstract boolean hasNonDefaults();

    public abstract void bringToFront();

    public abstract float getScaleDownFactor();

    public abstract String getLayerToolId();

    public abstract boolean isSingleton();

    protected abstract LayerI createLayer();

    public synchronized LayerI getLayer() {
      // Lazy creation under the lock means concurrent first calls create only one layer between
      // them.
      if (layer == null) {
        layer = createLayer();
      }
      return layer;
    }
  }
}
