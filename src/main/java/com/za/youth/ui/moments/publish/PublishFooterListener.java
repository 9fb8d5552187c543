/*
 * Turns footer actions into edits of the publish screen: emoji and backspace edit the content box,
 * album and camera add pictures, and the voice controls record and attach a clip. Before adding
 * media each path checks what the adapter holds: album and camera stop once a video or voice clip
 * is present, recording stops once any media is present, and the camera also stops at nine items.
 */
package com.za.youth.ui.moments.publish;

import android.view.KeyEvent;
import com.za.youth.App;
import com.za.youth.R;
import com.za.youth.ui.moments.publish.widget.MomentPublishFooter;
import com.za.youth.util2.NumberFormatter;
import com.talreren.base.util.ToastUtils;
import com.talreren.permission.lib.PermissionGroup;
import com.talreren.permission.lib.ZAPermission;

/**
 * 底部 UI的监听
 */
class PublishFooterListener implements MomentPublishFooter.FooterListener {

    final PublishActivity activity;

    PublishFooterListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextSend(String emoji) {
        String emojiStr = this.activity.contentEditText.getText().toString() + emoji;
        this.activity.contentEditText.setText(emojiStr);
        int selection = emojiStr.length();
        // The emoji is appended to the end of the text rather than at the cursor, and the cursor
        // is then placed at the new length passed through clampIndex with 500.
        this.activity.contentEditText.setSelection(NumberFormatter.clampIndex(selection, 500));
    }

    /**
     * Deletes the character before the cursor, as the keyboard's delete key does.
     */
    @Override
    public void onBackspace() {
        this.activity.contentEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
    }

    @Override
    public void onAlbumClick() {
        if (this.activity.mediaAdapter == null) {
            return;
        }
        // Images may be added to existing images; only an existing video or voice clip stops the
        // picker.
        if (this.activity.mediaAdapter.hasVideo() || this.activity.mediaAdapter.hasVoice()) {
            ToastUtils.showToast(App.getAppContext(), this.activity.getResources().getString(R.string.only_can_add_one_kind));
            return;
        }

        this.activity.pickMedia();
    }

    @Override
    public void onCameraClick() {
        if (this.activity.mediaAdapter == null || this.activity.mediaAdapter.getMediaPaths() == null) {
            return;
        }
        if (this.activity.mediaAdapter.hasVideo() || this.activity.mediaAdapter.hasVoice()) {
            ToastUtils.showToast(App.getAppContext(), this.activity.getResources().getString(R.string.only_can_add_one_kind));
            return;
        }

        // Nine is the media limit; header, footer and add tile are not counted, since
        // getMediaPaths returns only typed items.
        if (this.activity.mediaAdapter.getMediaPaths().size() == 9) {
            ToastUtils.showToast(App.getAppContext(), this.activity.getString(R.string.max_upload_count, 9));
            return;
        }
        ZAPermission.with(this.activity)
                .permission(PermissionGroup.CAMERA)
                .onDenied(new PermissionDeniedAction(this))
                .onGranted(new PermissionGrantedAction(this))
                .start();
    }

    @Override
    public void onVoiceStart() {
        this.activity.removeLastCharacter();
    }

    @Override
    public void onVoiceStop() {
        if (this.activity.mediaAdapter == null) {
            return;
        }
        // Unlike the album and camera paths, images also block this, so a voice clip is only
        // attached to an otherwise empty post.
        if (this.activity.mediaAdapter.hasVideo() || this.activity.mediaAdapter.hasImage() || this.activity.mediaAdapter.hasVoice()) {
            ToastUtils.showToast(App.getAppContext(), this.activity.getResources().getString(R.string.only_can_add_one_kind));
            return;
        }
        if (this.activity.footer != null) {
            this.activity.footer.startVoiceRecord();
        }
    }

    @Override
    public void onSendVoice(float duration, String path, long timeMillis) {
        // addVoice inserts at the add tile and then drops the tile because the item is type 3, so
        // no further media can be added.
        this.activity.mediaAdapter.addVoice(path, duration);
        this.activity.footer.hideVoiceLayout();
        this.activity.updateRightButtonState();
    }
}
