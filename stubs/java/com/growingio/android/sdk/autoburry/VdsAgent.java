/*
 * Stand-in for GrowingIO's auto-tracking agent (com.growingio.android.sdk.autoburry.VdsAgent),
 * which no registry serves. Its calls are the hooks that GrowingIO's build plugin weaves into
 * event handlers; here they record nothing and leave every handler's work to the project's code.
 */
package com.growingio.android.sdk.autoburry;

public final class VdsAgent {
    private VdsAgent() {
    }

    public static void onSetViewVisibility(Object view, int visibility) {
    }

    public static void onClick(Object listener, Object view) {
    }

    public static void onClick(Object listener, Object dialog, int which) {
    }

    public static void lambdaOnClick(Object view) {
    }

    public static void onItemClick(Object listener, Object parent, Object view, int position, long id) {
    }

    public static void onFocusChange(Object listener, Object view, boolean hasFocus) {
    }

    public static void onCheckedChanged(Object listener, Object group, int checkedId) {
    }

    public static void onCheckedChanged(Object listener, Object button, boolean isChecked) {
    }

    public static void onStopTrackingTouch(Object listener, Object seekBar) {
    }

    public static void onOptionsItemSelected(Object host, Object item) {
    }

    public static boolean handleClickResult(Boolean result) {
        return result != null && result;
    }

    public static void onNewIntent(Object activity, Object intent) {
    }

    public static void onBroadcastReceiver(Object receiver, Object context, Object intent) {
    }

    public static void onServiceStart(Object service, Object intent, int startId) {
    }

    public static void onServiceStartCommand(Object service, Object intent, int flags, int startId) {
    }

    public static void onLocationChanged(Object listener, Object location) {
    }

    public static void showDialog(Object dialog) {
    }

    public static void showToast(Object toast) {
    }

    public static void showDialogFragment(Object dialog, Object manager, String tag) {
    }

    public static void showAtLocation(Object window, Object parent, int gravity, int x, int y) {
    }

    public static void showAsDropDown(Object window, Object anchor, int xoff, int yoff) {
    }

    public static void loadUrl(Object webView, String url) {
    }

    public static void setWebChromeClient(Object webView, Object client) {
    }

    public static void onProgressChangedStart(Object webView, int progress) {
    }

    public static void onProgressChangedEnd(Object webView, int progress) {
    }

    public static void onPendingIntentGetBroadcastBefore(Object context, int requestCode, Object intent, int flags) {
    }

    public static void onPendingIntentGetBroadcastAfter(Object context, int requestCode, Object intent, int flags,
                                                        Object pendingIntent) {
    }

    public static void onNotify(Object manager, int id, Object notification) {
    }

    public static void onFragmentShow(Object transaction, Object fragment, Object result) {
    }

    public static void onFragmentTransactionAdd(Object transaction, Object fragment, String tag, Object result) {
    }

    public static void onFragmentTransactionAdd(Object transaction, int containerId, Object fragment, String tag,
                                                Object result) {
    }
}
