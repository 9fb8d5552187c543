/*
 * Subclasses TypeWrapper so the RouterEntity type argument is available when the injector
 * deserializes the router_entity extra.
 */
package com.za.youth.ui.main;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.za.youth.router.RouterEntity;

class RouterEntityTypeRef extends TypeWrapper<RouterEntity> {
  final MainActivity$$ARouter$$Autowired autowired;

  RouterEntityTypeRef(MainActivity$$ARouter$$Autowired autowired) {
    super();
    this.autowired = autowired;
  }
}
