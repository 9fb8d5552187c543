/*
 * Copies the "nickName" string extra from the target's intent into its nickName field. The target
 * must be a VipCenterActivity, or the cast throws.
 */
package com.za.youth.ui.vipcenter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class VipCenterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(SerializationService.class);
    VipCenterActivity substitute = (VipCenterActivity)target;
    substitute.nickName = substitute.getIntent().getStringExtra("nickName");
  }
}
