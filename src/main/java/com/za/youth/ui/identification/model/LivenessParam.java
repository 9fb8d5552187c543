/*
 * Liveness detection settings sent by the server; the field initializers give the values an
 * instance holds until something sets them.
 */
package com.za.youth.ui.identification.model;

import com.za.youth.framework.network.ApiResponse;

import java.util.Arrays;

/**
 * 活体验证配置
 */
public class LivenessParam extends ApiResponse.ApiResponseData {

    public static int MODE_ONE = 1;
    public static int MODE_TWO = 2;
    public static int MODE_THREE = 3;
    public static int MODE_FOUR = 4;

    public int livenessSequence[] = new int[]{
            0, 3,
    }; //检测顺序

    public int livenessLevel = 2;//检测难度

    public boolean isVoicePrompt = true; //是否检测语音提示

    public float hacknessThresholdScore = 0.95f;//活体检测阈值

    public boolean canVerify;//是否可以认证


    @Override
    public String toString() {
        // With the default values this gives MotionLivenessParam{difficulty=2, hasVoice=true,
        // sequences=[0, 3], threshold=0.95}; canVerify is left out.
        return "MotionLivenessParam{" +
                "difficulty=" + livenessLevel +
                ", hasVoice=" + isVoicePrompt +
                ", sequences=" + Arrays.toString(livenessSequence) +
                ", threshold=" + hacknessThresholdScore +
                '}';
    }
}
