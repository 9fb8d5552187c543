package com.talreren.base.util;

import android.graphics.Rect;
import android.view.View;

/**
 * Click binding and visibility checks for views.
 */
public class ViewUtils {

    /**
     * Sets the click listener of a view; a null view is skipped, a null listener clears it.
     */
    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public static void setClickListener(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }

    public static void setOnClick(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }

    public static void setClick(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }

    public static void bindClick(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }

    public static void bindListener(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }

    public static void setViewClickListener(View view, View.OnClickListener listener) {
        setOnClickListener(view, listener);
    }

    /**
     * The child view with the id, as the type the caller wants.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    /**
     * True when the view and its parents are visible and part of it is on the screen.
     */
    public static boolean isShown(View view) {
        return view != null && view.isShown() && view.getLocalVisibleRect(new Rect());
    }
}
