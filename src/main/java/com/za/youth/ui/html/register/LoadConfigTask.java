/*
 * A Runnable that generates a key pair through RsaKeys and stores both encoded keys in
 * RegisterHtmlActivity's static fields.
 */
package com.za.youth.ui.html.register;

import com.za.youth.util2.RsaKeys;

import java.util.Map;

class LoadConfigTask implements Runnable {
    final RegisterHtmlActivity activity;

    LoadConfigTask(RegisterHtmlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Map<String, Object> secretMap;
            secretMap = RsaKeys.generateKeys();
            // Newlines are stripped so each key is one line. If any step throws, the trace is
            // printed and the fields not yet set keep their earlier values.
            RegisterHtmlActivity.sessionKey = RsaKeys.encodePublicKey(secretMap).replace("\n", "");
            RegisterHtmlActivity.sessionSecret = RsaKeys.encodePrivateKey(secretMap).replace("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
