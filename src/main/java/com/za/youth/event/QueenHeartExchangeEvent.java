/*
 * Carries an int queenScore, stored as given without range checks.
 */
package com.za.youth.event;

public class QueenHeartExchangeEvent {
    public int queenScore;

    public QueenHeartExchangeEvent(int queenScore) {
        this.queenScore = queenScore;
    }
}
