package com.za.youth.event;

/**
 * One public int, set by the constructor and writable from outside afterwards.
 */
public class CoinBalanceEvent {
    public int value;

    public CoinBalanceEvent(int value) {
        this.value = value;
    }
}
