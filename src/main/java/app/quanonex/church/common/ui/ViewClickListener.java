/*
 * Gathers thirty click handlers from screens across the app behind a single View.OnClickListener.
 * The kind fixed at construction picks a branch. Each branch casts the stored target to one screen
 * or view-holder type and passes it, with the clicked view, to a static method of that type. Kind
 * and target must be created as a matching pair, because a wrong target type fails only when the
 * click arrives, with ClassCastException.
 */
package app.quanonex.church.common.ui;

import android.view.View;

import app.quanonex.church.common.ui.media.ImageOrVideoButton;
import app.quanonex.church.discover.DiscoverViewImpl;
import app.quanonex.church.group.accessrequests.GroupAccessRequestRowViewHolder;
import app.quanonex.church.group.edit.CreateOrEditGroupViewImpl;
import app.quanonex.church.main.calendar.CalendarViewImpl;
import app.quanonex.church.main.calendar.createoredit.CreateOrEditEventViewImpl;
import app.quanonex.church.main.giving.charity.amount.CharityAmountViewImpl;
import app.quanonex.church.main.giving.charity.list.CharityRowViewHolder;
import app.quanonex.church.main.giving.ideal.start.StartIdealTransactionViewImpl;
import app.quanonex.church.main.giving.pin.confirmation.PinConfirmationViewImpl;
import app.quanonex.church.myaccount.MyAccountViewImpl;
import app.quanonex.church.notifications.askorenablepushpermission.AskOrEnablePushPermissionActivity;
import app.quanonex.church.post.PostToolbarView;
import app.quanonex.church.post.SharedDiscoverGroupsView;
import app.quanonex.church.post.SharedGroupView;
import app.quanonex.church.post.creatoredit.CreateOrEditPostViewImpl;
import app.quanonex.church.post.rows.PostBaseRowViewHolder;
import app.quanonex.church.settings.SettingsViewImpl;
import app.quanonex.church.settings.information.InformationViewImpl;
import app.quanonex.church.settings.payment.GivingSettingsViewImpl;
import app.quanonex.church.signin.confirmaccount.ConfirmAccountViewImpl;
import app.quanonex.church.signin.enteremail.EnterEmailViewImpl;
import app.quanonex.church.twostepsverification.confirm.ConfirmTwoStepsVerificationViewImpl;
import app.quanonex.church.twostepsverification.settings.TwoStepsVerificationSettingsViewImpl;
import app.quanonex.church.user.detail.FancyUserDetailView;
import app.quanonex.church.user.detail.UserDetailViewImpl;
import app.quanonex.church.user.list.UserListViewImpl;
import app.quanonex.church.user.unapprovedusers.UnapprovedUserRowViewHolder;

