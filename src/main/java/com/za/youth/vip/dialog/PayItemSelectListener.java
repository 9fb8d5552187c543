/*
 * Writes the position picked in the pay item list into the dialog's selectedIndex, which
 * getSelectedProductId reads when paying.
 */
package com.za.youth.vip.dialog;

import com.za.youth.ui.email_chat.adapter.PayItemAdapter;

class PayItemSelectListener implements PayItemAdapter.OnItemSelectedListener {

     final VipPayDialog owner;

     PayItemSelectListener(VipPayDialog owner){
         this.owner = owner;
     }

    @Override
    public void onItemSelected(int position) {
      owner.selectedIndex = position;
    }
  }
