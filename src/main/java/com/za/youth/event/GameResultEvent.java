/*
 * Wraps a GameEndMsg reference in a public field, keeping the passed object itself.
 */
package com.za.youth.event;

import com.za.youth.ui.live_video.im.live_bean.GameEndMsg;

public class GameResultEvent {
    public GameEndMsg message;

    public GameResultEvent(GameEndMsg message) {
        this.message = message;
    }
}
