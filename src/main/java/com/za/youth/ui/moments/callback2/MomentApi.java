/*
 * Empty service interface that MomentDetailPresenter hands to NetworkManager.createService.
 */
package com.za.youth.ui.moments.callback2;

public interface MomentApi {
}
