package com.za.youth.event;

/**
 * Single public int, set by the constructor.
 */
public class QueenHeartExchangeEvent {
    public int value;

    public QueenHeartExchangeEvent(int value) {
        this.value = value;
    }
}
