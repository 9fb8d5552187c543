package com.talreren.log;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

    // The library's own R carries the numeric id of the app's build; aapt must keep it.
    @Test
    public void libraryRIdResolvesToTheAppLabel() {
        Context context = RuntimeEnvironment.getApplication();
        String label = context.getString(R.string.app_name);
        assertEquals(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString(), label);
        assertEquals(com.za.youth.R.string.app_name, R.string.app_name);
    }
}
