/*
 * Copies intent extras into a LiveStartActivity when ARouter injects it. Each field is read with
 * its current value as the default, so a field keeps its initial value when its extra is absent.
 */
package com.za.youth.ui.live_video.business.live_start;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LiveStartActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up on every inject call, before any field is copied.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveStartActivity substitute = (LiveStartActivity)target;
    // The "liveType" extra must be put as an int and both flags as booleans, because a Bundle
    // getter returns the default for a value of another type.
    substitute.liveType = substitute.getIntent().getIntExtra("liveType", substitute.liveType);
    substitute.isLiveInTime = substitute.getIntent().getBooleanExtra("isLiveInTime", substitute.isLiveInTime);
    substitute.isNightLive = substitute.getIntent().getBooleanExtra("isNightLive", substitute.isNightLive);
  }
}
