/*
 * A second click router with its own numbering: a View click is sent to one of 30 static handlers
 * picked by an integer id fixed at construction. The stored target is cast to the class that owns
 * that handler, and the clicked view is passed along. Several classes here also appear in the
 * other dispatchers with a different handler, so the choice of dispatcher and id decides which
 * method runs. For example, a PdfView with id 5 reaches onDeleteButtonClick through
 * GroupMemberClickDispatcher but onPdfButtonClick here. Ids 0 to 28 have their own cases, and any
 * other value runs the default.
 */
package app.quanonex.church.appupdate;

import android.view.View;

import app.quanonex.church.common.ui.GivingFundraiserView;
import app.quanonex.church.common.ui.SettingView;
import app.quanonex.church.common.ui.donkey.BrandingQuanoNexView;
import app.quanonex.church.common.ui.media.ImageAndVideoView;
import app.quanonex.church.common.ui.media.PdfView;
import app.quanonex.church.common.ui.sheet.GivingShareSheet;
import app.quanonex.church.discover.DiscoverViewImpl;
import app.quanonex.church.discover.viewholders.FeaturedGroupRowViewHolder;
import app.quanonex.church.fundraiser.createoredit.CreateOrEditFundraiserViewImpl;
import app.quanonex.church.group.detail.GroupDetailViewImpl;
import app.quanonex.church.linkpreview.LinkPreviewView;
import app.quanonex.church.main.calendar.CalendarViewImpl;
import app.quanonex.church.main.giving.charity.list.CharityListPageViewHolder;
import app.quanonex.church.main.giving.charity.list.CharityRowViewHolder;
import app.quanonex.church.main.giving.directdebit.start.EnterDirectDebitAmountViewImpl;
import app.quanonex.church.main.giving.history.viewholders.GivingHistoryBalanceAndTaxRowViewHolder;
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferViewImpl;
import app.quanonex.church.main.mychurch.PostsPageViewHolder;
import app.quanonex.church.post.PostToolbarView;
import app.quanonex.church.post.SharedGroupView;
import app.quanonex.church.post.creatoredit.CreateOrEditPostViewImpl;
import app.quanonex.church.search.SearchActivity;
import app.quanonex.church.settings.SettingsViewImpl;
import app.quanonex.church.settings.payment.GivingSettingsViewImpl;
import app.quanonex.church.signin.createprofile.CreateProfileViewImpl;
import app.quanonex.church.signin.forgotpasswordemail.ForgotPasswordEmailViewImpl;
import app.quanonex.church.twostepsverification.settings.TwoStepsVerificationSettingsViewImpl;
import app.quanonex.church.user.DeleteUserSheet;
import app.quanonex.church.user.editprofile.EditProfileViewImpl;

public final class AppUpdateSecondaryClickDispatcher implements View.OnClickListener {

    /**
     * Final, so a listener built for one button always calls the same handler; a different action
     * needs a new instance.
     */
    public final int id;

    /**
     * For every id, the target's type must match the class named in that case, for example a
     * CharityRowViewHolder for 14. A mismatch throws ClassCastException when the view is clicked,
     * not when the listener is built.
     */
    public final Object target;

