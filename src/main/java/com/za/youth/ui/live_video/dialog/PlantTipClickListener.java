/*
 * Confirm-button listener for KtvAnchorFirstPlantDialog. It always dismisses the dialog first.
 * Only when the dialog has a listener does it store true under a fixed key through SpUtils and
 * then call that listener's onConfirm.
 */
package com.za.youth.ui.live_video.dialog;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.App;
import com.talreren.base.util.SpUtils;

class PlantTipClickListener implements View.OnClickListener {
  final KtvAnchorFirstPlantDialog dialog;


  PlantTipClickListener(KtvAnchorFirstPlantDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    dialog.dismiss();
    if (dialog.listener != null) {
      SpUtils.put(App.getAppContext(), "live_video_ktv_game_anchor_pant_tip", true);
      dialog.listener.onConfirm();
    }
  }
}
