/*
 * Carries an int balance, stored unchanged from the constructor argument.
 */
package com.za.youth.event;

public class CoinBalanceEvent {
    public int balance;

    public CoinBalanceEvent(int balance) {
        this.balance = balance;
    }
}
