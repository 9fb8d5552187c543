/*
 * Bottom popup with two action rows and a cancel row. The first row, showing the reupload text,
 * fires onPhotoSelected; the second, showing the delete text, fires onCameraSelected; every row
 * closes the popup. The constructor wires it in a fixed order: views are looked up, then texts are
 * set, then click listeners are bound.
 */
package com.za.youth.ui.profile.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.policy.dialog.BasePopupWindow;

public class ChangeHeadPopupWindow extends BasePopupWindow implements View.OnClickListener {
    /**
     * Optional; when it is null, a row tap only dismisses the popup.
     */
    private OnChangeHeadListener listener;

    public interface OnChangeHeadListener {

        void onPhotoSelected();

        void onCameraSelected();
    }

    private TextView fromPhotoView;
    private TextView fromCameraView;
    private TextView cancelView;

    public ChangeHeadPopupWindow(Activity activity) {
        super(activity);
        // Must run before initTexts and bindListeners, because both dereference the fields this
        // call assigns.
        initViews();
        initTexts();
        bindListeners();
    }

    public void setListener(OnChangeHeadListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_window_profile_change_head_layout;
    }

    @Override
    protected void initView() {

    }

    protected void bindListeners() {
        fromPhotoView.setOnClickListener(this);
        fromCameraView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    protected void initViews() {
        fromPhotoView = (TextView) findView(R.id.txt_from_photo);
        fromPhotoView.setBackgroundResource(R.drawable.edit_profile_change_head_top);

        fromCameraView = (TextView) findView(R.id.txt_from_camera);

        cancelView = (TextView) findView(R.id.txt_cancel);

        // The shared layout's nickname row and its divider are hidden, and each visibility change
        // is also passed to the GrowingIO VdsAgent.
        View nickNameTextView = findView(R.id.nick_name_tv);
        nickNameTextView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(nickNameTextView,View.GONE);

        View view = findView(R.id.view_line);
        view.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(view,View.GONE);

    }

    protected void initTexts() {
        // The rows keep their photo and camera ids but show the reupload and delete strings.
        fromPhotoView.setText(R.string.reupload);
        fromCameraView.setText(R.string.delete);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.txt_from_photo:
                if(listener!=null){
                    listener.onPhotoSelected();
                }
                // Dismissal happens whether or not a listener is set.
                dismiss();
                break;
            case R.id.txt_from_camera:
                if(listener!=null){
                    listener.onCameraSelected();
                }
                dismiss();
                break;
            case R.id.txt_cancel:
                dismiss();
                break;
        }
    }
}
