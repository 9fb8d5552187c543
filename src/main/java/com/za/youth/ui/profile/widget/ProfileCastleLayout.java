/*
 * Draws the owner's animated figure in a castle scene through an AnimationWebView. updateData
 * stores the PartnerInfo and position config, and it loads the placeholder page with a
 * CastleCallback when the URL is set and the built JSON differs from what was last pushed.
 * refreshFashion sends that one-element array via event.updateMultiModeInfo and records it, and
 * updatePosition swaps the config and pushes at once. getPosition sets scale as a side effect, so
 * it must run before scale is read.
 */
package com.za.youth.ui.profile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.za.youth.R;
import com.za.youth.castle.resource.loader.CastleLoader;
import com.za.youth.ui.h5list.H5UrlKeys;
import com.za.youth.ui.h5list.H5UrlListManager;
import com.za.youth.ui.profile.model.PartnerInfo;
import com.za.youth.ui.show.AnimationWebView;
import com.talreren.base.util.DimensionUtils;
import com.talreren.base.util.StringUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileCastleLayout extends ConstraintLayout {

    //动画展示
    private AnimationWebView webView;
    //角色的渲染数据
    private PartnerInfo hostInfo;
    //渲染的位置
    private CastleLoader.CastleFashionConfig position;
    //最后一次的的渲染数据
    private String lastFashionData = "";
    //比例
    private double scale = 0.5;

    public ProfileCastleLayout(Context context) {
        this(context, null);
    }

    public ProfileCastleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileCastleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.activity_profile_layout_castle, this);
        initViews();
        // Starts with an empty config, which getPosition treats as unset because its fields are 0.
        position = new CastleLoader.CastleFashionConfig();
    }

    private void initViews() {
        webView = findViewById(R.id.web_view_animation);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseWebView();
    }

    public void updateData(PartnerInfo base, CastleLoader.CastleFashionConfig config) {
        hostInfo = base;
        position = config;
        // The info and config are stored even when nothing loads, so a later updatePosition can
        // still push them.
        if (hostInfo == null || webView == null) {
            return;
        }

        String url = H5UrlListManager.getUrl(H5UrlKeys.UrlKey.LIVE_SHOW_PLACEHOLDER);
        if (!StringUtils2.isEmpty(url)) {
            String freshData = getFashionData();
            if (!lastFashionData.equals(freshData)) {
                webView.loadDefaultUrl(url);
                webView.setOnAnimationWebListener(new CastleCallback(this));
            }
        }
    }

    /**
     * Ignored until updateData has stored a host, and for a null config.
     */
    public void updatePosition(CastleLoader.CastleFashionConfig config) {
        if (hostInfo != null && config != null) {
            position = config;
            refreshFashion();
        }
    }

    final void refreshFashion() {
        if (webView != null) {
            String freshData = getFashionData();
            webView.invokeWeb("event.updateMultiModeInfo", freshData);
            lastFashionData = freshData;
            Log.i("rade4", "update user fasion:" + freshData);
        }
    }

    private String getFashionData() {
        if (hostInfo == null) {
            return "";
        }
        JSONArray fashionDatas = new JSONArray();
        fashionDatas.put(buildFashionData(hostInfo));
        return fashionDatas.toString();
    }

    /**
     * 构造秀场数据
     *
     * @param base 用户信息
     * @return 数据
     */
    private JSONObject buildFashionData(PartnerInfo base) {
        if (base == null) {
            return new JSONObject();
        }
        long memberid = base.objectID;
        String fashoinUrl = base.fashionFile;
        int[] pos = getPosition();
        return AnimationWebView.buildUserJsonFull(memberid, fashoinUrl, pos[0], pos[1], (float) scale, false, false);
    }

    /**
     * Config values are in 360-wide units of screen width, e.g. left 110 and top 200 on a 1080px
     * screen give 330 and 600. If left, top or scale is 0, the fallback is 660 and 1290 at that
     * width, with scale 0.5.
     */
    private int[] getPosition() {

        int[] res = new int[2];
        if (position == null || position.left == 0 || position.top == 0 || position
                .scale == 0) {
            res[0] = DimensionUtils.getScreenWidth(getContext()) * 220 / 360;
            res[1] = DimensionUtils.getScreenWidth(getContext()) * 430 / 360;
            scale = 0.50;
        } else {
            res[0] = DimensionUtils.getScreenWidth(getContext()) * position.left / 360;
            res[1] = DimensionUtils.getScreenWidth(getContext()) * position.top / 360;
            scale = position.scale;
        }
        return res;
    }

    /**
     * The field is nulled, so later refreshFashion and updateData calls skip the web view.
     */
    public void releaseWebView() {
        if (webView != null) {
            webView.release();
            webView = null;
        }
    }
}
