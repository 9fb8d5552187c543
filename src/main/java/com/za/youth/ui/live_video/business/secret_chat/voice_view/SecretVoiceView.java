/*
 * Plain FrameLayout subclass with no added behavior; its three constructors pass straight to
 * FrameLayout, so it can be built in code or inflated from XML with attributes and a default
 * style.
 */
package com.za.youth.ui.live_video.business.secret_chat.voice_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SecretVoiceView extends FrameLayout {

    public SecretVoiceView(@NonNull Context context) {
        super(context);
    }

    public SecretVoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SecretVoiceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
