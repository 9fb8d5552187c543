package com.za.youth.ui.live_video.business;

import com.za.youth.widget.AppCommonDialog;

class EndLiveConfirmListener implements AppCommonDialog.OnDialogClickListener {

    final LiveAnchorActivity activity;

    EndLiveConfirmListener(LiveAnchorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSureBtnClick() {
        // anchorGender holds the gender set in initBaseViews. Only gender 1 ends the live; any other
        // value just refreshes the live data.
        if (activity.anchorGender == 1) {
            activity.finishSelf(true);
            return;
        }

        activity.refreshLiveData();
    }

    @Override
    public void onCancelBtnClick() {

    }

}
