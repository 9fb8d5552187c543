/*
 * Empty implementation of VipCenterModel with no state; the presenter creates one.
 */
package com.za.youth.ui.vipcenter.model;

import com.za.youth.ui.vipcenter.contract.VipCenterModel;

public class VipCenterModelImpl implements VipCenterModel {
    public VipCenterModelImpl() {
    }
}
