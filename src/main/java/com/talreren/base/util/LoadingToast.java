package com.talreren.base.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * A loading indicator, one per screen: showing it again on the same screen only changes its text,
 * hiding it closes it. As a toast's, its window takes no touch and no key: the screen stays usable
 * under it (the login button hides it when tapped; the phone screens keep it up through the
 * code's countdown while the code is typed).
 */
public class LoadingToast {

    /** Weak both ways, so a closed screen and its dialog can go. */
    private static final WeakHashMap<Context, WeakReference<Dialog>> dialogs = new WeakHashMap<>();

    public static void show(Context context) {
        show(context, null, true);
    }

    public static void show(Context context, int messageId, boolean cancelable) {
        show(context, context == null ? null : context.getString(messageId), cancelable);
    }

    public static void showLoading(Context context) {
        show(context, null, true);
    }

    public static void showLoading(Context context, boolean cancelable) {
        show(context, null, cancelable);
    }

    /**
     * Does nothing for a context that is no activity or an activity that is finishing.
     */
    public static void show(Context context, String message, boolean cancelable) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        Dialog dialog = get(context);
        if (dialog == null) {
            dialog = new Dialog(context);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            int padding = DimensionUtils.dpToPx(context, 16);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(new ProgressBar(context));
            TextView text = new TextView(context);
            text.setId(android.R.id.message);
            text.setGravity(Gravity.CENTER);
            layout.addView(text);
            dialog.setContentView(layout);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialogs.put(context, new WeakReference<>(dialog));
        }
        TextView text = dialog.findViewById(android.R.id.message);
        text.setText(message);
        text.setVisibility(StringUtils2.isEmpty(message) ? View.GONE : View.VISIBLE);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    private static Dialog get(Context context) {
        WeakReference<Dialog> ref = dialogs.get(context);
        return ref == null ? null : ref.get();
    }

    public static void hide(Context context) {
        Dialog dialog = get(context);
        dialogs.remove(context);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void dismiss(Context context) {
        hide(context);
    }

    public static void dismissLoading(Context context) {
        hide(context);
    }

    public static void hideLoading(Context context) {
        hide(context);
    }
}
