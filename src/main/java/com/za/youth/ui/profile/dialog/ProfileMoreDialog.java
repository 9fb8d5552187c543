/*
 * Shows the bottom menu on another user's profile and acts on its choices. show() builds a
 * BaseBottomPopupWindow with button id 2 for report and id 3 for block, whose label depends on
 * presenter.isModelReady(), and registers this class as its click listener. Report opens the
 * shared report dialog, block opens a confirm dialog handled by BlockConfirmListener, and ids 0
 * and 1 invite to or remove from the hall through requestInviteOrRemove, whose
 * InviteResultCallback later rebuilds the menu via setupMenu. setHeaderView must be called before
 * show(), because the header view supplies the user id, presenter and profile state for every
 * action.
 */
package com.za.youth.ui.profile.dialog;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talreren.network.NetworkManager;
import com.za.youth.R;
import com.za.youth.ui.profile.api.ProfileService;
import com.za.youth.ui.profile.tracking.CastleEventReporter;
import com.za.youth.ui.profile.widget.ProfileHeaderView;
import com.za.youth.util2.ReportHelper;
import com.za.youth.widget.AppCommonDialog;
import com.za.youth.widget.bottom_popup_window.BaseBottomPopupWindow;
import com.talreren.base.frame.activity.BaseActivity;
import com.talreren.base.util.ToastUtils;

public class ProfileMoreDialog implements View.OnClickListener {
    Context context;
    ProfileHeaderView headerView;
    /**
     * Created in show(); setupMenu and the report branch dereference it, so they need show() to
     * have run.
     */
    private BaseBottomPopupWindow bottomMenu;

    public ProfileMoreDialog(Context context) {
        this.context = context;

    }

    final void setupMenu() {
        // Applies the same ids and label rule as show() again after the hall state changes.
        bottomMenu.setButtonIds(new int[]{2, 3})
                .setButtonTexts(new String[]{context.getString(R.string.report),
                        headerView.presenter.isModelReady() ? context.getString(R.string.cancel_block) : context.getString(R.string.block_this_man)});
    }

    private void showRemoveFromCastleConfirm() {
       AppCommonDialog alertDialog = AppCommonDialog.create(context);
        alertDialog.setContentText(context.getString(R.string.sure_remove_from_castle));
        alertDialog.setListener(new RemoveFromCastleListener(this));
        alertDialog.show();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()){
            case 2://举报
                // The menu closes before the report dialog opens, while the block branch leaves it
                // open under the confirm dialog.
                bottomMenu.dismiss();
                reportUser();
                break;
            case 3://屏蔽
                showBlockConfirm();
                break;

            case 0:
                // Invites only when the user is not yet in the hall, and the click is reported
                // only when the request is sent.
                if ((headerView != null) && (headerView.userProfile != null)
                        && (!headerView.userProfile.isInHall)) {
                    requestInviteOrRemove(0);
                    CastleEventReporter.reportDisabledButtonClick(headerView.getSource(),
                            headerView.userId,
                            headerView.castleGrade);
                }
                break;

            case 1:
                if ((headerView != null) && (headerView.userProfile != null) &&
                        (headerView.userProfile.isInHall)) {
                    // Removal is refused with a toast while objectHeartValue is positive, for
                    // example 5; at 0 or below the confirm dialog is shown. The click is reported
                    // in both cases.
                    if (headerView.userProfile.objectHeartValue > 0) {
                        ToastUtils.show(context, context.getString(R.string.cannot_remove_from_castle));
                    } else {
                        showRemoveFromCastleConfirm();
                    }
                    CastleEventReporter.reportDisabledListItemClick(headerView.getSource(),
                            headerView.userId,
                            headerView.castleGrade);
                }
                break;
            default:
                break;
        }
    }

    private void showBlockConfirm() {
        // When isModelReady() is true, the prompt and the confirm label use the cancel-block
        // strings; otherwise they use the block strings.
        String s = headerView.presenter.isModelReady()
                ? context.getString(R.string.sure_cancel_block)
                : context.getString(R.string.sure_block);
        String ex = headerView.presenter.isModelReady()
                ? context.getString(R.string.cancel_block)
                : context.getString(R.string.block_this_man);
        AppCommonDialog alertDialog = AppCommonDialog.create(context);
        alertDialog.setContentText(s);
        alertDialog.setSureText(ex);
        alertDialog.setCancelText(context.getString(R.string.click_error));
        alertDialog.setListener(new BlockConfirmListener(this));
        alertDialog.show();
    }

    private void reportUser() {
        if ((context instanceof BaseActivity) && (headerView != null)) {
            // Requires a BaseActivity context, otherwise nothing opens. The report type passed is
            // 3, and ReportToastListener shows the success toast.
            ReportHelper.showReportDialog((BaseActivity) context,
                    3,
                    headerView.userId,
                    null,
                    new ReportToastListener(this));
        }
    }

    public ProfileMoreDialog setHeaderView(ProfileHeaderView view) {
        headerView = view;
        return this;
    }

    public void show(){
        // show() does nothing unless the context is a FragmentActivity and the header view,
        // presenter and profile are all set.
        if(!(context instanceof FragmentActivity)) {
            return;
        }

        if ((headerView == null) || (headerView.presenter == null)
                || (headerView.userProfile == null)) {
            return;
        }

        bottomMenu = BaseBottomPopupWindow.Companion.newInstance();
        DialogFragment fragment = bottomMenu.setButtonIds(new int[]{2, 3})
                .setButtonTexts(new String[]{context.getString(R.string.report),
                        headerView.presenter.isModelReady() ? context.getString(R.string.cancel_block) : context.getString(R.string.block_this_man)})
                .setButtonClickListener(this);
        FragmentManager manager = ((FragmentActivity)context).getSupportFragmentManager();
        fragment.show(manager, "other_profile_report");
        VdsAgent.showDialogFragment(fragment, manager, "other_profile_report");
    }

    /**
     * The callers pass action 0 to invite and 1 to remove. The lifecycle request builder is given
     * null, and InviteResultCallback handles the reply.
     */
    void requestInviteOrRemove(int action) {
        if (headerView == null) {
            return;
        }

        ProfileService service = NetworkManager.createService(ProfileService.class);
        NetworkManager.newLifecycleRequestBuilder(null)
                .createCall(service.inviteOrRemoveHall(headerView.userId, action))
                .subscribe(new InviteResultCallback(this, action));
    }
}
