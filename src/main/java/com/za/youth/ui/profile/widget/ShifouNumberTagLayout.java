/*
 * Horizontal tag that shows a user's number with a copy button. The button puts the number on the
 * system clipboard as plain text and shows a toast. setShifouNumber stores the number, and the
 * click handler reads it later.
 */
package com.za.youth.ui.profile.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.za.youth.App;
import com.za.youth.R;
import com.talreren.base.util.ToastUtils;

public class ShifouNumberTagLayout extends LinearLayout implements View.OnClickListener {
    private TextView numberText;
    private TextView copyButton;

    private long number;

    public ShifouNumberTagLayout(Context context) {
        this(context, null);
    }

    public ShifouNumberTagLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShifouNumberTagLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
        setOrientation(HORIZONTAL);
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.layout_other_profile_base_info_tag_shifou_number, this);

        numberText = view.findViewById(R.id.tv_shifou_number);
        copyButton = view.findViewById(R.id.tv_copy);
        copyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == copyButton) {
            // Zero counts as unset, so nothing is copied until setShifouNumber has been given a
            // nonzero value.
            if (number != 0) {
                copyToClipboard(String.valueOf(number));
            }
        }
    }

    public void setShifouNumber(long shifouNumber) {
        number = shifouNumber;
        // The number is formatted through a string resource that takes it as its one argument.
        numberText.setText(getContext().getString(R.string.shifou_number, number));
    }

    private void copyToClipboard(String text) {
        final ClipboardManager clipboard = (ClipboardManager) App.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        final ClipData clip = ClipData.newPlainText("copied_comment", text);

        // The toast is shown only when the clipboard service was found.
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            ToastUtils.show(App.getAppContext(), getContext().getString(R.string.copy_success));
        }
    }
}
