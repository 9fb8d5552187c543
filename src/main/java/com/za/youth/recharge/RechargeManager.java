package com.za.youth.recharge;

/**
 * Where the last recharge was asked for (the screen's code, e.g. 1005 when a KTV song could not
 * be paid), set before the wallet opens.
 */
public class RechargeManager {
    public static int level;
}
