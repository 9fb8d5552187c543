/*
 * Reacts to the search field gaining focus: it opens the search layout, moves focus to the title
 * edit text and shows the soft keyboard. Losing focus does nothing.
 */
package com.za.youth.ui.moments.location;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class SearchFocusListener implements View.OnFocusChangeListener {
    final LocationSearchActivity activity;

    SearchFocusListener(LocationSearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    @Instrumented
    public void onFocusChange(View view, boolean hasFocus) {
        VdsAgent.onFocusChange(this, view, hasFocus);
        if (hasFocus) {
            activity.showSearchLayout();
            activity.titleSearchEditText.setFocusable(true);
            activity.titleSearchEditText.setFocusableInTouchMode(true);
            activity.titleSearchEditText.requestFocus();
            activity.titleSearchEditText.findFocus();
            // The input method manager is fetched on each focus gain and kept on the activity; the
            // keyboard toggle is skipped if the service is unavailable.
            activity.inputMethodManager = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (activity.inputMethodManager != null) {
                activity.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        }
    }
}
