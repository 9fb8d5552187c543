/*
 * Cancel-button listener: it passes the click to the VdsAgent hook and then only dismisses the
 * given KtvAnchorFirstPlantDialog.
 */
package com.za.youth.ui.live_video.dialog;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class PlantCancelClickListener implements View.OnClickListener {
  final KtvAnchorFirstPlantDialog dialog;


  PlantCancelClickListener(KtvAnchorFirstPlantDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    dialog.dismiss();
  }
}
