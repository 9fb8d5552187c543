/*
 * Dialog that shows a user's fashion scene in an AnimationWebView, with buttons that open the
 * illustration, fashion mall and wardrobe pages for the same objectId. The constructor fixes the
 * URL, initViews binds the views that initData and the listeners then use, initData posts the
 * scene load, and dismiss releases the web view. A red dot on the shop button follows a stored
 * preference flag that a shop click clears.
 */
package com.za.youth.ui.show;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.h5list.H5UrlKeys;
import com.za.youth.ui.h5list.H5UrlListManager;
import com.za.youth.ui.html.BaseHtmlActivity;
import com.za.youth.widget.CommonDialog;
import com.talreren.base.util.SpUtils;
import com.talreren.base.util.ViewUtils;

public class FashionDialog extends CommonDialog implements View.OnClickListener {

    private View closeButton;
    private View tujianView;
    private View clothesShopView;
    private View clothesStoreView;
    AnimationWebView webView;
    private TextView titleView;
    private ImageView redDot;
    /**
     * Scene URL and object id, read by ShowLoadRunnable when the posted load runs.
     */
    String url;
    String objectId;
    private String title;

    public FashionDialog(@NonNull Context context, String url, String objectId,String title) {
        super(context, false);
        this.url = url;
        this.objectId = objectId;
        this.title = title;
        // Adds isNeedLoading=true unless the URL already mentions it; url must be non-null because
        // contains is called on it.
        if (!this.url.contains("isNeedLoading")) {
            this.url = ShowUtils.appendQuery(url, "isNeedLoading", String.valueOf(true));
        }
    }

    public FashionDialog(@NonNull Context context, String url, String objectId) {
        this(context, url, objectId,"");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The web view is released and dropped, so a second dismiss does nothing more here.
        if (webView != null) {
            webView.release();
            webView = null;
        }
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(url)) {
            // The view goes on screen before loading. The load is posted so it runs after the
            // current pass, when getHeight may reflect layout; a height of zero falls back to a
            // scale of 0.92.
            webView.setViewAtScreen(true);
            webView.post(new ShowLoadRunnable(this));
        }

        if(!TextUtils.isEmpty(title)){
            titleView.setText(title);
        }else{
            // With no title the name view is hidden, and the analytics agent is told of the
            // change.
            titleView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(titleView, View.GONE);
        }

        // The red dot shows only when the stored new-goods flag is true; nothing here hides it.
        boolean hasNewItem = SpUtils.getBoolean(getContext(), "sf_clothes_shop_new_goods", false);
        if (hasNewItem) {
            redDot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViews() {
        closeButton = findViewById(R.id.close_view);
        tujianView = findViewById(R.id.tujian_view);
        clothesShopView = findViewById(R.id.clothes_shop_view);
        clothesStoreView = findViewById(R.id.clothes_store_view);
        webView = findViewById(R.id.user_fashion_view);
        titleView = findViewById(R.id.nick_name_tv);
        redDot = findViewById(R.id.iv_red_pot);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_user_show_layout;
    }

    @Override
    protected void initListeners() {
        ViewUtils.setOnClickListener(closeButton, this);
        ViewUtils.setOnClickListener(tujianView, this);
        ViewUtils.setOnClickListener(clothesShopView, this);
        ViewUtils.setOnClickListener(clothesStoreView, this);
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int i = view.getId();
        if (i == R.id.close_view) {
            dismiss();

        } else if (i == R.id.tujian_view) {
            String illustrationUrl = H5UrlListManager.getUrl(H5UrlKeys.UrlKey.ILLUSTRATION);
            // A URL that is not configured makes appendQuery return null, so nothing opens.
            illustrationUrl = appendQuery(illustrationUrl, "objectId", objectId);
            if (!TextUtils.isEmpty(illustrationUrl)) {
                openPage(illustrationUrl);
            }
        } else if (i == R.id.clothes_shop_view) {
            String clothesShopUrl = H5UrlListManager.getUrl(H5UrlKeys.UrlKey.FASHION_MALL);
            clothesShopUrl = appendQuery(clothesShopUrl, "objectId", objectId);
            if (!TextUtils.isEmpty(clothesShopUrl)) {
                openPage(clothesShopUrl);
            }
            // Opening the shop clears the stored flag and hides the dot, so the dot stays off in
            // later dialogs until the flag is set true again.
            if (redDot.getVisibility() == View.VISIBLE) {
                SpUtils.put(App.getAppContext(), "sf_clothes_shop_new_goods", Boolean.valueOf(false));
                redDot.setVisibility(View.GONE);
            }
        } else if (i == R.id.clothes_store_view) {
            String wardrobeUrl = H5UrlListManager.getUrl(H5UrlKeys.UrlKey.WARDROBE);
            wardrobeUrl = appendQuery(wardrobeUrl, "objectId", objectId);
            if (!TextUtils.isEmpty(wardrobeUrl)) {
                openPage(wardrobeUrl);
            }
        }
    }

    /**
     * Unlike ShowUtils.appendQuery, an empty URL also returns null here.
     */
    private String appendQuery(String originUrl, String paramName, String paramValue) {
        if (!TextUtils.isEmpty(originUrl)) {
            if (originUrl.contains("?")) {
                return originUrl + "&" + paramName + "=" + paramValue;
            } else {
                return originUrl + "?" + paramName + "=" + paramValue;
            }
        }
        return null;
    }

    private void openPage(String url) {
        if (!TextUtils.isEmpty(url)) {
            BaseHtmlActivity.start(getContext(), url);
        }
    }
}
