/*
 * Layout factory that App.initTitleBarConfig installs in BaseLayoutConfig. When a page needs a
 * failure or empty-state view, it returns the app's default layout built for the requesting
 * context.
 */
package com.za.youth;

import android.content.Context;

import com.za.youth.framework.AppDefaultEmptyLayout;
import com.za.youth.framework.AppDefaultFailLayout;
import com.talreren.base.layout.BaseLayoutConfig;
import com.talreren.base.frame.widget.BaseEmptyLayout;
import com.talreren.base.frame.widget.BaseFailLayout;

class AppLayoutProvider implements BaseLayoutConfig.LayoutFactory {

    final App app;

    AppLayoutProvider(App app) {
        this.app = app;
    }

    @Override
    public BaseFailLayout createFailLayout(Context context) {
        return AppDefaultFailLayout.create(context);
    }

    @Override
    public BaseEmptyLayout createEmptyLayout(Context context) {
        return AppDefaultEmptyLayout.create(context);
    }
}
