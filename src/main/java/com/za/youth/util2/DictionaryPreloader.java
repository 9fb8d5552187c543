package com.za.youth.util2;

import com.za.youth.widget.address.DictionaryHelper;

/**
 * Reads the region dictionary once in the background, so that its cached copy is ready when the
 * first address picker opens.
 */
public class DictionaryPreloader {

    public static void preload() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                DictionaryHelper.getDictionaryArray("province");
            }
        });
    }
}
