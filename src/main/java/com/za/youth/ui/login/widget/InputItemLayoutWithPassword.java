/*
 * Password field whose right area holds a toggle that switches between masked and visible text.
 * bindViews replaces the right area's content with the toggle layout. bindListeners adds the
 * toggle click handler and a selection action-mode callback to the EditText.
 */
package com.za.youth.ui.login.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.za.youth.R;

/**
 * 当输入密码类型编辑框需要控制密码可见性时使用
 */
public class InputItemLayoutWithPassword extends InputItemLayout {
    public interface PasswordVisibilityListener {
        void onVisibilityChanged(boolean isVisible);
    }

    public InputItemLayoutWithPassword(Context context) {
        super(context);
    }

    public InputItemLayoutWithPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputItemLayoutWithPassword(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * These are assigned by bindViews during the superclass constructor. Without initializers
     * those values survive, whereas an initializer such as passwordVisible's runs afterwards and
     * resets the field.
     */
    private ImageView toggleView;
    private boolean passwordVisible = false;

    private PasswordVisibilityListener visibilityListener;

    public void setPasswordVisibilitySwitchListener(PasswordVisibilityListener listener) {
        this.visibilityListener = listener;
    }

    final void togglePasswordVisibility() {
        // The listener hears the new state before the icon and input type change.
        passwordVisible = !passwordVisible;
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(passwordVisible);
        }
        if (passwordVisible) {
            toggleView.setImageResource(R.drawable.icon_password_open);
            setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            toggleView.setImageResource(R.drawable.icon_password_close);
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // After the input type changes, the cursor is moved to the end and the field is refocused.
        if (getContentText() != null) {
            setSelection(getContentText().length());
        }
        requestInputFocus();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

        toggleView.setOnClickListener(new PasswordToggleClickListener(this));
        getEditText().setCustomSelectionActionModeCallback(new PasswordSelectionCallback(this));
    }

    @Override
    protected void bindViews() {
        super.bindViews();

        setRightView(LayoutInflater.from(getContext()).inflate(R.layout.layout_input_with_passwrod_item, null));

        // rightIcon is looked up again because setRightView removed the original, so it now refers
        // to the right icon in the toggle layout, which applyAttributes styles next.
        rightIcon = findViewById(R.id.right_icon);
        toggleView = findViewById(R.id.right_show);
    }
}
