/*
 * Fills SplashActivity's routerEntity field. Each inject call looks up ARouter's
 * SerializationService, reads the "router_entity" string extra from the activity's intent, and
 * parses it with the Type captured by RouterEntityType. Without a registered service, the field is
 * left unchanged and only an error is logged.
 */
package com.za.youth.ui.splash;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class SplashActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is anything other than a SplashActivity.
    SplashActivity substitute = (SplashActivity) target;
    if (null != serializationService) {
      substitute.routerEntity = serializationService.parseObject(substitute.getIntent().getStringExtra("router_entity"), new RouterEntityType(this).getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mRouterEntity' in class 'SplashActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
