/*
 * Single-line form field with an optional left icon and label, an EditText in the middle, and a
 * right area that by default clears the text. The constructor inflates the layout, binds views,
 * applies XML attributes and attaches listeners, in that order. Subclasses hook in by overriding
 * getLayoutResourceId, bindViews, bindListeners and formatText. The focus and text listeners keep
 * the right area visible only while the focused field holds text, unless it is marked always
 * visible.
 */
package com.za.youth.ui.login.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.za.youth.R;
import com.talreren.base.util.DimensionUtils;

public class InputItemLayout extends RelativeLayout {

    /**
     * Protected views are read and reassigned by subclasses, which is how
     * InputItemLayoutWithPassword rebinds rightIcon.
     */
    protected ImageView leftIcon;
    protected ImageView rightIcon;
    private FrameLayout leftLayout;
    protected ViewGroup rightLayout;
    protected ViewGroup middleLayout;
    private TextView leftText;
    protected EditText editText;
    private View divider;
    /**
     * Optional outside listeners; EditFocusListener and EditTextWatcher call them after their own
     * work, and either may stay null.
     */
    protected EditTextFocusListener focusListener;
    OnInputValueListener valueListener;
    /**
     * When true, focus and text changes never hide the right area.
     */
    protected boolean rightLayoutAlwaysVisible;

    public InputItemLayout(Context context) {
        this(context, null);
    }

