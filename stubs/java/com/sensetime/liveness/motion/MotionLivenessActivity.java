/*
 * Stand-in for SenseTime's motion liveness check (com.sensetime.liveness.motion.MotionLivenessActivity),
 * which no registry here serves and whose face detection is native. Without it no liveness can be
 * shown, so the check ends at once as one the user left: RESULT_CANCELED, with no result data.
 */
package com.sensetime.liveness.motion;

import android.app.Activity;
import android.os.Bundle;

public class MotionLivenessActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
