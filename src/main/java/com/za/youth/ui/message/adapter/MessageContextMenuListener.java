package com.za.youth.ui.message.adapter;

import android.view.ContextMenu;
import android.view.View;

import com.za.youth.R;

/**
 * The long-press menu of a session row: one item, which MessageFragment.onContextItemSelected
 * answers by removing the long-clicked session.
 */
class MessageContextMenuListener implements View.OnCreateContextMenuListener {

    final MessageAdapter adapter;

    MessageContextMenuListener(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, v.getId(), 0, R.string.delete_session);
    }
}
