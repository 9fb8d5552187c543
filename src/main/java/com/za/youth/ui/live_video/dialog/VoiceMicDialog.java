/*
 * CommonDialog built from dialog_live_voice_mic_layout whose single close view dismisses it.
 * closeView is looked up in initViews() and wired in initListeners(), so initViews() must run
 * first or the listener would go to a null view. initData() has nothing to load.
 */
package com.za.youth.ui.live_video.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.R;
import com.za.youth.widget.CommonDialog;
import com.talreren.base.util.ViewUtils;

public class VoiceMicDialog extends CommonDialog implements View.OnClickListener {

    private ImageView closeView;

    public VoiceMicDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initListeners() {
        ViewUtils.setClickListener(closeView, this);
    }

    @Override
    protected void initViews() {
        closeView = findViewById(R.id.close_view);
    }

    @Override
    protected void initData() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // Any other clicked id is ignored apart from the analytics report above.
        if (id == R.id.close_view) {
            dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_voice_mic_layout;
    }
}
