/*
 * Holds two parallel arrays of three drawable ids each, plus their lengths as constants.
 */
package com.za.youth.ui.live_video.helper;

import com.za.youth.R;

public class RankDrawableIds {
    public static final int[] rankIconIds = {R.drawable.live_cover_placeholder_male_1, R.drawable.live_cover_placeholder_male_2, R.drawable.live_cover_placeholder_male_3};
    public static final int[] rankBgIds = {R.drawable.live_cover_placeholder_female_1, R.drawable.live_cover_placeholder_female_2, R.drawable.live_cover_placeholder_female_3};

    /**
     * Both counts come from the arrays' lengths, so each is 3 as shown.
     */
    public static final int rankIconCount = rankIconIds.length;
    public static final int rankBgCount = rankBgIds.length;
}
