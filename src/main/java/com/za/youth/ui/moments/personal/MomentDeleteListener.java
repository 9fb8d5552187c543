/*
 * Handles a confirmed delete from the dialog. A positive ID means the moment reached the server,
 * so the activity's requester deletes it. Otherwise the still-publishing item is removed locally
 * and list playback is reset.
 */
package com.za.youth.ui.moments.personal;

import com.za.youth.ui.moments.personal.dialog.DeleteDialog;

class MomentDeleteListener implements DeleteDialog.OnDeleteListener {
    final MyMomentActionHandler presenter;
    final long momentId;

    MomentDeleteListener(MyMomentActionHandler presenter, long momentId) {
        this.presenter = presenter;
        this.momentId = momentId;
    }

    @Override
    public void onDeleteConfirmed() {
        if (momentId > 0) {//说明已经获取到momentId，即已经发布到后台了
            presenter.activity.presenter.deleteMoment(momentId);
        } else if (presenter.activity.adapter != null) {
            //删除发布中的moment
            presenter.activity.adapter.removeMoment(momentId);
            presenter.activity.updateVisibleItems(false);
        }
    }
}
