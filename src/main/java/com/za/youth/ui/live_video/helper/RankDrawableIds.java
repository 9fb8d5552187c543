package com.za.youth.ui.live_video.helper;

/**
 * Parallel arrays of three ids each; the counts follow array lengths.
 */
public class RankDrawableIds {
    public static final int[] rankIconIds = {2131231185, 2131231186, 2131231187};
    public static final int[] rankBgIds = {2131231182, 2131231183, 2131231184};

    public static final int rankIconCount = rankIconIds.length;
    public static final int rankBgCount = rankBgIds.length;
}
