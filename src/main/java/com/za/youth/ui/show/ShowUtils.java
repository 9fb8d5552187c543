/*
 * Static helpers for the fashion scene: loading the drag-cloth page into an AnimationWebView,
 * attaching user extra info, appending query parameters and choosing a scale.
 */
package com.za.youth.ui.show;

import android.graphics.Rect;
import android.text.TextUtils;

import com.za.youth.ui.h5list.H5UrlKeys;
import com.za.youth.ui.h5list.H5UrlListManager;

public class ShowUtils {
    public static void showClothesDrag(AnimationWebView webView, Rect area, boolean draggable, String targetId, int position, float scale, UserExtraInfo extraInfo) {
        // Nothing loads when the DRAG_CLOTH URL is not configured or the view is null; extra info
        // is attached only when given.
        String url = H5UrlListManager.getUrl(H5UrlKeys.UrlKey.DRAG_CLOTH);
        if (!TextUtils.isEmpty(url) && webView != null) {
            if (extraInfo != null) {
                webView.setExtraInfo(extraInfo);
            }
            webView.loadClothesUrl(url, area, draggable, targetId, position, scale);
        }
    }

    public static void attachExtraInfo(AnimationWebView webView, UserExtraInfo extraInfo) {
        if (webView != null && extraInfo != null) {
            webView.setExtraInfo(extraInfo);
        }
    }

    public static String appendQuery(String url, String paramName, String paramValue) {
        if (url != null) {
            if (url.contains("?")) {
                return url + "&" + paramName + "=" + paramValue;
            } else {
                return url + "?" + paramName + "=" + paramValue;
            }
        }
        return null;
    }

    public static float getDefaultScale(){
        return 0.75f;
    }

    public static float getScaleForHeight(int height){
        // Scale is proportional to height, with 1139 px mapping to 0.92, so 2278 gives 1.84; a
        // zero or negative height returns 0.92.
        if(height <= 0) return 0.92f;
        return height * 0.92f / 1139;
    }
}
