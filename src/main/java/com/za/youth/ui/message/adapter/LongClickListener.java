/*
 * Remembers, on the adapter, which message session a list row was long-pressed for.
 */
package com.za.youth.ui.message.adapter;

import android.view.View;

import com.za.youth.ui.message.model.MessageSession;

class LongClickListener implements View.OnLongClickListener {

    final MessageAdapter adapter;
    final MessageSession message;

    LongClickListener(MessageAdapter adapter, MessageSession message){
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.longClickedMessage = message;
        // Returning false leaves the event unconsumed, so the view still goes on to show its
        // context menu.
        return false;
    }
}
