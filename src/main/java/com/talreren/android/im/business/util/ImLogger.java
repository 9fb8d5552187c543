/*
 * Wraps android.util.Log so that output appears only when the facade has a config in debug mode,
 * prefixing every tag with IM-BS-.
 */
package com.talreren.android.im.business.util;

import android.util.Log;

import com.talreren.android.im.business.ImFacade;
import com.talreren.android.im.business.config.ImConfig;

public class ImLogger {
    private static boolean isLogEnabled() {
        ImConfig config = ImFacade.getConfig();
        // A missing config turns logging off instead of failing.
        if (config == null) {
            return false;
        }
        return config.isDebug();
    }

	public static void error(String tag, String msg) {
		if (isLogEnabled()) {
			// For example, tag Chat is logged under IM-BS-Chat.
			Log.e("IM-BS-" + tag, msg);
		}
	}

	public static void info(String tag, String msg) {
		if (isLogEnabled()) {
			Log.i("IM-BS-" + tag, msg);
		}
	}

	public static void warn(String tag, String msg) {
		if (isLogEnabled()) {
			Log.w("IM-BS-" + tag, msg);
		}
	}

	public static void debug(String tag, String msg) {
		if (isLogEnabled()) {
			Log.d("IM-BS-" + tag, msg);
		}
	}
}
