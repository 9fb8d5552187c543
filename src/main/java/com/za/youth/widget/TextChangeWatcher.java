package com.za.youth.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Once the user changes the text in edit mode, the display suffix (such as "cm") is taken off, so
 * only the value is edited.
 */
class TextChangeWatcher implements TextWatcher {
    final ListEditItemLayout listLayout;

    TextChangeWatcher(ListEditItemLayout listEditItemLayout) {
        this.listLayout = listEditItemLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        listLayout.removeSuffix();
    }
}