public final class ViewClickListener implements View.OnClickListener {
    /**
     * Named cases run from 0 to 28. Any other value, including 29 or a negative number, falls
     * through to the approve-button handler.
     */
    public final int kind;
    /**
     * Held as Object so one class can serve every screen; its runtime type decides which kind is
     * usable, for example a CalendarViewImpl works only with kind 6.
     */
    public final Object target;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // Kinds 0 to 2 serve shared widgets: the delete click of GivingCharitiesView, the
            // close button of SearchView and the delete button of ImageOrVideoButton.
            case 0:
                GivingCharitiesView.handleDeleteClick(((GivingCharitiesView) target), view);
                return;
            case 1:
                SearchView.onCloseButtonTapped((SearchView) target, view);
                return;
            case 2:
                ImageOrVideoButton.handleDeleteButtonClick(((ImageOrVideoButton) target), view);
                return;
            case 3:
                DiscoverViewImpl.forwardShareClick(((DiscoverViewImpl) target), view);
                return;
            // Kinds 4, 9 and 18 and the default branch take row view holders as targets, not whole
            // screens.
            case 4:
                GroupAccessRequestRowViewHolder.denyAccessClicked(
                        ((GroupAccessRequestRowViewHolder) target), view);
                return;
            case 5:
                CreateOrEditGroupViewImpl.onGroupPictureButtonClick(
                        ((CreateOrEditGroupViewImpl) target), view);
                return;
            case 6:
                CalendarViewImpl.onProfileButtonClick(((CalendarViewImpl) target), view);
                return;
            case 7:
                // Kinds 7, 8, 10 and 24 all call a method named onButtonClick on different
                // classes, so only the kind tells them apart.
                CreateOrEditEventViewImpl.onButtonClick((CreateOrEditEventViewImpl) this.target, view);
                return;
            case 8:
                CharityAmountViewImpl.onButtonClick((CharityAmountViewImpl) this.target, view);
                return;
            case 9:
                CharityRowViewHolder.onDonationAmountClick(((CharityRowViewHolder) target), view);
                return;
            case 10:
                StartIdealTransactionViewImpl.onButtonClick((StartIdealTransactionViewImpl) target, view);
                return;
            case 11:
                // Kinds 11 to 13 cover PIN confirmation, the terms item in my account and the
                // push-permission prompt's continue button.
                PinConfirmationViewImpl.onContinueButtonClick(
                        ((PinConfirmationViewImpl) target), view);
                return;
            case 12:
                MyAccountViewImpl.onTermsAndConditionsItemClicked(
                        ((MyAccountViewImpl) target), view);
                return;
            case 13:
                AskOrEnablePushPermissionActivity.onContinueButtonClick(
                        ((AskOrEnablePushPermissionActivity) target), view);
                return;
            case 14:
                // Kinds 14 to 18 belong to post screens. Kinds 15 and 16 cast to different
                // shared-group views, so a SharedGroupView built with kind 15 fails on click.
                PostToolbarView.invokeCreateCommentClicked(
                        ((PostToolbarView) target), view);
                return;
            case 15:
                SharedDiscoverGroupsView.invokeDeleteButtonClicked(
                        ((SharedDiscoverGroupsView) target), view);
                return;
            case 16:
                SharedGroupView.handleButtonClick(((SharedGroupView) target), view);
                return;
            case 17:
                CreateOrEditPostViewImpl.handleChooseMediaClick(
                        ((CreateOrEditPostViewImpl) target), view);
                return;
            case 18:
                PostBaseRowViewHolder.onMessageClick(((PostBaseRowViewHolder) target), view);
                return;
            case 19:
                // Kinds 19 to 21 are settings screens, 22 and 23 are sign-in screens, and 24 and
                // 25 are two-step verification screens.
                SettingsViewImpl.onInformationItemClick(
                        ((SettingsViewImpl) target), view);
                return;
            case 20:
                InformationViewImpl.clickInstagramButton(
                        ((InformationViewImpl) target), view);
                return;
            case 21:
                GivingSettingsViewImpl.historyClicked(
                        ((GivingSettingsViewImpl) target), view);
                return;
            case 22:
                ConfirmAccountViewImpl.onOpenMyInboxClicked(
                        ((ConfirmAccountViewImpl) target), view);
                return;
            case 23:
                EnterEmailViewImpl.onContinueClicked(
                        ((EnterEmailViewImpl) target), view);
                return;
            case 24:
                ConfirmTwoStepsVerificationViewImpl.onButtonClick(
                        (ConfirmTwoStepsVerificationViewImpl) target, view);
                return;
            case 25:
                TwoStepsVerificationSettingsViewImpl.onDisableClick(
                        ((TwoStepsVerificationSettingsViewImpl) target), view);
                return;
            case 26:
                // Kinds 26 to 28 target user detail and user list screens.
                FancyUserDetailView.onDescriptionClick(((FancyUserDetailView) target), view);
                return;
            case 27:
                UserDetailViewImpl.onRightArrowClicked(((UserDetailViewImpl) target), view);
                return;
            case 28:
                UserListViewImpl.onProfileButtonClicked(((UserListViewImpl) target), view);
                return;
            default:
                // Catches every kind not matched above, so an unexpected code still runs this
                // handler rather than doing nothing.
                UnapprovedUserRowViewHolder.onApproveButtonClick(
                        ((UnapprovedUserRowViewHolder) target), view);
                return;

        }
    }
}
