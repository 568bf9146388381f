/*
 * Routes a View click to one of 30 handler calls, chosen by an integer id that is fixed at
 * construction together with the object the handler acts on. Each instance wraps one (id, target)
 * pair, so this single class serves as the click listener for many unrelated screens. onClick
 * reads both final fields, casts the target to the type the chosen handler expects and passes the
 * clicked view along. The creator must pair each id with a target of the matching type, because a
 * mismatch only shows up as a ClassCastException at click time. Ids 0 to 28 have their own cases;
 * every other value, negative ones included, reaches the default branch.
 */
package app.quanonex.church.addgroupmember;

import android.view.View;

import app.quanonex.church.common.ui.FancyDetailView;
import app.quanonex.church.common.ui.GivingFundraiserView;
import app.quanonex.church.common.ui.donkey.selectgroup.SelectGroupListView;
import app.quanonex.church.common.ui.media.ImageOrVideoButton;
import app.quanonex.church.common.ui.media.PdfView;
import app.quanonex.church.common.ui.sheet.ShareSheet;
import app.quanonex.church.cropphoto.CropPhotoViewImpl;
import app.quanonex.church.discover.DiscoverViewImpl;
import app.quanonex.church.linkpreview.LinkPreviewView;
import app.quanonex.church.main.calendar.CalendarViewImpl;
import app.quanonex.church.main.calendar.detail.EventDetailViewImpl;
import app.quanonex.church.main.giving.charity.list.CharityListPageViewHolder;
import app.quanonex.church.main.giving.charity.list.CharityRowViewHolder;
import app.quanonex.church.main.giving.ideal.selectbank.SelectBankViewImpl;
import app.quanonex.church.main.giving.pin.PinViewImpl;
import app.quanonex.church.myaccount.MyAccountViewImpl;
import app.quanonex.church.myaccount.deleteaccount.DeleteAccountViewImpl;
import app.quanonex.church.post.PostToolbarView;
import app.quanonex.church.post.SharedGroupView;
import app.quanonex.church.post.SharedPostView;
import app.quanonex.church.post.creatoredit.CreateOrEditPostViewImpl;
import app.quanonex.church.post.rows.PostBaseRowViewHolder;
import app.quanonex.church.search.SearchActivity;
import app.quanonex.church.settings.SettingsViewImpl;
import app.quanonex.church.signin.choosepassword.ChoosePasswordViewImpl;
import app.quanonex.church.signin.createprofile.CreateProfileViewImpl;
import app.quanonex.church.twostepsverification.settings.TwoStepsVerificationSettingsViewImpl;
import app.quanonex.church.user.DeleteUserSheet;

import handler.ClickHandler;
import handler.ViewAction;

public final class GroupMemberClickDispatcher implements View.OnClickListener {

    /**
     * Selects the branch in onClick. The numbering is local to this class, so the same number
     * means a different handler in the other dispatchers: 2 here is
     * GivingFundraiserView.handleGiveClick, while in AppUpdateClickDispatcher it is
     * SearchView.onClearButtonTapped.
     */
    public final int id;

    /**
     * Held as Object because its required type depends on id: a ClickHandler for 0, a ViewAction
     * for 19, and for every other id the class that owns the handler named in that case.
     */
    public final Object target;

    public GroupMemberClickDispatcher(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int id = this.id;
        Object target = this.target;
        // Example: id 13 casts the target to CharityRowViewHolder and calls onIncreaseButtonClick,
        // while id 29 or -1 matches no case and calls DeleteUserSheet.onConfirmDeleteClick.
        switch (id) {
            case 0:
                // Unlike most cases, the target here is a ClickHandler rather than a screen
                // object. It is passed to a static method on GroupMemberRowViewHolder, which is
                // referenced without an import and so sits in this package.
                GroupMemberRowViewHolder.onRowClick((ClickHandler) target, view);
                return;
            case 1:
                FancyDetailView.onDescriptionClick((FancyDetailView) target, view);
                return;
            case 2:
                GivingFundraiserView.handleGiveClick((GivingFundraiserView) target, view);
                return;
            case 3:
                SelectGroupListView.onDismissClick((SelectGroupListView) target, view);
                return;
            case 4:
                ImageOrVideoButton.handleImageOrVideoClick((ImageOrVideoButton) target, view);
                return;
            case 5:
                PdfView.onDeleteButtonClick((PdfView) target, view);
                return;
            case 6:
                ShareSheet.onCopyButtonClicked((ShareSheet) target, view);
                return;
            case 7:
                CropPhotoViewImpl.onDoneButtonClick((CropPhotoViewImpl) target, view);
                return;
            case 8:
                DiscoverViewImpl.forwardCreateGroupClick((DiscoverViewImpl) target, view);
                return;
            case 9:
                LinkPreviewView.onRemoveClick((LinkPreviewView) target, view);
                return;
            case 10:
                CalendarViewImpl.onGroupTitleClick((CalendarViewImpl) target, view);
                return;
            case 11:
                EventDetailViewImpl.handleEventClick((EventDetailViewImpl) target, view);
                return;
            case 12:
                CharityListPageViewHolder.onBalanceTopUpClick((CharityListPageViewHolder) target, view);
                return;
            case 13:
                CharityRowViewHolder.onIncreaseButtonClick((CharityRowViewHolder) target, view);
                return;
            case 14:
                SelectBankViewImpl.handleContinueClick((SelectBankViewImpl) target, view);
                return;
            case 15:
                PinViewImpl.onForgotPinButtonClick((PinViewImpl) target, view);
                return;
            case 16:
                MyAccountViewImpl.onTwoStepsVerificationSettingsItemClicked((MyAccountViewImpl) target, view);
                return;
            case 17:
                DeleteAccountViewImpl.handleDeleteClick((DeleteAccountViewImpl) target, view);
                return;
            case 18:
                PostToolbarView.invokeLikeClicked((PostToolbarView) target, view);
                return;
            case 19:
                // Cases 18 and 19 both call into PostToolbarView, but 19 expects a ViewAction
                // target rather than a PostToolbarView, so the two ids cannot share one target.
                PostToolbarView.invokeShowPostLikersClicked((ViewAction) target, view);
                return;
            case 20:
                SharedGroupView.handleActionClick((SharedGroupView) target, view);
                return;
            case 21:
                SharedPostView.onDeleteButtonClick((SharedPostView) target, view);
                return;
            case 22:
                CreateOrEditPostViewImpl.handleSelectPdfClick((CreateOrEditPostViewImpl) target, view);
                return;
            case 23:
                PostBaseRowViewHolder.forwardClickToItem((PostBaseRowViewHolder) target, view);
                return;
            case 24:
                SearchActivity.onCreateGroupCardClicked((SearchActivity) target, view);
                return;
            case 25:
                SettingsViewImpl.onGivingSettingsItemClick((SettingsViewImpl) target, view);
                return;
            case 26:
                ChoosePasswordViewImpl.handleSubmitClick((ChoosePasswordViewImpl) target, view);
                return;
            case 27:
                CreateProfileViewImpl.handleFinishButtonClick((CreateProfileViewImpl) target, view);
                return;
            case 28:
                TwoStepsVerificationSettingsViewImpl.onChangeNumberClick((TwoStepsVerificationSettingsViewImpl) target, view);
                return;
            // Catch-all for any id above 28 or below 0. A mistyped id therefore fails with a
            // ClassCastException, unless its target happens to be a DeleteUserSheet.
            default:
                DeleteUserSheet.onConfirmDeleteClick((DeleteUserSheet) target, view);
                return;
        }
    }
}
