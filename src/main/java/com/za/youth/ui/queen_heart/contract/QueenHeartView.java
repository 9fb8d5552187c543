/*
 * Callback the presenter uses to hand the count and link to the screen.
 */
package com.za.youth.ui.queen_heart.contract;

public interface QueenHeartView {
    void showQueenHeartInfo(int score, String introductionUrl);
}
