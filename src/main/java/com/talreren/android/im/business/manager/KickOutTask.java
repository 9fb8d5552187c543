/*
 * Runs on the main thread after a kick-out: resets the IM manager, then, if a config is set,
 * passes the server's message to the config's onKickedOut handler, or a default text when the
 * response is null.
 */
package com.talreren.android.im.business.manager;

import com.talreren.android.im.business.ImFacade;
import com.talreren.android.im.business.config.ImConfig;
import com.talreren.im.api.state.Response;

class KickOutTask implements Runnable {

    final ImEventListener listener;

    final Response error;

    KickOutTask(ImEventListener listener, Response error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {

        listener.manager.reset();

        ImConfig config = ImFacade.getConfig();
        if (config != null) {
            config.onKickedOut(
                    error == null ? "该账号在别的客户端登录！" : error.getContent()
            );
        }
    }
}
