/*
 * A Runnable that, when run, reads the current height of the header's photo RecyclerView.
 */
package com.za.youth.ui.profile.widget;

class UserInfoHeaderHeightTask implements Runnable {

    final UserInfoHeaderView view;

    UserInfoHeaderHeightTask(UserInfoHeaderView v) {
        super();
        view = v;
    }

    @Override
    public void run() {

        int height = view.photoRecyclerView.getHeight();
    }
}
