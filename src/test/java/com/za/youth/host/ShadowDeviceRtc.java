package com.za.youth.host;

import com.talreren.zartc.ACMEJNI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's ZARTC engine, whose native libraries (c++_shared, zartc) can't be had on the JVM:
 * robolectric.properties instruments com.talreren.zartc, so that their load and the engine's
 * native calls do nothing and answer zero; the engine itself answers a handle, as a loaded library
 * does (MediaEngine.SDK turns a zero into no engine).
 */
@Implements(ACMEJNI.class)
public class ShadowDeviceRtc {

    @Implementation
    protected static long MediaEngine_SDK() {
        return 1;
    }
}
