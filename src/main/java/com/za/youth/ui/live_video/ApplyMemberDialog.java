/*
 * Dialog created with a caller-supplied theme resource, exposing a bind method that takes an
 * applicant entity and an apply flag.
 */
package com.za.youth.ui.live_video;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.za.youth.ui.live_video.entity.ApplyMemberEntity;

public class ApplyMemberDialog extends Dialog {

    public ApplyMemberDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

    }


    public void bindApplyMember(ApplyMemberEntity applyMemberEntity, int isNeedApply) {
    }
}
