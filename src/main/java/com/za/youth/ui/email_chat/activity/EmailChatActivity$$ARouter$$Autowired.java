/*
 * Copies the launching Intent's extras into an EmailChatActivity's package-private fields when
 * ARouter injection runs, first fetching the router's SerializationService.
 */
package com.za.youth.ui.email_chat.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EmailChatActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EmailChatActivity substitute = (EmailChatActivity)target;
    // A missing "memberId" extra keeps the field's current value, 0 by default, while missing
    // string extras leave their fields null.
    substitute.mUserID = substitute.getIntent().getLongExtra("memberId", substitute.mUserID);
    substitute.mAvatar = substitute.getIntent().getStringExtra("avatar_url");
    substitute.nickName = substitute.getIntent().getStringExtra("nickName");
    substitute.source = substitute.getIntent().getStringExtra("source");
  }
}
