package com.za.youth.message.contract;

import com.za.youth.ui.message.model.MessageDetailData;
import com.talreren.base.view.BaseView;

public interface MessageDetailView extends BaseView {

    void showMessages(MessageDetailData messages);

    void refresh();

}
