/*
 * Fills HotTopicDetailActivity's topicID, topicName and topicImg from the launching intent's
 * extras; topicID keeps its current value when that extra is missing.
 */
package com.za.youth.ui.moments;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class HotTopicDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(SerializationService.class);
    HotTopicDetailActivity substitute = (HotTopicDetailActivity)target;
    substitute.topicID = substitute.getIntent().getLongExtra("topicID", substitute.topicID);
    substitute.topicName = substitute.getIntent().getStringExtra("topicName");
    substitute.topicImg = substitute.getIntent().getStringExtra("topicImg");
  }
}
