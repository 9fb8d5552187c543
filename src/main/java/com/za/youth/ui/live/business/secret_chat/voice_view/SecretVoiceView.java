/*
 * A FrameLayout subclass with no behaviour of its own: its three constructors pass their arguments
 * straight to FrameLayout, so it lays out children exactly as a FrameLayout does.
 */
package com.za.youth.ui.live.business.secret_chat.voice_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SecretVoiceView extends FrameLayout {
    public SecretVoiceView(Context context) {
        super(context);
    }

    public SecretVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecretVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
