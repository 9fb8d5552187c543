/*
 * Empty model contract for the VIP purchase page; it declares no methods.
 */
package com.za.youth.ui.vipcenter.contract;

public interface VipCenterModel {

}
