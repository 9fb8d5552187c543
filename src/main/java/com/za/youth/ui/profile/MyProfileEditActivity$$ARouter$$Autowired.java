/*
 * Fetches the router's SerializationService, then copies the "source" string extra from the target
 * MyProfileEditActivity's launching intent into its source field. The target must be a
 * MyProfileEditActivity, or the cast fails.
 */
package com.za.youth.ui.profile;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class MyProfileEditActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = com.alibaba.android.arouter.launcher.ARouter.getInstance().navigation(SerializationService.class);
        MyProfileEditActivity substitute = (MyProfileEditActivity) target;
        substitute.source = substitute.getIntent().getStringExtra("source");
    }
}
