/*
 * Bottom sheet that asks in two steps whether to delete a moment. Tapping delete opens an
 * AppCommonDialog confirmation, and only its sure button reaches the OnDeleteListener. Views are
 * looked up through a per-fragment cache that is emptied when the view is destroyed. The listener
 * is dropped in onDestroy, so a confirmation after that does nothing. The static accessors let the
 * package's click listeners reach the private listener and the confirmation method.
 */
package com.za.youth.ui.moments.personal.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.renvovia.base.BasicPopupFragment;
import com.za.youth.R;
import com.za.youth.ui.live_video.service.LiveService;
import com.za.youth.widget.AppCommonDialog;
import com.talreren.network.NetworkManager;

import java.util.HashMap;

public final class DeleteDialog extends BasicPopupFragment {
    private LiveService liveService;
    private OnDeleteListener listener;
    private HashMap viewCache;

    private void showConfirmDialog() {
        AppCommonDialog instance = AppCommonDialog.create(getContext());
        instance.setContentText("确定删除这条瞬间吗？");
        instance.setSureText("删除");
        instance.setCancelText("取消");
        instance.setListener(new ConfirmDialogListener(this));
        instance.show();
    }

    public static final OnDeleteListener getListener(DeleteDialog dialog) {
        return dialog.listener;
    }

    public static final void confirmDelete(DeleteDialog dialog) {
        dialog.showConfirmDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog onCreateDialog = super.onCreateDialog(bundle);
        // Touching outside the sheet or pressing back closes it.
        onCreateDialog.setCanceledOnTouchOutside(true);
        Window window = onCreateDialog.getWindow();
        window.setWindowAnimations(R.style.BottomPopupWindow);
        window = onCreateDialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window = onCreateDialog.getWindow();
        // Full width by content height (MATCH_PARENT, WRAP_CONTENT), anchored to the bottom by
        // gravity 80 (Gravity.BOTTOM).
        window.setLayout(-1, -2);
        window = onCreateDialog.getWindow();
        window.setGravity(80);
        onCreateDialog.setCancelable(true);
        return onCreateDialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener stops a confirmation that arrives after destroy from calling back.
        this.listener = null;
    }

    @Override
    public void initData() {
        ((TextView) findViewCached(R.id.tv_cancel)).setOnClickListener(new CancelClickListener(this));
        ((TextView) findViewCached(R.id.tv_delete)).setOnClickListener(new DeleteClickListener(this));
    }

    @Override
    public void onPreCreate(Bundle bundle) {
        setStyle(0, R.style.DialogFullScreen);
        Object service = NetworkManager.createService(LiveService.class);
        this.liveService = (LiveService) service;
    }

    public final void setListener(OnDeleteListener onDeleteListener) {
        this.listener = onDeleteListener;
    }

    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A cached null counts as a miss, so a view that was not found earlier is looked up again.
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View root = getView();
        // Before the view exists, or after it is destroyed, null is returned and nothing is
        // cached.
        if (root == null) {
            return null;
        }
        view = root.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache stops it from handing out views of the destroyed layout when the
        // fragment's view is recreated.
        clearViewCache();
    }

    @Override
    public int getLayoutId() {
        return R.layout.moment_delete_dialog;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public interface OnDeleteListener {
        void onDeleteConfirmed();
    }
}
