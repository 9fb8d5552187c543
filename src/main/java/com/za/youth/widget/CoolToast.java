/*
 * Shows a centered, long toast with an optional message and icon from a custom layout, and widens
 * the toast to a square when it is taller than wide. The Companion's showToast builds the toast,
 * fills it in, applies the offset and duration, queues the squaring step and then shows it.
 * displayDefaults first replaces any arguments flagged in a bit mask with defaults, and show goes
 * through displayDefaults with only the duration bit set.
 */
package com.za.youth.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;

public final class CoolToast extends Toast {

    public CoolToast(Context context) {
        super(context);
        setGravity(Gravity.CENTER, 0, 0);
        setDuration(Toast.LENGTH_LONG);
        this.setView(LayoutInflater.from(context).inflate(R.layout.cool_toast, null, false));
    }

    /**
     * Keeps center gravity and changes only the vertical offset; x stays 0.
     */
    public final void setYOffset(int y) {
        super.setGravity(Gravity.CENTER, 0, y);
    }

    public final void setMessage(CharSequence text) {
        // Null or empty text returns early, leaving tvMsg as the layout declares it.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView view = getView().findViewById(R.id.tvMsg);
        view.setText(text);
        view.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(view, View.VISIBLE);
    }

    public final void setIcon(int icon) {
        // An id of zero or below leaves the icon view untouched.
        if (icon > 0) {
            ImageView imageView = getView().findViewById(R.id.ivIcon);
            imageView.setImageResource(icon);
            imageView.setVisibility(View.VISIBLE);
        }
    }

    private final void makeSquare() {
        RelativeLayout layout = getView().findViewById(R.id.rlRoot);
        //  比较宽高,让宽高一样大
        layout.post(new SquareRunnable(layout));
    }

    public static final CoolToastCompanion Companion = new CoolToastCompanion();

    public static final void postSquare(CoolToast toast) {
        toast.makeSquare();
    }

    public static final class CoolToastCompanion {

        private CoolToastCompanion() {
        }

        // bits of mask select which arguments fall back to their defaults
        public static void displayDefaults(CoolToastCompanion companion, Context context, CharSequence text, int icon, int yOffset, int duration, int mask, Object marker) {
            // Each bit is tested on its own: 2 for text, 4 for icon, 8 for yOffset, 16 for
            // duration. show passes 16, so its duration argument 0 becomes Toast.LENGTH_LONG,
            // while text, icon and offset are used as given.
            if ((mask & 2) != 0) {
                text = "";
            }
            if ((mask & 4) != 0) {
                icon = 0;
            }
            if ((mask & 8) != 0) {
                yOffset = 0;
            }
            if ((mask & 16) != 0) {
                duration = Toast.LENGTH_LONG;
            }
            companion.showToast(context, text, icon, yOffset, duration);
        }

        public final void showToast(Context context, CharSequence text, int icon, int yOffset, int duration) {
            CoolToast toast = new CoolToast(context);
            toast.setMessage(text);
            toast.setIcon(icon);
            toast.setYOffset(yOffset);
            toast.setDuration(duration);
            // The squaring step is queued before show is called.
            CoolToast.postSquare(toast);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }

    public static final void show(Context context, CharSequence text, int icon, int yOffset) {
        CoolToastCompanion.displayDefaults(Companion, context, text, icon, yOffset, 0, 16, null);
    }
}
