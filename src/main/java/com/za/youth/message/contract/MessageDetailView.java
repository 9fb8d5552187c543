/*
 * View contract that receives a MessageSessionPage to show and a refresh request.
 */
package com.za.youth.message.contract;

import com.za.youth.ui.message.model.MessageSessionPage;
import com.talreren.base.view.BaseView;

public interface MessageDetailView extends BaseView {

    void showMessages(MessageSessionPage messages);

    void refresh();

}
