/*
 * Base for dialogs in the full-screen style, where subclasses supply a layout, an optional width
 * and three setup hooks. The constructor sets the content view and sizes the window. onCreate then
 * runs initViews, initListeners and initData in that order. show declines to display when the host
 * activity is destroyed or finishing. DialogCallback is a confirm and cancel pair that subclasses
 * can reach through the protected listener field.
 */
package com.za.youth.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.R;
import com.talreren.base.util.DimensionUtils;

public abstract class CommonDialog extends Dialog {

    protected DialogCallback listener;

    public CommonDialog(@NonNull Context context){
        this(context, true);
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    /**
     * getLayoutId and getContentWidth are called here, during the base constructor. Subclass
     * overrides therefore run before the subclass's own fields are initialized and must not read
     * them.
     */
    public CommonDialog(@NonNull Context context, boolean isCancelable) {
        super(context, R.style.CommonDialog_Fullscreen);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            final WindowManager.LayoutParams lp = window.getAttributes();
            // A width of zero means the default: screen width less 35 dp on each side. For
            // example, 1080 px at density 3 gives 1080 - 2 * 105 = 870 px.
            if(getContentWidth() != 0){
                lp.width = getContentWidth();
            } else {
                lp.width = DimensionUtils.getDisplayWidth(getContext()) - DimensionUtils.dpToPx(getContext(),35f) * 2;
            }
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        setCancelable(isCancelable);
        setCanceledOnTouchOutside(isCancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initListeners();
        initData();
    }

    protected abstract int getLayoutId();

    protected int getContentWidth(){
        return 0;
    }

    protected abstract void initData();

    protected abstract void initViews();

    protected abstract void initListeners();

    @Override
    public void show() {
        // The dialog's own context wraps the activity in its theme.
        Context context = getContext();
        // Walks the ContextWrapper chain until an Activity is found or the chain ends.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // Showing is skipped silently for a destroyed or finishing activity. If no Activity
            // was found, this check is skipped and the dialog shows.
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
        }
        super.show();
        VdsAgent.showDialog(this);
    }

    public interface DialogCallback {
        void onConfirm();

        void onCancel();
    }
}