    public AppUpdateSecondaryClickDispatcher(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int id = this.id;
        Object target = this.target;
        // Example: id 16 casts the target to GivingHistoryBalanceAndTaxRowViewHolder and calls
        // dispatchTaxContainerClick, while id 30 reaches the default and needs an
        // EditProfileViewImpl.
        switch (id) {
            case 0:
                // The same AppUpdateViewImpl target with AppUpdateClickDispatcher id 0 reaches
                // onCloseButtonClick instead; here id 0 reaches onContinueButtonClick.
                AppUpdateViewImpl.onContinueButtonClick((AppUpdateViewImpl) target, view);
                return;
            case 1:
                // Ids for one target class differ between dispatchers: GivingFundraiserView is id
                // 1 here for handleDeleteClick but id 2 in GroupMemberClickDispatcher for
                // handleGiveClick.
                GivingFundraiserView.handleDeleteClick((GivingFundraiserView) target, view);
                return;
            case 2:
                SettingView.onSettingButtonTapped((SettingView) target, view);
                return;
            case 3:
                BrandingQuanoNexView.onClick((BrandingQuanoNexView) target, view);
                return;
            case 4:
                ImageAndVideoView.onLastImageOverlayClicked((ImageAndVideoView) target, view);
                return;
            case 5:
                PdfView.onPdfButtonClick((PdfView) target, view);
                return;
            case 6:
                GivingShareSheet.handleDownloadClick((GivingShareSheet) target, view);
                return;
            case 7:
                DiscoverViewImpl.forwardProfileClick((DiscoverViewImpl) target, view);
                return;
            case 8:
                FeaturedGroupRowViewHolder.onAccessButtonClick((FeaturedGroupRowViewHolder) target, view);
                return;
            case 9:
                CreateOrEditFundraiserViewImpl.onFundraiserDoneClick((CreateOrEditFundraiserViewImpl) target, view);
                return;
            case 10:
                GroupDetailViewImpl.handleAddGroupMembersClick((GroupDetailViewImpl) target, view);
                return;
            case 11:
                LinkPreviewView.onLinkPreviewClick((LinkPreviewView) target, view);
                return;
            case 12:
                CalendarViewImpl.onCreateEventClick((CalendarViewImpl) target, view);
                return;
            case 13:
                CharityListPageViewHolder.onProfileButtonClick((CharityListPageViewHolder) target, view);
                return;
            case 14:
                // onIncreaseButtonClick on the same class is reached through
                // GroupMemberClickDispatcher id 13, not through this class.
                CharityRowViewHolder.onDecreaseButtonClick((CharityRowViewHolder) target, view);
                return;
            case 15:
                EnterDirectDebitAmountViewImpl.onContinueClicked((EnterDirectDebitAmountViewImpl) target, view);
                return;
            case 16:
                GivingHistoryBalanceAndTaxRowViewHolder.dispatchTaxContainerClick((GivingHistoryBalanceAndTaxRowViewHolder) target, view);
                return;
            case 17:
                MoneyTransferViewImpl.handleNextStepButtonClick((MoneyTransferViewImpl) target, view);
                return;
            case 18:
                PostsPageViewHolder.onPageButtonClick((PostsPageViewHolder) target, view);
                return;
            case 19:
                // PostToolbarView's share handler is id 19 here. Its like and comments handlers
                // are ids in the other two dispatchers: GroupMemberClickDispatcher 18 and
                // AppUpdateClickDispatcher 16.
                PostToolbarView.invokeShareClicked((PostToolbarView) target, view);
                return;
            case 20:
                SharedGroupView.handleDeleteClick((SharedGroupView) target, view);
                return;
            case 21:
                CreateOrEditPostViewImpl.handleSelectGivingActionClick((CreateOrEditPostViewImpl) target, view);
                return;
            case 22:
                SearchActivity.onClearSearchClicked((SearchActivity) target, view);
                return;
            case 23:
                SettingsViewImpl.onNotificationSettingsItemClick((SettingsViewImpl) target, view);
                return;
            case 24:
                GivingSettingsViewImpl.createOrChangePinClicked((GivingSettingsViewImpl) target, view);
                return;
            case 25:
                CreateProfileViewImpl.handleChooseProfilePictureClick((CreateProfileViewImpl) target, view);
                return;
            case 26:
                ForgotPasswordEmailViewImpl.onOpenMyInboxButtonClicked((ForgotPasswordEmailViewImpl) target, view);
                return;
            case 27:
                TwoStepsVerificationSettingsViewImpl.onEnableClick((TwoStepsVerificationSettingsViewImpl) target, view);
                return;
            case 28:
                DeleteUserSheet.onDeleteUserClick((DeleteUserSheet) target, view);
                return;
            // Catch-all for any id outside 0 to 28, including 29 and negatives; the target must
            // then be an EditProfileViewImpl.
            default:
                EditProfileViewImpl.onBirthdayFieldClicked((EditProfileViewImpl) target, view);
                return;
        }
    }
}
