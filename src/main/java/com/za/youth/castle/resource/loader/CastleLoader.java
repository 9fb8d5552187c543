/*
 * Loads castle skin packages from the skin directory. Each package folder holds a config.json
 * whose "castle" object names the background image, colours, button icons, title-bar alpha and
 * fashion offsets, and every helper re-reads that file on each call. loadCastleResource builds a
 * ResourceDetail from disk when the config and image exist. Otherwise it fetches the resource list
 * through ResourceManager and hands off to CastleLoadCallback, which downloads the matching
 * package; CastleBitmapCallback then finishes the load.
 */
package com.za.youth.castle.resource.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.za.youth.App;
import com.za.youth.castle.resource.ResourceManager;
import com.za.youth.resource.download.BaseResourceLoader;
import com.za.youth.castle.resource.model.ResourceDetail;
import com.za.youth.util2.BitmapSampler;
import com.za.youth.util2.LocalPathHelper;
import com.talreren.base.util.DimensionUtils;
import com.talreren.network.model.UniqueKeyModel;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CastleLoader extends BaseResourceLoader {

    @Override
    public String getRootDir() {
        return LocalPathHelper.getSkinDir();
    }

    /**
     * Returns "" when config is missing or lacks the key.
     */
    final String getConfigString(String packageName, String key) {
        JSONObject config = loadCastleConfig(packageName);
        return config != null ? config.optString(key, "") : "";
    }

    /**
     * Puts the suffix before the last dot: ("bg.png", "_night") gives "bg_night.png". With no dot,
     * or with the only dot at index 0 as in ".png", it returns null.
     */
    final String insertSuffix(String fileName, String suffix) {
        int extIndex = fileName.lastIndexOf(".");
        if (extIndex > 0) {
            return fileName.substring(0, extIndex) + suffix + fileName.substring(extIndex);
        }
        return null;
    }

    /**
     * For example, ("castle01", "config.json") gives <skin dir>/castle01/config.json.
     */
    final String buildFilePath(String resourceId, String relativePath) {
        return LocalPathHelper.getSkinDir() + File.separator + resourceId + File.separator + relativePath;
    }

    /**
     * Returns null when config is missing; when config is present, a missing key yields "" from
     * optString.
     */
    final String findConfigString(String packageName, String key) {
        String condition = null;
        JSONObject config = loadCastleConfig(packageName);
        if (config != null) {
            condition = config.optString(key);
        }
        return condition;
    }

    /**
     * Returns null when the file is missing or reads as empty, when the JSON is invalid, or when
     * it has no "castle" object.
     */
    private JSONObject loadCastleConfig(String packageName) {
        JSONObject castleConfig = null;
        String configPath = buildFilePath(packageName, "config.json");
        File configFile = new File(configPath);
        if (configFile.exists()) {
            String configStr = readFileText(configFile);
            if (!TextUtils.isEmpty(configStr)) {
                try {
                    castleConfig = new JSONObject(configStr).optJSONObject("castle");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.i("rade4", "文件不存在，暂不下载");
        }
        return castleConfig;
    }

    public interface CastleLoadListener {
        void onDetailLoaded(ResourceDetail resourceDetail, boolean isCache);

        void onError(String errorInfo);
    }

    /**
     * A non-empty configured name for key means the package config is already on disk, so the
     * image is loaded from there, and autoFetch decides whether a missing image file triggers a
     * fetch. If insertSuffix returns null, loadResolvedResource does nothing and no callback
     * fires. With no configured name, the list is always fetched and the name is resolved after
     * download from key and suffix.
     */
    public void loadCastleResource(String resourceId, String key, String suffix, String[] colorKeys, CastleLoadListener callback, boolean autoFetch, String[] iconKeys) {
        String finalName;
        String realName = findConfigString(resourceId, key);
        if (!TextUtils.isEmpty(realName)) {
            if (TextUtils.isEmpty(suffix)) {
                finalName = realName;
            } else {
                finalName = insertSuffix(realName, suffix);
            }
            loadResolvedResource(resourceId, finalName, colorKeys, callback, autoFetch, iconKeys);
            return;
        }
        fetchConfigAndLoad(resourceId, null, key, suffix, colorKeys, callback, iconKeys);
    }

    /**
     * Returns a boxed value; fallback is used when config is missing or the key is absent or not
     * numeric.
     */
    Double getConfigDouble(String packageName, String key, double fallback) {
        JSONObject config = loadCastleConfig(packageName);
        if (config != null) {
            return config.optDouble(key, fallback);
        }
        return fallback;
    }

    /**
     * fallback carries an already resolved image name; on that path key and suffix are passed as
     * null.
     */
    private void fetchConfigAndLoad(String packageName, String fallback, String key, String suffix,
                                    String[] colorKeys, CastleLoadListener callback, String[] iconKeys) {
        ResourceManager.getInstance().fetchItemsWithCallback(packageName,
                new CastleLoadCallback(this, packageName, fallback, key, suffix, callback, colorKeys, iconKeys));
    }

    /**
     * Position and scale of a fashion overlay, filled in by getFashionConfig; left and top stay 0
     * and scale 0.0 when the config lacks them.
     */
    public static class CastleFashionConfig extends UniqueKeyModel {
        public int left;
        public double scale;
        public int top;

        @Override
        public String[] uniqueKey() {
            return new String[0];
        }
    }

    /**
     * Nothing happens when either name is empty, or when the image is missing and autoFetch is
     * false. A null callback skips decoding but still allows the fetch. The detail is delivered
     * with false as the second argument. The fetch path passes the resolved name as fallbackName
     * so that it is not looked up again.
     */
    private void loadResolvedResource(final String resourceId, final String finalName,
                                      final String[] colorKeys, final CastleLoadListener callback, boolean autoFetch,
                                      String[] iconKeys) {
        if (!TextUtils.isEmpty(resourceId) && !TextUtils.isEmpty(finalName)) {
            String config = buildFilePath(resourceId, finalName);
            if (new File(config).exists()) {
                if (callback != null) {
                    Bitmap bitmap = BitmapSampler.decodeSampledBitmap(config, DimensionUtils.getDisplayWidth(App.getAppContext()) / 2);
                    ResourceDetail resourceDetail = new ResourceDetail();
                    resourceDetail.resourceId = resourceId;
                    resourceDetail.resourceName = finalName;
                    resourceDetail.bitmap = bitmap;
                    if (colorKeys != null && colorKeys.length > 0) {
                        resourceDetail.color = new String[colorKeys.length];
                        for (int i = 0; i < colorKeys.length; i++) {
                            resourceDetail.color[i] = getConfigString(resourceId, colorKeys[i]);
                        }
                    }
                    resourceDetail.titleBarAlpha = getConfigDouble(resourceId, "castle_title_bar_alpha", 1.0d);
                    if (iconKeys != null && iconKeys.length > 0) {
                        resourceDetail.btnIcons = new HashMap<>();
                        for (String key : iconKeys) {
                            String iconName = findConfigString(resourceId, key);
                            if (!TextUtils.isEmpty(iconName)) {
                                String iconPath = buildFilePath(resourceId, iconName);
                                if (new File(iconPath).exists()) {
                                    Bitmap iconBitmap = BitmapFactory.decodeFile(iconPath);
                                    if (iconBitmap != null) {
                                        resourceDetail.btnIcons.put(key, iconBitmap);
                                    }
                                }
                            }
                        }
                    }
                    callback.onDetailLoaded(resourceDetail, false);
                }
            } else if (autoFetch) {
                fetchConfigAndLoad(resourceId, finalName, null, null, colorKeys, callback, iconKeys);
            }
        }
    }

    /**
     * Joins lines without separators, which leaves JSON parseable because JSON strings cannot hold
     * raw line breaks. Returns "" for a missing file or any read error.
     */
    private String readFileText(File file) {
        if (!file.exists()) {
            return "";
        }

        BufferedReader reader = null;
        StringBuilder sb = new StringBuilder();

        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));

            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }

            reader.close();

            return sb.toString();
        } catch (Exception e) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        return "";
    }

    /**
     * fashionLevel counts from 1, and a level outside an array's range uses that array's first
     * entry. For example, level 3 with fashion_left_Android [10, 20] gives index 2, which is out
     * of range, so left = 10; level 2 gives 20.
     */
    public CastleFashionConfig getFashionConfig(String packageName, int fashionLevel) {
        CastleFashionConfig fashionConfig = new CastleFashionConfig();
        JSONObject config = loadCastleConfig(packageName);
        if (config != null) {
            JSONArray left = config.optJSONArray("fashion_left_Android");
            if (left != null && left.length() > 0) {
                int index = fashionLevel - 1;
                if (index >= 0 && index < left.length()) {
                    fashionConfig.left = left.optInt(index);
                } else {
                    fashionConfig.left = left.optInt(0);
                }
            }
            JSONArray top = config.optJSONArray("fashion_top_Android");
            if (top != null && top.length() > 0) {
                int index = fashionLevel - 1;
                if (index >= 0 && index < top.length()) {
                    fashionConfig.top = top.optInt(index);
                } else {
                    fashionConfig.top = top.optInt(0);
                }
            }
            fashionConfig.scale = config.optDouble("fashion_scale_Android", 0.0d);
        }
        return fashionConfig;
    }
}
