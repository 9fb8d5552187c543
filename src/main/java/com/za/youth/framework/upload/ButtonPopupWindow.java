/*
 * Bottom dialog listing optional title text, an optional custom view, a column of text buttons
 * then icon rows separated by dividers, and a cancel text. Callers configure it through chained
 * setters before it is shown. initListeners fills views that initData looks up, so it depends on
 * the base fragment calling initData first; loadData then wires the cancel button. Text buttons
 * and icon rows both forward their click to confirmListener and dismiss, and the view's id tells
 * the listener which one was pressed.
 */
package com.za.youth.framework.upload;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.widget.BoldTextView;
import com.talreren.base.frame.fragment.BaseBottomDialogFragment;
import com.talreren.base.util.ViewUtils;

public class ButtonPopupWindow extends BaseBottomDialogFragment implements View.OnClickListener {
    /**
     * Read by index alongside buttonIds, so it must be at least as long as buttonIds.
     */
    private CharSequence[] buttonTexts;
    private CharSequence[] iconTexts;
    private CharSequence title;

    private LinearLayout buttonContainer;
    private LinearLayout titleLayout;
    /**
     * A view supplied directly takes priority over layoutResId; after inflation it also holds the
     * inflated view.
     */
    private View customView;
    private TextView cancelButton;
    private boolean showCancel;
    private boolean hideTitle;
    private BoldTextView titleText;

    private int layoutResId;
    private int[] buttonIds;
    /**
     * Drives the icon loop; iconTexts and iconResIds are read at the same indexes and must be at
     * least this long.
     */
    private int[] iconActionIds;
    private int[] iconResIds;

    /**
     * Package-private so the two popup click listener classes can call it.
     */
    View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    /**
     * Puts a divider only between buttons. Three ids give button, divider, button, divider,
     * button.
     */
    private void addButtons() {
        if (buttonIds != null) {
            for (int i = 0; i < buttonIds.length; i++) {
                Button button = createButton(buttonIds[i], buttonTexts[i]);
                buttonContainer.addView(button);
                if (i != buttonIds.length - 1) {
                    buttonContainer.addView(createDivider());
                }
            }
        }
    }

    /**
     * Appended to the same container after the text buttons, with dividers only between icon rows;
     * no divider separates the last button from the first icon row.
     */
    private void addIconActions() {
        if (iconActionIds != null) {
            for (int i = 0; i < iconActionIds.length; i++) {
                LinearLayout iconLayout = createIconAction(iconActionIds[i], iconTexts[i], iconResIds[i]);
                buttonContainer.addView(iconLayout);
                if (i != iconActionIds.length - 1) {
                    buttonContainer.addView(createDivider());
                }
            }
        }
    }

    private View createDivider() {
        // Inflated with a null parent, so the divider layout's own root layout_ attributes are not
        // applied.
        return LayoutInflater.from(getContext()).inflate(R.layout.line_view, null);
    }

    public static ButtonPopupWindow newInstance() {
        return new ButtonPopupWindow();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // Only looks views up; they are filled later in initListeners.
        titleLayout = (LinearLayout) findView(R.id.fl_title);
        titleText = (BoldTextView) findView(R.id.tv_popup_title);
        buttonContainer = (LinearLayout) findView(R.id.ll_popup_button);
        cancelButton = (TextView) findView(R.id.btn_popup_cancel);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void initListeners() {
        // The title text is set even when hideTitle makes it GONE.
        titleText.setText(title);
        int titleVisibility = hideTitle ? View.GONE : View.VISIBLE;
        titleText.setVisibility(titleVisibility);
        VdsAgent.onSetViewVisibility(titleText, titleVisibility);
        // Added into the title layout, below or beside the title text depending on that layout.
        if (customView != null) {
            titleLayout.addView(customView);
        } else if (layoutResId != 0) {
            customView = LayoutInflater.from(activity).inflate(layoutResId, null);
            titleLayout.addView(customView);
        }
        // Each call appends rows, so the container would hold duplicates if this method ran twice
        // on the same views.
        addButtons();
        addIconActions();
        int cancelVisibility = showCancel ? View.GONE : View.VISIBLE;
        cancelButton.setVisibility(cancelVisibility);
        VdsAgent.onSetViewVisibility(cancelButton, cancelVisibility);
    }

    @Override
    public int getLayoutId() {
        return R.layout.button_popup_window_layout;
    }

    public ButtonPopupWindow setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public ButtonPopupWindow setIconResIds(int[] iconResIds) {
        this.iconResIds = iconResIds;
        return this;
    }

    public ButtonPopupWindow setLayoutRes(@LayoutRes int layoutRes) {
        this.layoutResId = layoutRes;
        return this;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the cancel button uses this listener; buttons and icon rows have their own
        // listeners.
        if (v.getId() == R.id.btn_popup_cancel) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            dismiss();
        }
    }

    @Override
    public void loadData() {
        // The cancel click handler is attached here rather than in initListeners.
        cancelButton.setOnClickListener(this);
    }

    public ButtonPopupWindow setIconTexts(CharSequence[] iconTexts) {
        this.iconTexts = iconTexts;
        return this;
    }

    public ButtonPopupWindow setIconActionIds(int[] iconActionIds) {
        this.iconActionIds = iconActionIds;
        return this;
    }

    public ButtonPopupWindow setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    /**
     * The caller's id is set on the button so confirmListener can tell which button was pressed
     * with v.getId().
     */
    private Button createButton(int btnId, CharSequence title) {
        Button button = (Button) LayoutInflater.from(activity).inflate(R.layout.button_popup_window_button, null);
        button.setId(btnId);
        button.setOnClickListener(new PopupConfirmClickListener(this));
        button.setText(title);
        return button;
    }

    /**
     * layoutId becomes the row's view id, which confirmListener sees through the click.
     */
    private LinearLayout createIconAction(int layoutId, CharSequence title, int drawableId) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.drawable_text_popup_window_textview, null);
        layout.setId(layoutId);
        ImageView imageView = layout.findViewById(R.id.iv_action_iv);
        imageView.setImageResource(drawableId);
        TextView titleView = layout.findViewById(R.id.tv_action);
        ViewUtils.setClickListener(layout, new PopupCancelClickListener(this));
        titleView.setText(title);
        return layout;
    }
}
