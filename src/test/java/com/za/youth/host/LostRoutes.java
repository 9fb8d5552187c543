package com.za.youth.host;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.DegradeService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The host's record of the routes that the app asked for and the build doesn't hold yet (the main
 * screen comes with its own issue): ARouter hands each such path to its DegradeService.
 */
public class LostRoutes implements DegradeService {

    public static final List<String> PATHS = new CopyOnWriteArrayList<>();

    @Override
    public void onLost(Context context, Postcard postcard) {
        PATHS.add(postcard.getPath());
    }

    @Override
    public void init(Context context) {
    }
}
