/*
 * Routes a View click to one of 30 branches, chosen by an integer id that is fixed at construction
 * together with the object the branch acts on. Ids 0 to 27 call static handlers on the class the
 * target is cast to, while id 28 and the default branch do their work inline. For id 28 the target
 * is a DateSelectionDialog, which optionally performs its feedback, notifies its listener and then
 * has close(false, false) called. Any other unmatched id, negatives included, treats the target as
 * an f_2: it runs one of two calls on it, reports hours, minutes and seconds through
 * DateTimePickerDialogUtilKt.notifyTimePicked when H is set, and finally calls a(false, false).
 */
package app.quanonex.church.appupdate;

import android.view.View;

import app.quanonex.church.common.extension.datetimepicker.DateTimePickerDialogUtilKt;
import app.quanonex.church.common.ui.GivingCharitiesView;
import app.quanonex.church.common.ui.SearchView;
import app.quanonex.church.common.ui.sheet.GivingShareSheet;
import app.quanonex.church.discover.DiscoverViewImpl;
import app.quanonex.church.discover.viewholders.DiscoverGroupViewHolder;
import app.quanonex.church.fundraiser.createoredit.CreateOrEditFundraiserViewImpl;
import app.quanonex.church.group.accessrequests.GroupAccessRequestRowViewHolder;
import app.quanonex.church.group.edit.CreateOrEditGroupViewImpl;
import app.quanonex.church.main.calendar.CalendarViewImpl;
import app.quanonex.church.main.calendar.detail.EventDetailViewImpl;
import app.quanonex.church.main.giving.directdebit.iban.EnterIbanViewImpl;
import app.quanonex.church.main.giving.ideal.start.StartIdealTransactionViewImpl;
import app.quanonex.church.main.giving.pin.forgot.ForgotPinViewImpl;
import app.quanonex.church.myaccount.MyAccountViewImpl;
import app.quanonex.church.notifications.askorenablepushpermission.AskOrEnablePushPermissionActivity;
import app.quanonex.church.post.PostToolbarView;
import app.quanonex.church.post.SharedDiscoverGroupsView;
import app.quanonex.church.post.detail.CommentRowViewHolder;
import app.quanonex.church.post.detail.PostDetailViewImpl;
import app.quanonex.church.post.rows.PostSharedPostRowViewHolder;
import app.quanonex.church.settings.SettingsViewImpl;
import app.quanonex.church.settings.payment.GivingSettingsViewImpl;
import app.quanonex.church.signin.enterpassword.EnterPasswordViewImpl;
import app.quanonex.church.twostepsverification.enabled.TwoStepsVerificationEnabledViewImpl;
import app.quanonex.church.user.detail.ProfileItemViewHolder;
import app.quanonex.church.user.editprofile.EditProfileViewImpl;
import app.quanonex.church.user.profile.UserProfileActivity;

import com.wdullaer.materialdatetimepicker.time.f_2;

import dateselection.DateSelectionDialog;

import timeselection.TimeSetAdapter;

import java.text.SimpleDateFormat;

public final class AppUpdateClickDispatcher implements View.OnClickListener {

    /**
     * The case number is local to this class, so the same value selects different handlers
     * elsewhere: 0 here reaches AppUpdateViewImpl.onCloseButtonClick, while in
     * AppUpdateSecondaryClickDispatcher it reaches onContinueButtonClick.
     */
    public final int id;

    /**
     * Its required type depends on id: case 25 expects a plain View, case 28 a DateSelectionDialog
     * and the default an f_2. The creator must match these, or the cast fails on click.
     */
    public final Object target;

    public AppUpdateClickDispatcher(int id, Object target) {

        this.id = id;

        this.target = target;

    }

    @Override

