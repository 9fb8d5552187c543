/*
 * Copies the text and bounds out of an ijkplayer IjkTimedText once, at construction. A null cue
 * gives null for both fields, so callers must null-check each getter.
 */
package com.talreren.lib.media.player.text;

import android.graphics.Rect;

import tv.danmaku.ijk.media.player.IjkTimedText;

/**
 * One subtitle cue: its text and where it is shown.
 */
public class TimedTextCue {
    private final String text;
    private final Rect bounds;

    public TimedTextCue(IjkTimedText timedText) {
        this.text = timedText == null ? null : timedText.getText();
        this.bounds = timedText == null ? null : timedText.getBounds();
    }

    public String getText() {
        return text;
    }

    public Rect getBounds() {
        return bounds;
    }
}
