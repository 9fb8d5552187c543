package com.za.youth.ui.moments.callback;

import com.za.youth.ui.moments.entity.Moment;
import com.talreren.base.view.BaseView;

import java.util.ArrayList;

/**
 * A topic's newest moments arrive as Moment items; showEmpty covers the empty case.
 */
public interface TopicView extends BaseView {
    void showMoments(ArrayList<Moment> moments);

    void showEmpty();
}
