/*
 * Injects the source intent extra into a FollowAndFansActivity: it looks up ARouter's
 * serialization service, then copies the string extra named source into the activity's source
 * field.
 */
package com.za.youth.ui.followed;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FollowAndFansActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FollowAndFansActivity substitute = (FollowAndFansActivity)target;
    substitute.source = substitute.getIntent().getStringExtra("source");
  }
}
