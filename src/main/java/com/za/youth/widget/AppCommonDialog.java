/*
 * Builds a two-button confirm dialog whose content, title, button texts, title highlight, hidden
 * cancel button and button text size can be set by chained calls, either before or after its views
 * are found. Each setter stores its value in a field. When the views already exist, the setter
 * also applies the value at once. initData applies the stored fields again, so a value set before
 * the views exist is not lost. Either button calls the optional listener and then dismisses the
 * dialog, and show does nothing when the dialog's context is an Activity that is finishing or
 * destroyed.
 */
package com.za.youth.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;

//通用弹窗，具体样式见对应的布局文件
public class AppCommonDialog extends CommonDialog implements View.OnClickListener {
    /**
     * When true, the title is shown and the content gets the first color at 15sp. When false, the
     * title is gone and the content gets the second color at 18sp. setTitleText sets this flag
     * from whether the title is empty.
     */
    private boolean highlight;

    /**
     * These four views are null until initViews runs, which is why every setter checks for null
     * before touching them.
     */
    private TextView titleView;
    private TextView contentView;
    private TextView sureButton;
    private TextView cancelButton;

    /**
     * Stored texts for initData to apply. A null or empty title, sure or cancel text leaves the
     * layout's own text in place, but contentText is always set, so null clears the content.
     */
    private String titleText;
    private String contentText;
    private String cancelText, sureText;
    private OnDialogClickListener listener;
    /**
     * Set only by hideCancel, and no method clears it.
     */
    private boolean cancelHidden;
    /**
     * Button size in sp. initData applies it only when it is above zero, so the default 0 keeps
     * the layout's own size.
     */
    private int buttonTextSize;

    public static AppCommonDialog create(Context context) {
        return new AppCommonDialog(context);
    }

    public AppCommonDialog(@NonNull Context context) {
        super(context);
    }

    public AppCommonDialog setContentText(String text) {
        this.contentText = text;
        // Before initViews has run, the value only waits in the field until initData applies it.
        if (contentView != null) {
            contentView.setText(text);
        }
        return this;
    }


    @Override
    protected void initListeners() {
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_app_common_layout;
    }

    public AppCommonDialog setSureText(String sureText) {
        this.sureText = sureText;
        if (sureButton != null) {
            sureButton.setText(sureText);
        }
        return this;
    }

    public AppCommonDialog setTitleText(String titleText) {
        this.titleText = titleText;
        if (titleView != null) {
            titleView.setText(titleText);
        }
        // Ties the highlight to the title: a non-empty title turns it on, and a null or empty
        // title turns it off. A later setHighlight call overrides this; for example,
        // setTitleText("") followed by setHighlight(true) shows an empty title view.
        setHighlight(!TextUtils.isEmpty(titleText));
        return this;
    }

    /**
     * Uses the views found in initViews without null checks, so initViews must have run before
     * this. It then applies the stored highlight, texts, cancel state and button size.
     */
    @Override
    protected void initData() {
        int titleVisibility = highlight ? View.VISIBLE : View.GONE;
        titleView.setVisibility(titleVisibility);
        VdsAgent.onSetViewVisibility(titleView, titleVisibility);
        contentView.setTextColor(Color.parseColor(highlight ? "#8A898C" : "#221C33"));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, highlight ? 15 : 18);
        contentView.setText(contentText);
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }
        if (!TextUtils.isEmpty(sureText)) {
            sureButton.setText(sureText);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        // Hiding cancel also hides the view with id line_view. These are the same steps hideCancel
        // takes when its views already exist.
        if (cancelHidden) {
            cancelButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(cancelButton, View.GONE);
            View lineView = findViewById(R.id.line_view);
            lineView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(lineView, View.GONE);
        }
        if (buttonTextSize > 0) {
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
            sureButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
        }
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.title_tv);
        contentView = findViewById(R.id.content_tv);
        sureButton = findViewById(R.id.sure_btn);
        cancelButton = findViewById(R.id.cancel_btn);
    }

    public interface OnDialogClickListener {
        void onCancelBtnClick();

        void onSureBtnClick();
    }

    /**
     * Works both before and after the views exist: the flag makes initData hide the cancel button
     * and line_view later, and the branch below hides them now if they have already been found.
     */
    public AppCommonDialog hideCancel() {
        cancelHidden = true;
        if (cancelButton != null) {
            cancelButton.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(cancelButton, View.GONE);
            View lineView = findViewById(R.id.line_view);
            lineView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(lineView, View.GONE);
        }
        return this;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, v);
        int viewId = v.getId();
        // The listener is optional. With none set, either button still dismisses the dialog; with
        // one set, its callback runs first and dismiss follows.
        if (viewId == R.id.cancel_btn) {
            if (listener != null) {
                listener.onCancelBtnClick();
            }
            dismiss();
        } else if (viewId == R.id.sure_btn) {
            if (listener != null) {
                listener.onSureBtnClick();
            }
            dismiss();
        }
    }

    @Override
    public void show() {
        // Skips showing when the owning activity is finishing or destroyed, because adding a
        // dialog window to such an activity fails. Any other context, such as the dialog's theme
        // wrapper, is checked by CommonDialog.show through to its activity.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        super.show();
    }

    //是否高亮显示标题
    public AppCommonDialog setHighlight(boolean highlight) {
        // Applies the same title visibility and content styling as initData, but only to views
        // that already exist.
        this.highlight = highlight;
        if (titleView != null) {
            int titleVisibility = highlight ? View.VISIBLE : View.GONE;
            titleView.setVisibility(titleVisibility);
            VdsAgent.onSetViewVisibility(titleView, titleVisibility);
        }
        if (contentView != null) {
            contentView.setTextColor(Color.parseColor(highlight ? "#8A898C" : "#221C33"));
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, highlight ? 15 : 18);
        }
        return this;
    }

    public AppCommonDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        if (cancelButton != null) {
            cancelButton.setText(cancelText);
        }
        return this;
    }

    public AppCommonDialog setListener(OnDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public AppCommonDialog setButtonTextSize(int buttonTextSize) {
        this.buttonTextSize = buttonTextSize;
        // The size is applied at once only when both buttons have been found, and here it is
        // applied as given; the above-zero check exists only in initData.
        if (cancelButton != null && sureButton != null) {
            cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
            sureButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
        }
        return this;
    }
}
