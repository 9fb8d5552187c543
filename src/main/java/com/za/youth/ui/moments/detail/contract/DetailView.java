/*
 * Loading-capable view that receives the loaded moment, an error message, or the looked-up
 * exception status ids.
 */
package com.za.youth.ui.moments.detail.contract;

import com.za.youth.ui.moments.entity.Moment;
import com.za.youth.ui.profile.model.StatusIds;
import com.talreren.base.view.LoadingView;

public interface DetailView extends LoadingView {

    void setMomentDetail(Moment moment);

    void showError(String msg);

    void getExceptionStatusSuc(StatusIds statusIds);

}