    public final void onClick(View view) {

        int id = this.id;

        Object target = this.target;

        // Example: id 11 casts the target to EnterIbanViewImpl and calls handleContinueClick,
        // while id 40 matches no case and runs the default branch.
        switch (id) {

            case 0:

                AppUpdateViewImpl.onCloseButtonClick((AppUpdateViewImpl) target, view);

                return;

            case 1:

                GivingCharitiesView.handleGiveClick((GivingCharitiesView) target, view);

                return;

            case 2:

                SearchView.onClearButtonTapped((SearchView) target, view);

                return;

            case 3:

                GivingShareSheet.handleCopyClick((GivingShareSheet) target, view);

                return;

            case 4:

                DiscoverViewImpl.forwardSearchClick((DiscoverViewImpl) target, view);

                return;

            case 5:

                DiscoverGroupViewHolder.onAccessButtonClick((DiscoverGroupViewHolder) target, view);

                return;

            case 6:

                CreateOrEditFundraiserViewImpl.onFundraiserActionClick((CreateOrEditFundraiserViewImpl) target, view);

                return;

            case 7:

                GroupAccessRequestRowViewHolder.grantAccessClicked((GroupAccessRequestRowViewHolder) target, view);

                return;

            case 8:

                CreateOrEditGroupViewImpl.onGroupAdminSettingsItemClick((CreateOrEditGroupViewImpl) target, view);

                return;

            case 9:

                CalendarViewImpl.onCalendarTabClick((CalendarViewImpl) target, view);

                return;

            case 10:

                EventDetailViewImpl.onEventActionClick((EventDetailViewImpl) target, view);

                return;

            case 11:

                EnterIbanViewImpl.handleContinueClick((EnterIbanViewImpl) target, view);

                return;

            case 12:

                StartIdealTransactionViewImpl.handleStartClick((StartIdealTransactionViewImpl) target, view);

                return;

            case 13:

                ForgotPinViewImpl.onContinueButtonClick((ForgotPinViewImpl) target, view);

                return;

            case 14:

                MyAccountViewImpl.onDeleteAccountItemClicked((MyAccountViewImpl) target, view);

                return;

            case 15:

                AskOrEnablePushPermissionActivity.onNotificationViewClick((AskOrEnablePushPermissionActivity) target, view);

                return;

            case 16:

                PostToolbarView.invokeCommentsClicked((PostToolbarView) target, view);

                return;

            case 17:

                SharedDiscoverGroupsView.invokeActionButtonClicked((SharedDiscoverGroupsView) target, view);

                return;

            case 18:

                CommentRowViewHolder.onMessageContainerClick((CommentRowViewHolder) target, view);

                return;

            case 19:

                PostDetailViewImpl.onPostDetailClick((PostDetailViewImpl) target, view);

                return;

            case 20:

                PostSharedPostRowViewHolder.onSharedPostMessageClicked((PostSharedPostRowViewHolder) target, view);

                return;

            case 21:

                SettingsViewImpl.onMyAccountItemClick((SettingsViewImpl) target, view);

                return;

            case 22:

                GivingSettingsViewImpl.selectBankClicked((GivingSettingsViewImpl) target, view);

                return;

            case 23:

                EnterPasswordViewImpl.onContinueClicked((EnterPasswordViewImpl) target, view);

                return;

            case 24:

                TwoStepsVerificationEnabledViewImpl.onCloseButtonClicked((TwoStepsVerificationEnabledViewImpl) target, view);

                return;

            case 25:

                // Here the target is cast only to View, so any view can be passed for this id.
                ProfileItemViewHolder.onContainerClick((View) target, view);

                return;

            case 26:

                EditProfileViewImpl.onChangePictureClicked((EditProfileViewImpl) target, view);

                return;

            case 27:

                UserProfileActivity.onEditProfileClick((UserProfileActivity) target, view);

                return;

            case 28:

                DateSelectionDialog dateDialog = (DateSelectionDialog) target;

                SimpleDateFormat simpleDateFormat = DateSelectionDialog.dateFormat;

                // Feedback is skipped when feedbackEnabled is false, but notifyListener and close
                // still run.
                if (dateDialog.feedbackEnabled) {

                    dateDialog.feedback.perform();

                }

                // The listener is notified before close(false, false) is called.
                dateDialog.notifyListener();

                dateDialog.close(false, false);

                return;

            default:

                f_2 timeDialog = (f_2) target;

                // Exactly one of i(false) or u() runs: i(false) when x0 is set and m() returns
                // true, u() otherwise. Whichever runs does so before H is read.
                if (timeDialog.x0 && timeDialog.m()) {

                    timeDialog.i(false);

                } else {

                    timeDialog.u();

                }

                // H may be null, in which case no time is reported but a(false, false) still runs.
                // When H is set it must be a TimeSetAdapter, because its callback is read through
                // that cast.
                f_2.c_2 listener = timeDialog.H;

                if (listener != null) {

                    // The three values are read from U one after another and passed in hours,
                    // minutes, seconds order, together with the f_2 itself.
                    int hours = timeDialog.U.getHours();

                    int minutes = timeDialog.U.getMinutes();

                    int seconds = timeDialog.U.getSeconds();

                    DateTimePickerDialogUtilKt.notifyTimePicked(((TimeSetAdapter) listener).callback, timeDialog, hours, minutes, seconds);

                }

                // Runs on both paths, whether or not a listener was notified.
                timeDialog.a(false, false);

                return;

        }

    }

}
