/*
 * Serves as the ARouter injector that fills MainActivity.routerEntity from the intent's
 * router_entity string extra. Each inject looks up the SerializationService and parses the extra
 * into RouterEntity using the type captured by RouterEntityTypeRef. When no such service is
 * registered it only logs an error and leaves the field unchanged.
 */
package com.za.youth.ui.main;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.za.youth.router.RouterEntity;

public class MainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MainActivity substitute = (MainActivity)target;
    if (null != serializationService) {
      substitute.routerEntity = (RouterEntity) serializationService.parseObject(substitute.getIntent().getStringExtra("router_entity"), new RouterEntityTypeRef(this).getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mRouterEntity' in class 'MainActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
  }
}