    public InputItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Three of these calls can be overridden and run before subclass field initializers.
        // bindViews must precede applyAttributes, which writes to the bound views. Listeners come
        // last, so text set from XML notifies nobody.
        LayoutInflater.from(getContext()).inflate(getLayoutResourceId(), this, true);
        bindViews();
        applyAttributes(attrs);
        bindListeners();
    }

    private void applyAttributes(AttributeSet attrs) {
        // Values are read by index into the InputItemLayout styleable, and the array is recycled
        // at the end.
        final TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.InputItemLayout);

        CharSequence contentText = typedArray.getText(3);
        if (contentText != null) {
            setContentText(contentText);
        }

        //区分清除按钮是否应该一直显示
        rightLayoutAlwaysVisible = typedArray.getBoolean(13, false);

        CharSequence contentTextHint = typedArray.getText(1);
        if (contentTextHint != null) {
            setContentTextHint(contentTextHint);
        }

        @ColorInt int contentTextHintColor = typedArray.getColor(4,
                ContextCompat.getColor(getContext(), R.color.list_item_hint_color));
        setContentTextHintColor(contentTextHintColor);

        // With no size attribute, 14sp is converted to pixels and back, so setTextSize receives 14
        // in sp units.
        float contentTextSize = typedArray.getDimension(2,
                DimensionUtils.spToPx(getContext(), 14.0F));
        editText.setTextSize(DimensionUtils.pxToSp(getContext(), contentTextSize));

        @ColorInt int contentTextColor = typedArray.getColor(0,
                ContextCompat.getColor(getContext(), R.color.list_item_content_color));
        editText.setTextColor(contentTextColor);

        Drawable leftIcon = typedArray.getDrawable(5);
        if (leftIcon != null) {
            setLeftIcon(leftIcon);
        }

        String leftText = typedArray.getString(7);
        this.leftText.setText(leftText);

        Drawable rightIcon = typedArray.getDrawable(11);
        if (rightIcon != null) {
            setRightIcon(rightIcon);
        }

        boolean rightIndicatorVisible = typedArray.getBoolean(12, true);
        if (!rightIndicatorVisible) {
            this.rightIcon.setVisibility(View.GONE);
        }

        // The default -1 adds no filter; 11 would cap input at 11 characters, and 0 would block
        // all input.
        int maxLength = typedArray.getInteger(10, -1);
        if(maxLength > -1){
            InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
            editText.setFilters(filters);
        }

        // Unlisted values, including the default -1, keep the input type from the layout file.
        int inputType = typedArray.getInteger(15, -1);
        setEditTextType(inputType);

        boolean dividerVisible = typedArray.getBoolean(9, true);
        if (!dividerVisible) {
            divider.setVisibility(View.GONE);
        }

        boolean leftLayoutVisible = typedArray.getBoolean(6, true);
        if (!leftLayoutVisible) {
            leftLayout.setVisibility(GONE);
        }

        boolean leftVisible = typedArray.getBoolean(8, true);
        if (!leftVisible) {
            this.leftText.setVisibility(GONE);
        }

        boolean rightLayoutVisible = typedArray.getBoolean(14, true);
        // Always-visible overrides the visibility attribute. Otherwise a false attribute hides the
        // area, and a true one keeps the layout file's visibility.
        if(rightLayoutAlwaysVisible){
            rightLayout.setVisibility(View.VISIBLE);
        }else{
            if (!rightLayoutVisible) {
                rightLayout.setVisibility(GONE);
            }
        }

        typedArray.recycle();
    }

    private void setEditTextType(int inputType){
        // 1 selects numbers, 2 masked password with the default typeface, 3 plain text, and 4
        // email text.
        switch (inputType){
            case 1:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 2:
                editText.setTypeface(Typeface.DEFAULT);
                editText.setTransformationMethod(new PasswordTransformationMethod());
                editText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case 3:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case 4:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
        }
    }

    /**
     * Goes through setText, so the watcher runs and the value listener receives an empty string.
     */
    public void clearContent() {
        editText.setText("");
    }

    /**
     * Each call adds another text watcher, so an override that calls super twice would register
     * the watcher twice.
     */
    protected void bindListeners() {
        editText.setOnFocusChangeListener(new EditFocusListener(this));
        editText.addTextChangedListener(new EditTextWatcher(this));
        rightLayout.setOnClickListener(new ClearClickListener(this));
    }

    /**
     * Views are looked up by ID, so any layout returned by getLayoutResourceId needs all of these
     * IDs for applyAttributes and the listeners to work.
     */
    protected void bindViews() {
        leftIcon = findViewById(R.id.left_icon);
        rightIcon = findViewById(R.id.right_icon);
        leftLayout = findViewById(R.id.left_layout);
        rightLayout = findViewById(R.id.right_layout);
        middleLayout = findViewById(R.id.middle_layout);
        editText = findViewById(R.id.edittext);
        leftText = findViewById(R.id.left_text);
        divider = findViewById(R.id.vline);
    }

    public CharSequence getContentText() {
        return editText.getText();
    }

    public EditText getEditText() {
        return editText;
    }

    public void setContentText(CharSequence text) {
        editText.setText(text);
    }

    /**
     * Takes a color resource ID resolved through ContextCompat; setTitleTextColor does the same.
     */
    public void setContentTextColor(@ColorRes int contentTextColor) {
        editText.setTextColor(ContextCompat.getColor(getContext(), contentTextColor));
    }

    public void setContentTextHint(CharSequence contentTextHint) {
        editText.setHint(contentTextHint);
    }

    public void setContentTextHint(@StringRes int contentTextHintRes) {
        editText.setHint(getResources().getString(contentTextHintRes));
    }

    public void setContentTextHintColor(@ColorInt int contentTextHintColor) {
        editText.setHintTextColor(contentTextHintColor);
    }

    /**
     * Replaces the whole input type, so a password variation set earlier is lost unless it is
     * passed again.
     */
    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public void setLeftIcon(@DrawableRes int leftIcon) {
        this.leftIcon.setImageResource(leftIcon);
    }

    public void setLeftIcon(Drawable drawable) {
        leftIcon.setImageDrawable(drawable);
    }

    public void setLeftIconVisible(int visible) {
        leftIcon.setVisibility(visible);
    }

    public void setLeftLayoutVisible(int visible) {
        leftLayout.setVisibility(visible);
    }

    public void setListener(OnInputValueListener listener) {
        this.valueListener = listener;
    }

    public void setOnEditTextFocusChangeListener(EditTextFocusListener listener) {
        this.focusListener = listener;
    }

    public void setRightIcon(@DrawableRes int rightIcon) {
        this.rightIcon.setImageResource(rightIcon);
    }

    public void setRightIcon(Drawable drawable) {
        rightIcon.setBackground(drawable);
    }

    public void setRightIconVisible(int visible) {
        rightIcon.setVisibility(visible);
    }

    public void setRightLayoutVisible(int visible) {
        rightLayout.setVisibility(visible);
    }

    /**
     * Removes everything in the right area, including the default right icon, before adding the
     * given view.
     */
    public void setRightView(View rightView) {
        rightLayout.removeAllViews();
        rightLayout.addView(rightView);
    }

    public void setSelection(int index) {
        editText.setSelection(index);
    }

    public void setTitleTextColor(@ColorRes int titleTextColor) {
        editText.setTextColor(ContextCompat.getColor(getContext(), titleTextColor));
    }

    /**
     * The value is taken in sp units, as with one-argument TextView.setTextSize.
     */
    public void setTitleTextSize(int titleTextSize) {
        editText.setTextSize(titleTextSize);
    }

    /**
     * 申请编辑框焦点
     * */
    public void requestInputFocus(){
        // Makes the field focusable again before asking for focus, so focus can return even after
        // it was disabled.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    /**
     * Returns the text unchanged; subclasses override it to normalize what value listeners
     * receive.
     */
    protected String formatText(String text) {
        return text;
    }

    protected int getLayoutResourceId() {
        return R.layout.layout_input_item;
    }

    /**
     * Gets the formatted text after each edit.
     */
    public interface OnInputValueListener {
        void onValueChanged(String value);
    }

    public interface EditTextFocusListener{
        void onFocusChange(View view, boolean hasFocus);
    }
}
