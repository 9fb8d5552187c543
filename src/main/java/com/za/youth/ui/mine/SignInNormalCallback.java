/*
 * Passes the success flag of a submitted daily sign-in to the SignInDialog it was built with, and
 * that dialog shows the result.
 */
package com.za.youth.ui.mine;

class SignInNormalCallback implements SignInDialog.SignInListener {
    final MineMainFragment fragment;
    final SignInDialog dialog;

    SignInNormalCallback(MineMainFragment fragment, SignInDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onResult(boolean result) {
        dialog.showSignInResult(result);
    }
}
