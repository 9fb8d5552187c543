/*
 * Reacts to edits in the owner's red-packet-count field. While the field has text and focus, its
 * text grows to 22sp bold. The send button is then enabled with its active look only if the
 * gold-count field is also filled. Any other case restores 15sp regular text and disables the
 * button with the send_red_packet_btn_gary_bg look. It pairs with FirstFieldWatcher, and each
 * watcher checks the other field.
 */
package com.za.youth.ui.live_video.dialog;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;

import com.za.youth.App;
import com.za.youth.R;
import com.talreren.base.util.StringUtils2;

class SecondFieldWatcher implements TextWatcher {
    final SendLuckRedPacketDialog owner;

    SecondFieldWatcher(SendLuckRedPacketDialog owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // All three conditions must hold; a programmatic change while the field lacks focus takes
        // the else branch and disables sending.
        if (null != editable && !StringUtils2.isEmpty(editable.toString()) && owner.redPacketCountEdit.hasFocus()) {
            owner.redPacketCountEdit.getPaint().setFakeBoldText(true);
            owner.redPacketCountEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            // The button's clickability, background and colour each depend on the gold-count field
            // being non-empty.
            owner.sendButton.setClickable(!StringUtils2.isEmpty(owner.goldCountEdit.getText().toString()));
            owner.sendButton.setBackground(!StringUtils2.isEmpty(owner.goldCountEdit.getText().toString()) ? App.getInstance().getResources().getDrawable(R.drawable.send_red_packet_btn_bg) : App.getInstance().getResources().getDrawable(R.drawable.send_red_packet_btn_gary_bg));
            owner.sendButton.setTextColor(Color.parseColor(!StringUtils2.isEmpty(owner.goldCountEdit.getText().toString()) ? "#8C1C29" : "#B0856F"));
        } else {
            // Emptying this field always disables sending, regardless of the gold-count field.
            owner.redPacketCountEdit.getPaint().setFakeBoldText(false);
            owner.redPacketCountEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            owner.sendButton.setClickable(false);
            owner.sendButton.setBackground(App.getInstance().getResources().getDrawable(R.drawable.send_red_packet_btn_gary_bg));
            owner.sendButton.setTextColor(Color.parseColor("#B0856F"));
        }
    }
}
