/*
 * Runnable that resets SessionStore's cookie token, then removes every pending callback and
 * message from the given handler.
 */
package com.za.youth.util2;

import android.os.Handler;

final class MainHandlerCleanupAlt implements Runnable {
    final Handler handler;

    MainHandlerCleanupAlt(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        SessionStore.resetCookieToken();
        handler.removeCallbacksAndMessages(null);
    }
}
