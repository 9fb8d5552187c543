/*
 * Copies the result of a block lookup into the enabled flag of a ProfilePresenter's model.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.blacklist.api.BlockCallback;

class ProfileVisibilityCallback implements BlockCallback {
    final ProfilePresenter presenter;

    ProfileVisibilityCallback(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBlockResult(boolean isDone, boolean isBlock) {
        // When isDone is false the flag keeps its earlier value; otherwise it becomes isBlock.
        if (isDone) {
            presenter.model.setEnabled(isBlock);
        }
    }
}
