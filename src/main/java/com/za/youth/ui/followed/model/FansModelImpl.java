/*
 * Empty marker implementation that FansPresenterImpl creates as its model.
 */
package com.za.youth.ui.followed.model;

import com.za.youth.ui.followed.contract.FansMarker;

public class FansModelImpl implements FansMarker {
}
