package com.za.youth.ui.live_video.business.exchange.view;

import com.za.youth.ui.live_video.business.room.ScoreInfo;

/**
 * What the coin-to-queen-heart exchange tells its dialog: the new score, or the server's error
 * code when the exchange is refused.
 */
public interface ConvertListener {

    void onConvertSuccess(ScoreInfo info);

    void onRechargeError(String tips);
}
