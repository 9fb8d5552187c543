/*
 * Applies a sign-in result to whichever star dialog the fragment holds in signInDialog when the
 * result arrives, together with the award count captured at submission.
 */
package com.za.youth.ui.mine;

/**
 * 签到提交结果回调，更新星星签到弹窗
 */
class SignInRewardCallback implements StarSignInDialog.StarSignInListener {

    final MineMainFragment fragment;
    final int awardCount;

    SignInRewardCallback(MineMainFragment fragment, int awardCount) {
        this.fragment = fragment;
        this.awardCount = awardCount;
    }

    @Override
    public void onResult(boolean result) {
        fragment.signInDialog.updateStarCount(result, awardCount);
    }
}
