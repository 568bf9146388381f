/*
 * Binds the view_giving layout. inflate creates the tree and hands its root to bind, which fetches
 * twenty-six children by id one after another, casts each to its field's class, and passes them
 * with the root to the private constructor. The holder is immutable, and every public field and
 * getRoot refer into that one tree. If any id finds nothing, bind throws a NullPointerException
 * naming it instead of returning a partly filled holder; a view of the wrong class throws a
 * ClassCastException.
 */
package app.quanonex.church.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.quanonex.church.R;
import app.quanonex.church.common.ui.ButtonWithImage;
import app.quanonex.church.common.ui.EasyViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

public final class ViewGivingBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object as
   * givingCoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton balanceTopUpButton;

  /**
   * bottomSheet and givingBottomSheetContainer have separate ids and are looked up independently;
   * bind does not check how they are nested.
   */
  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final FrameLayout bottomSheetTopView;

  @NonNull
  public final AppCompatImageButton createFundraiserButton;

  @NonNull
  public final MaterialButton donateButton;

  @NonNull
  public final ButtonWithImage editFundraiserButton;

  /**
   * Typed as plain View: bind applies no cast, so any view class may carry this id.
   */
  @NonNull
  public final View fundraiserButtonsDivider;

  @NonNull
  public final MaterialTextView givingBalanceShortageTextView;

  @NonNull
  public final ConstraintLayout givingBottomSheetContainer;

  @NonNull
  public final MaterialTextView givingChooseDonateOptionTextView;

  /**
   * Not looked up: bind assigns the root itself, so this field and getRoot return the same
   * CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout givingCoordinatorLayout;

  @NonNull
  public final FrameLayout givingDonateOptionSheetOverlay;

  @NonNull
  public final ConstraintLayout givingEditFundraiserContainer;

  @NonNull
  public final ProgressBar givingStartIdealTransactionActivityIndicator;

  @NonNull
  public final AppCompatImageButton historyButton;

  @NonNull
  public final MaterialButton recurringDonationButton;

  @NonNull
  public final AppCompatImageButton shareButton;

  @NonNull
  public final MaterialButton showMoreCharitiesButton;

  @NonNull
  public final MaterialButton singleDonationButton;

  /**
   * Like the divider, held as plain View with no cast, so the layout can change this view's class
   * without breaking bind.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final ButtonWithImage stopFundraiserButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialTextView titleTextView;

  @NonNull
  public final LinearLayout titlesContainer;

  /**
   * bind casts the view with id toolbar to ConstraintLayout, so the layout must declare it as that
   * class or a subclass.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final EasyViewPager viewPager;

  /**
   * Takes the root plus twenty-seven views in field order. Several parameters share a type, such
   * as the five MaterialButtons and four ConstraintLayouts, so swapping two of them in bind's call
   * would still compile yet point fields at the wrong views.
   */
  private ViewGivingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton balanceTopUpButton,
      @NonNull ConstraintLayout bottomSheet, @NonNull FrameLayout bottomSheetTopView,
      @NonNull AppCompatImageButton createFundraiserButton, @NonNull MaterialButton donateButton,
      @NonNull ButtonWithImage editFundraiserButton, @NonNull View fundraiserButtonsDivider,
      @NonNull MaterialTextView givingBalanceShortageTextView,
      @NonNull ConstraintLayout givingBottomSheetContainer,
      @NonNull MaterialTextView givingChooseDonateOptionTextView,
      @NonNull CoordinatorLayout givingCoordinatorLayout,
      @NonNull FrameLayout givingDonateOptionSheetOverlay,
      @NonNull ConstraintLayout givingEditFundraiserContainer,
      @NonNull ProgressBar givingStartIdealTransactionActivityIndicator,
      @NonNull AppCompatImageButton historyButton,
      @NonNull MaterialButton recurringDonationButton, @NonNull AppCompatImageButton shareButton,
      @NonNull MaterialButton showMoreCharitiesButton,
      @NonNull MaterialButton singleDonationButton, @NonNull View statusBarView,
      @NonNull ButtonWithImage stopFundraiserButton, @NonNull TabLayout tabLayout,
      @NonNull MaterialTextView titleTextView, @NonNull LinearLayout titlesContainer,
      @NonNull ConstraintLayout toolbar, @NonNull EasyViewPager viewPager) {
    // Assignments only; the constructor checks nothing, so the non-null guarantee comes entirely
    // from bind's lookups.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.balanceTopUpButton = balanceTopUpButton;
    this.bottomSheet = bottomSheet;
    this.bottomSheetTopView = bottomSheetTopView;
    this.createFundraiserButton = createFundraiserButton;
    this.donateButton = donateButton;
    this.editFundraiserButton = editFundraiserButton;
    this.fundraiserButtonsDivider = fundraiserButtonsDivider;
    this.givingBalanceShortageTextView = givingBalanceShortageTextView;
    this.givingBottomSheetContainer = givingBottomSheetContainer;
    this.givingChooseDonateOptionTextView = givingChooseDonateOptionTextView;
    this.givingCoordinatorLayout = givingCoordinatorLayout;
    this.givingDonateOptionSheetOverlay = givingDonateOptionSheetOverlay;
    this.givingEditFundraiserContainer = givingEditFundraiserContainer;
    this.givingStartIdealTransactionActivityIndicator = givingStartIdealTransactionActivityIndicator;
    this.historyButton = historyButton;
    this.recurringDonationButton = recurringDonationButton;
    this.shareButton = shareButton;
    this.showMoreCharitiesButton = showMoreCharitiesButton;
    this.singleDonationButton = singleDonationButton;
    this.statusBarView = statusBarView;
    this.stopFundraiserButton = stopFundraiserButton;
    this.tabLayout = tabLayout;
    this.titleTextView = titleTextView;
    this.titlesContainer = titlesContainer;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  /**
   * Returns the same instance as givingCoordinatorLayout, since bind fills both from rootView.
   */
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGivingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout parameters and is left detached for the caller
    // to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGivingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so inflate returns the layout's root rather than parent, which
    // bind casts to CoordinatorLayout. Attaching is then done with addView, which throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.view_giving, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGivingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the fields' alphabetical order, and the first null result breaks out of this
    // block, so only the earliest missing id is reported even when several are absent.
    missingId: {
      id = R.id.app_bar_layout;
      // findChildViewById searches the views inside the root, not the root itself; where an id
      // appears more than once, the first match found is bound.
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.app_bar_layout);
      if (appBarLayout == null) {
        break missingId;
      }

      // Each lookup names the id twice, once for the message and once for the search. The two must
      // stay equal, or a failure would report a different view than the one missing. Ids keep the
      // layout's own spelling, snake_case here and camelCase elsewhere.
      id = R.id.balance_top_up_button;
      MaterialButton balanceTopUpButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.balance_top_up_button);
      if (balanceTopUpButton == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      ConstraintLayout bottomSheet = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.bottom_sheet);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_top_view;
      FrameLayout bottomSheetTopView = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.bottom_sheet_top_view);
      if (bottomSheetTopView == null) {
        break missingId;
      }

      id = R.id.create_fundraiser_button;
      AppCompatImageButton createFundraiserButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, R.id.create_fundraiser_button);
      if (createFundraiserButton == null) {
        break missingId;
      }

      id = R.id.donate_button;
      MaterialButton donateButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.donate_button);
      if (donateButton == null) {
        break missingId;
      }

      id = R.id.edit_fundraiser_button;
      ButtonWithImage editFundraiserButton = (ButtonWithImage) ViewBindings.findChildViewById(rootView, R.id.edit_fundraiser_button);
      if (editFundraiserButton == null) {
        break missingId;
      }

      id = R.id.fundraiserButtonsDivider;
      View fundraiserButtonsDivider = ViewBindings.findChildViewById(rootView, R.id.fundraiserButtonsDivider);
      if (fundraiserButtonsDivider == null) {
        break missingId;
      }

      id = R.id.givingBalanceShortageTextView;
      MaterialTextView givingBalanceShortageTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.givingBalanceShortageTextView);
      if (givingBalanceShortageTextView == null) {
        break missingId;
      }

      id = R.id.givingBottomSheetContainer;
      ConstraintLayout givingBottomSheetContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.givingBottomSheetContainer);
      if (givingBottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.givingChooseDonateOptionTextView;
      MaterialTextView givingChooseDonateOptionTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.givingChooseDonateOptionTextView);
      if (givingChooseDonateOptionTextView == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so id is left unchanged. The cast sits after eleven
      // lookups, so a root of another class is detected only if those all succeed; a missing
      // earlier view is reported first, as a NullPointerException.
      CoordinatorLayout givingCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.givingDonateOptionSheetOverlay;
      FrameLayout givingDonateOptionSheetOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.givingDonateOptionSheetOverlay);
      if (givingDonateOptionSheetOverlay == null) {
        break missingId;
      }

      id = R.id.givingEditFundraiserContainer;
      ConstraintLayout givingEditFundraiserContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.givingEditFundraiserContainer);
      if (givingEditFundraiserContainer == null) {
        break missingId;
      }

      id = R.id.givingStartIdealTransactionActivityIndicator;
      ProgressBar givingStartIdealTransactionActivityIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.givingStartIdealTransactionActivityIndicator);
      if (givingStartIdealTransactionActivityIndicator == null) {
        break missingId;
      }

      id = R.id.history_button;
      AppCompatImageButton historyButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, R.id.history_button);
      if (historyButton == null) {
        break missingId;
      }

      id = R.id.recurring_donation_button;
      MaterialButton recurringDonationButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.recurring_donation_button);
      if (recurringDonationButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      AppCompatImageButton shareButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, R.id.share_button);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.show_more_charities_button;
      MaterialButton showMoreCharitiesButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.show_more_charities_button);
      if (showMoreCharitiesButton == null) {
        break missingId;
      }

      id = R.id.single_donation_button;
      MaterialButton singleDonationButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.single_donation_button);
      if (singleDonationButton == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      View statusBarView = ViewBindings.findChildViewById(rootView, R.id.statusBarView);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.stop_fundraiser_button;
      ButtonWithImage stopFundraiserButton = (ButtonWithImage) ViewBindings.findChildViewById(rootView, R.id.stop_fundraiser_button);
      if (stopFundraiserButton == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, R.id.tab_layout);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      MaterialTextView titleTextView = (MaterialTextView) ViewBindings.findChildViewById(rootView, R.id.title_text_view);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.titlesContainer;
      LinearLayout titlesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.titlesContainer);
      if (titlesContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Cast to ConstraintLayout; a view of another class with this id throws a ClassCastException
      // here rather than being reported as missing.
      ConstraintLayout toolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // The last lookup: reaching the return below means all twenty-six children were found and
      // cast.
      EasyViewPager viewPager = (EasyViewPager) ViewBindings.findChildViewById(rootView, R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object as givingCoordinatorLayout, so the
      // holder stores the root twice under two names.
      return new ViewGivingBinding((CoordinatorLayout) rootView, appBarLayout, balanceTopUpButton,
          bottomSheet, bottomSheetTopView, createFundraiserButton, donateButton,
          editFundraiserButton, fundraiserButtonsDivider, givingBalanceShortageTextView,
          givingBottomSheetContainer, givingChooseDonateOptionTextView, givingCoordinatorLayout,
          givingDonateOptionSheetOverlay, givingEditFundraiserContainer,
          givingStartIdealTransactionActivityIndicator, historyButton, recurringDonationButton,
          shareButton, showMoreCharitiesButton, singleDonationButton, statusBarView,
          stopFundraiserButton, tabLayout, titleTextView, titlesContainer, toolbar, viewPager);
    }
    // Reached only through a break. For example, with history_button and tab_layout both absent,
    // the fourteen lookups before history_button succeed, id stops at R.id.history_button, and the
    // message ends in id/history_button, while tab_layout is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
