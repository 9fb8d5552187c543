/*
 * Screen contract for nearby moments: it receives a page of results or the empty state, and error
 * display comes from BaseView.
 */
package com.za.youth.ui.moments.location.view;

import com.za.youth.ui.moments.entity.MomentPage;
import com.talreren.base.view.BaseView;

public interface LocationMomentsView extends BaseView {

    void showMoments(MomentPage page);

    void showEmpty();
}
