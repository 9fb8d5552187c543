/*
 * Copies the url and title string extras of a BaseHtmlActivity's launching intent into its public
 * fields when ARouter injects it.
 */
package com.za.youth.ui.html;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BaseHtmlActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        BaseHtmlActivity substitute = (BaseHtmlActivity)target;
        // A missing extra leaves the field null.
        substitute.url = substitute.getIntent().getStringExtra("url");
        substitute.title = substitute.getIntent().getStringExtra("title");
    }
}
