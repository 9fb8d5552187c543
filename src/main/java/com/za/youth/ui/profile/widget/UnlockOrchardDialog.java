/*
 * Dialog announcing an orchard unlock: it plays a seed Lottie animation, shows an optional icon
 * loaded from a URL, and fills in the title, tip and accept texts given to the constructor.
 * Tapping the accept button stops both animations and closes it. initViews binds the views that
 * initData and initListeners later use, so it must run before them.
 */
package com.za.youth.ui.profile.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.widget.CommonDialog;
import com.talreren.base.util.StringUtils2;
import com.talreren.base.util.ViewUtils;
import com.talreren.lib.image.loader.ImageLoader;
import com.talreren.lib.image.loader.api.RequestBuilder;

public class UnlockOrchardDialog extends CommonDialog implements View.OnClickListener {
    private ImageView icon;
    private TextView title;
    private TextView tip;
    private TextView acceptButton;

    /**
     * Package-private, unlike the other views; the rotate animation starts hidden in initData.
     */
    LottieAnimationView animUnlockSeed;
    LottieAnimationView animUnlockSeedRotate;

    private String imageUrl;
    private String tipText;
    private String titleText;
    private String acceptText;


    /**
     * The four texts are only stored here and reach the views in initData.
     */
    public UnlockOrchardDialog(@NonNull Context context, String imageUrl, String titleText, String tipText, String acceptText) {
        super(context, false);
        this.imageUrl = imageUrl;
        this.tipText = tipText;
        this.titleText = titleText;
        this.acceptText = acceptText;
    }

    private void loadIcon() {
        // With an empty URL the icon stays hidden, as set in initData; otherwise it is loaded
        // centre-cropped with the application context and made visible at once, before the image
        // arrives.
        if (!StringUtils2.isEmpty(imageUrl)) {
            RequestBuilder request = ImageLoader.builder();
            request.with(App.getInstance());
            request.load(imageUrl);
            request.centerCrop();
            request.into(icon);
            icon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_unlock_orchard_anim;
    }

    @Override
    protected void initData() {
        // The seed animation shows first while the icon and rotate animation are hidden; loadIcon
        // may then reveal the icon.
        animUnlockSeed.setVisibility(View.VISIBLE);
        icon.setVisibility(View.GONE);
        animUnlockSeedRotate.setVisibility(View.GONE);
        loadIcon();
        // The listener is attached before playAnimation, so no animator event is missed.
        animUnlockSeed.addAnimatorListener(new UnlockSeedAnimListener(this));
        animUnlockSeed.playAnimation();
        title.setText(titleText);
        tip.setText(tipText);
        acceptButton.setText(acceptText);
    }

    @Override
    protected void initViews() {
        animUnlockSeed = findViewById(R.id.anim_unlock_seed);
        animUnlockSeedRotate = findViewById(R.id.anim_unlock_seed_rotate);
        icon = findViewById(R.id.iv_icon);
        title = findViewById(R.id.tv_tittle);
        tip = findViewById(R.id.tv_tip);
        acceptButton = findViewById(R.id.tv_accept);
        // Fake bold makes the paint draw the accept text bold without changing the typeface.
        acceptButton.getPaint().setFakeBoldText(true);

    }

    @Override
    protected void initListeners() {
        ViewUtils.setClickListener(acceptButton, this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Both animations are cancelled before dismiss, so neither keeps running after the dialog
        // closes.
        if (view.getId() == R.id.tv_accept) {
            animUnlockSeed.cancelAnimation();
            animUnlockSeedRotate.cancelAnimation();
            dismiss();
        }
    }
}
