/*
 * Keeps one ConfigMap per asset class, created on first request; the method is synchronized, so
 * callers who ask for a new class at the same time share one map.
 */
package ly.img.android.pesdk.backend.model.state;

import java.util.HashMap;
import java.util.Map;

import ly.img.android.pesdk.linker.ConfigMap;

public class AssetConfig {
  private final Map<Class<?>, ConfigMap<?>> assetMaps = new HashMap<>();

  @SuppressWarnings("unchecked")
  public synchronized <T> ConfigMap<T> getAssetMap(Class<T> assetClass) {
    ConfigMap<T> map = (ConfigMap<T>) assetMaps.get(assetClass);
    if (map == null) {
      map = new ConfigMap<>();
      assetMaps.put(assetClass, map);
    }
    return map;
  }
}
