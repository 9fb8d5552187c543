/*
 * Carries the memberIndex given to GamesPresenter.loadGameInviteMemberList across the asynchronous
 * request. It hands the index back to the PlayerCallback view together with the member list and
 * its satisfiedText, so the view receives the same index it asked with.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.framework.network.ApiResponse;
import com.za.youth.framework.network.ResponseCallback;
import com.za.youth.ui.live_video.entity.SatisfiedListEntity;

class GameMemberListCallback extends ResponseCallback<ApiResponse<SatisfiedListEntity>> {
    /**
     * The index is kept per request, so two loads for different indexes each report their own
     * index.
     */
    final int memberIndex;
    final GamesPresenter presenter;

    GameMemberListCallback(GamesPresenter gamesPresenter, int index) {
        this.presenter = gamesPresenter;
        this.memberIndex = index;
    }

    @Override
    public void onSuccess(ApiResponse<SatisfiedListEntity> response) {
        if (response != null && response.data != null) {
            presenter.view.onPlayerList(response.data.list, memberIndex, response.data.satisfiedText);
        }
    }

    @Override
    public void onFailure(String errorCode, String errorDesc) {
        super.onFailure(errorCode, errorDesc);
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
    }
}
