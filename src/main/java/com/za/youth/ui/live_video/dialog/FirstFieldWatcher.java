/*
 * Reacts to edits in the owner's gold-count field. While the field has text and focus, its text
 * grows to 22sp bold. The send button is then enabled with its active look only if the
 * red-packet-count field is also filled. Any other case restores 15sp regular text and disables
 * the button with the send_red_packet_btn_gary_bg look. SecondFieldWatcher mirrors this for the
 * other field.
 */
package com.za.youth.ui.live_video.dialog;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;

import com.za.youth.App;
import com.za.youth.R;
import com.talreren.base.util.StringUtils2;

class FirstFieldWatcher implements TextWatcher {
    final SendLuckRedPacketDialog owner;

    FirstFieldWatcher(SendLuckRedPacketDialog owner) {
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
        // All three conditions must hold; text set while the field lacks focus falls to the else
        // branch even when both fields are filled.
        if (null != editable && !StringUtils2.isEmpty(editable.toString()) && owner.goldCountEdit.hasFocus()) {
            owner.goldCountEdit.getPaint().setFakeBoldText(true);
            owner.goldCountEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            // The button's clickability, background and colour all follow whether the other field
            // is empty, so both fields must be filled to send.
            owner.sendButton.setClickable(!StringUtils2.isEmpty(owner.redPacketCountEdit.getText().toString()));
            owner.sendButton.setBackground(!StringUtils2.isEmpty(owner.redPacketCountEdit.getText().toString()) ? App.getInstance().getResources().getDrawable(R.drawable.send_red_packet_btn_bg) : App.getInstance().getResources().getDrawable(R.drawable.send_red_packet_btn_gary_bg));
            owner.sendButton.setTextColor(Color.parseColor(!StringUtils2.isEmpty(owner.redPacketCountEdit.getText().toString()) ? "#8C1C29" : "#B0856F"));
        } else {
            // Clearing this field always disables sending, whatever the other field holds.
            owner.goldCountEdit.getPaint().setFakeBoldText(false);
            owner.goldCountEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            owner.sendButton.setClickable(false);
            owner.sendButton.setBackground(App.getInstance().getResources().getDrawable(R.drawable.send_red_packet_btn_gary_bg));
            owner.sendButton.setTextColor(Color.parseColor("#B0856F"));
        }
    }
}
