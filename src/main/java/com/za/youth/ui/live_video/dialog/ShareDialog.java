/*
 * setContent fills one ShareParams as a web-page share. A tap on WeChat or QQ hands those params
 * and the platform name to a new ShareCallback, and then every tap, cancel included, dismisses the
 * dialog. The three views are looked up from dialog_live_share, and each of them is wired to this
 * dialog's onClick.
 */
package com.za.youth.ui.live_video.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.ui.live_video.BaseLiveActivity;
import com.za.youth.util2.ShareCallback;
import com.za.youth.widget.CommonDialog;
import com.talreren.base.util.ViewUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Shares the live room (ShareInfoEntity's title, text, picture and page) to WeChat or QQ through
 * ShareSDK; the outcome comes back through ShareCallback's toasts.
 */
public class ShareDialog extends CommonDialog implements View.OnClickListener {

    private final BaseLiveActivity activity;
    /**
     * One params object serves the dialog's whole life: setContent overwrites it, and a share made
     * before setContent sends whatever it holds.
     */
    private final Platform.ShareParams params = new Platform.ShareParams();
    /** The room's anchor, as the caller hands it; nothing here reads it yet. */
    private long anchorId;
    private TextView wechatView;
    private TextView qqView;
    private TextView cancelView;

    public ShareDialog(@NonNull BaseLiveActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setContent(String title, String content, String pictureUrl, String shareUrl) {
        params.setTitle(title);
        params.setText(content);
        params.setImageUrl(pictureUrl);
        params.setUrl(shareUrl);
        // The post is sent as a web page, so shareUrl is what it opens, with the title, text and
        // picture around it.
        params.setShareType(Platform.SHARE_WEBPAGE);
    }

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_share;
    }

    @Override
    protected void initViews() {
        wechatView = findViewById(R.id.share_wechat_view);
        qqView = findViewById(R.id.share_qq_view);
        cancelView = findViewById(R.id.share_cancel_view);
    }

    @Override
    protected void initListeners() {
        ViewUtils.setClickListener(wechatView, this);
        ViewUtils.setClickListener(qqView, this);
        ViewUtils.setClickListener(cancelView, this);
    }

    @Override
    protected void initData() {
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the tap to the GrowingIO agent before the tap is handled.
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.share_wechat_view) {
            share(Wechat.NAME);
        } else if (id == R.id.share_qq_view) {
            share(QQ.NAME);
        }
        // Every one of the three views reaches this line, so cancel only closes the dialog.
        dismiss();
    }

    private void share(String platformName) {
        // Each share gets a new ShareCallback built on the live activity.
        new ShareCallback(activity).share(platformName, params);
    }
}
