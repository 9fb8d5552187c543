/*
 * Stand-in for GrowingIO's older agent class (com.growingio.android.sdk.agent.VdsAgent), which no
 * registry serves: the same woven hooks as autoburry.VdsAgent, recording nothing.
 */
package com.growingio.android.sdk.agent;

public final class VdsAgent {
    private VdsAgent() {
    }

    public static void onClick(Object listener, Object view) {
    }

    public static void onOptionsItemSelected(Object host, Object item) {
    }

    public static boolean handleClickResult(Boolean result) {
        return result != null && result;
    }
}
