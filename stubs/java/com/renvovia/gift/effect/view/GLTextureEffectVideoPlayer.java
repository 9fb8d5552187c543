/*
 * Stand-in for the maker's OpenGL player of alpha-channel video gift effects (com.renvovia.gift),
 * which can't be had: a view that shows no video; b() (play) reports the effect's end to the
 * callback at once, on the main thread, so that the gift queue goes on.
 */
package com.renvovia.gift.effect.view;

import android.content.Context;
import android.view.View;

import com.renvovia.gift.a.b.b_2;

public class GLTextureEffectVideoPlayer extends View {

    private b_2 callback;
    private String source;

    public GLTextureEffectVideoPlayer(Context context) {
        super(context);
    }

    /**
     * Sets the callback.
     */
    public void a(b_2 callback) {
        this.callback = callback;
    }

    /**
     * Sets the effect to play (its resource id).
     */
    public void a(String source) {
        this.source = source;
    }

    /**
     * Plays the effect set last.
     */
    public void b() {
        final String key = source;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.e(key);
                }
            }
        });
    }
}
