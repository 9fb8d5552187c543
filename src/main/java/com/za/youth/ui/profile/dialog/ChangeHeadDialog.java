/*
 * Offers three choices for changing the avatar: take a photo, pick one from the album, or cancel.
 * bindListeners looks up the views, makes the txt_login_bg label visible and routes all three
 * clicks to onClick, which opens the matching screen and then dismisses the dialog.
 */
package com.za.youth.ui.profile.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.za.youth.R;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.dialog.BaseFullscreenDialog;
import com.za.youth.widget.BoldTextView;
import com.talreren.album.AlbumLauncher;
import com.talreren.base.util.ViewUtils;

/***********************************
 * 修改头像的dialog
 ************************************/
public class ChangeHeadDialog extends BaseFullscreenDialog implements View.OnClickListener {
    /**
     * Kept as the source Activity for the camera route's navigation.
     */
    private Activity activity;

    public ChangeHeadDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void bindListeners() {
        TextView txtCancel = (TextView) findView(R.id.txt_cancel);
        LinearLayout llCamera = (LinearLayout) findView(R.id.ll_camera);
        LinearLayout llPhoto = (LinearLayout) findView(R.id.ll_photo);
        BoldTextView mTxtBlockUser = (BoldTextView) findView(R.id.txt_login_bg);
        // Made visible here whatever visibility the layout gives it.
        mTxtBlockUser.setVisibility(View.VISIBLE);

        ViewUtils.setOnClickListener(txtCancel, this);
        ViewUtils.setOnClickListener(llPhoto, this);
        ViewUtils.setOnClickListener(llCamera, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_cancel:
                dismiss();
                break;
            case R.id.ll_camera:
                // Opens the avatar camera screen by router path, with the flag to upload in a
                // background service.
                com.alibaba.android.arouter.facade.Postcard postcard = ZARouter.getInstance().getARouter("/upload/TakeAvatarActivity");
                postcard.withBoolean("isUploadInBgService", true);
                postcard.navigation(activity);
                // Dismisses 700 ms later through a DismissRunnable posted on the clicked view,
                // unlike the other two branches, which dismiss at once.
                v.postDelayed(new DismissRunnable(this), 700);
                break;
            case R.id.ll_photo:
                // Opens the album from the dialog's activity with the argument 20, then dismisses
                // immediately.
                AlbumLauncher.openAlbum(getActivity(), 20);
                dismiss();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.profile_change_head_layout;
    }
}
