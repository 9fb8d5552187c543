/*
 * Keeps the page-address config in a static field, filled from the bundled youth.json asset or
 * from a remote copy fetched by requestRemoteConfig and parsed in the background. getUrl reads the
 * current config, loading the asset first when none is set yet. When the current config has no
 * address for a key, getUrl looks it up in the asset copy kept in cachedConfig. It returns an
 * empty string when no config or url_key is available.
 */
package com.za.youth.ui.h5list;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.za.youth.App;
import com.talreren.network.NetworkManager;
import com.talreren.network.fileLoad.service.FileLoadService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * H5 地址管理
 */

public class H5UrlListManager {

    /**
     * The timestamp is read once when the class initialises, so every download in a process sends
     * the same t value.
     */
    private static final String configUrl = "https://m.app.example/client/config/youth.json?t=" + System.currentTimeMillis();

    /**
     * Retrofit service for the same relative path, with the timestamp sent as the t query
     * parameter.
     */
    public interface YouthConfig {
        @GET("client/config/youth.json")
        Call<ResponseBody> getJson(@Query("t") Long timestamp);
    }

    /**
     * 缓存的资源
     */
    static volatile H5UrlConfig config;

    /**
     * 备用的资源
     */
    private static H5UrlConfig cachedConfig;

    /**
     * 读取本地配置
     */
    public static void loadLocalConfig() {
        // Declared outside the try so the finally block can close it when reading fails midway.
        InputStreamReader inputStreamReader = null;
        try {
            // A missing asset or read failure throws IOException, which leaves config and
            // cachedConfig unchanged.
            inputStreamReader = new InputStreamReader(App.getAppContext().getAssets().open("youth.json"), "UTF-8");
            BufferedReader br = new BufferedReader(inputStreamReader);
            StringBuilder json = new StringBuilder();
            String line;
            // Lines are joined without separators; the JSON parses the same without its newlines.
            while ((line = br.readLine()) != null) {
                json.append(line);
            }
            br.close();
            // The finally block closes it again, which has no effect on an already-closed reader.
            inputStreamReader.close();

            try {
                // On success the asset copy also becomes the fallback in cachedConfig; a parse
                // failure is only logged and leaves both fields as they were.
                config = new Gson().fromJson(json.toString(), H5UrlConfig.class);
                cachedConfig = config;
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 下载远程配置
     */
    public static void requestRemoteConfig() {

        // The full configUrl serves as both the service URL and the download path, and the result
        // arrives in ConfigDownloadCallback.
        NetworkManager.newLifecycleRequestBuilder((com.trello.rxlifecycle2.LifecycleProvider) null)
                .createCall(NetworkManager.createServiceForUrl(FileLoadService.class, configUrl).download(configUrl))
                .subscribe(new ConfigDownloadCallback());
    }


    /**
     * Example: if a downloaded config lacks chessRank, CHESS_RANK returns the asset's value; if
     * config is null and the asset fails to load, the result is an empty string.
     */
    public static String getUrl(H5UrlKeys.UrlKey key) {

        // Lazy first load for when neither a download nor an earlier call has set config yet.
        if (config == null) {
            loadLocalConfig();
        }

        String url = "";
        // Local snapshot of the volatile field, so every check and lookup below uses one object
        // even if a background task replaces config meanwhile.
        H5UrlConfig current = config;

        if (current != null && current.url_key != null) {
            url = getUrlFromConfig(key, current);
            if (TextUtils.isEmpty(url)) {
                // Loads the bundled copy once if needed and keeps the current config in place.
                if (cachedConfig == null) {
                    loadLocalConfig();
                    // loadLocalConfig also overwrites config; when it succeeds, config equals
                    // cachedConfig, so the snapshot is put back to keep the current config in use.
                    if (config == cachedConfig) {
                        config = current;
                    }
                }
                // Second lookup, in the asset copy; if that copy also lacks the key, url keeps
                // this lookup's result, which can be null.
                if (cachedConfig != null && cachedConfig.url_key != null) {
                    url = getUrlFromConfig(key, cachedConfig);
                }
            }
        }

        return url;
    }

    /**
     * Maps each UrlKey constant to its H5UrlKeys field. The caller must already have checked that
     * config.url_key is non-null; a null field comes back as null.
     */
    private static String getUrlFromConfig(H5UrlKeys.UrlKey key, H5UrlConfig config) {
        String url;
        switch (key) {
            case REGISTER:
                url = config.url_key.register;
                break;
            case TAGS:
                url = config.url_key.tags;
                break;
            case TAGS_TO_LOGIN:
                url = config.url_key.tagsToLogin;
                break;
            case TAGS_TO_LIVE:
                url = config.url_key.tagsToLive;
                break;
            case TAGS_FAV:
                url = config.url_key.tagsFav;
                break;
            case RESET_PWD:
                url = config.url_key.resetPwd;
                break;
            case LIVE:
                url = config.url_key.live;
                break;
            case AGREEMENT_USER:
                url = config.url_key.agreementUser;
                break;
            case AGREEMENT_PRIVACY:
                url = config.url_key.agreementPrivacy;
                break;
            case AGREEMENT_MEMBER:
                url = config.url_key.agreementMember;
                break;
            case AGREEMENT_MONTHLY_FEE:
                url = config.url_key.agreementMonthlyFee;
                break;
            case AGREEMENT_LIVE:
                url = config.url_key.agreementLive;
                break;
            case PRIVILEGE_SHIELD:
                url = config.url_key.privilegeShield;
                break;
            case GUIDE:
                url = config.url_key.guide;
                break;
            case PRIVILEGE_PRIORITY:
                url = config.url_key.privilegePriority;
                break;

            case PRIVILEGE_SEET:
                url = config.url_key.privilegeSeet;
                break;
            case PRIVILEGE_TAG:
                url = config.url_key.privilegeTag;
                break;
            case PRIVILEGE_GIFT:
                url = config.url_key.privilegeGift;
                break;
            case PRIVILEGE_ANIMATION:
                url = config.url_key.privilegeAnimation;
                break;
            case PRIVILEGE_SERVICE:
                url = config.url_key.privilegeService;
                break;
            case AGREEMENT_ADMINISTRATION:
                url = config.url_key.agreementAdministration;
                break;
            case WARDROBE:
                url = config.url_key.wardrobe;
                break;
            case FASHION_MALL:
                url = config.url_key.fashion_mall;
                break;
            case ILLUSTRATION:
                url = config.url_key.illustration;
                break;
            case DRAG_CLOTH:
                url = config.url_key.drag_cloth;
                break;
            case LIVE_SHOW_PLACEHOLDER:
                url = config.url_key.live_show_placeholder_v2;
                break;
            case WARDROBE_V1:
                url = config.url_key.wardrobe_v1;
                break;
            case PLAY_GROUND_RANK:
                url = config.url_key.playgroundRank;
                break;
            case CHESS_RANK:
                url = config.url_key.chessRank;
                break;
            case CASTLE_RANK:
                url = config.url_key.castleRank;
                break;

            // Every current constant has its own case, so this branch only keeps url definitely
            // assigned.
            default:
                url = "";
        }
        return url;
    }

}
