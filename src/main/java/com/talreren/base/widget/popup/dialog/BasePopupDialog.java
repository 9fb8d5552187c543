/*
 * Sets up a dialog window with no title bar, no background of its own, and a layout pinned to the
 * bottom at full width with content height.
 */
package com.talreren.base.widget.popup.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog that rises from the bottom of the screen across its full width.
 */
public class BasePopupDialog extends Dialog {

    public BasePopupDialog(Context context) {
        super(context);
        // Android only accepts window features before the content is set, so the request is made
        // here in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window != null) {
            // A colour of 0 is fully transparent, which removes the theme's dialog frame so only
            // the content view shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
