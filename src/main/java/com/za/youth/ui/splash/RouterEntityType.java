/*
 * Captures RouterEntity as a TypeWrapper type argument so its full generic Type can be read at
 * runtime for parsing.
 */
package com.za.youth.ui.splash;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.za.youth.router.RouterEntity;

class RouterEntityType extends TypeWrapper<RouterEntity> {
  final SplashActivity$$ARouter$$Autowired autowired;
  RouterEntityType(SplashActivity$$ARouter$$Autowired autowired) {
    super();
    this.autowired=autowired;
  }
}
