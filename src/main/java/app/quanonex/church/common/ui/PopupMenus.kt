/*
 * Shows popup menus at arbitrary screen coordinates. PopupMenu needs an anchor view, so
 * placeAnchorView first adds a 1x1 view to the activity's content view at the given Position. The
 * menu is then inflated from a resource, and item clicks go to a callback. The dismiss listener
 * removes that anchor again. Each show* helper builds on popupMenu, hides optional items, and
 * calls show().
 */
package app.quanonex.church.common.ui

import android.app.Activity
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.getContentView
import app.quanonex.church.common.extension.android.setLayoutHeight
import app.quanonex.church.common.extension.android.setLayoutWidth
import app.quanonex.church.model.Charity
import app.quanonex.church.model.Position
import app.quanonex.church.user.MinimalUser

/**
 * Collection of helper methods to show various popup menus.
 */
object PopupMenus {

    /**
     * Builds the popup but does not show it. The anchor is added at once and is removed only by
     * the dismiss listener, so a popup that is never shown leaves its anchor in the content view.
     */
    fun popupMenu(
        activity: Activity,
        menuRes: Int,
        position: Position,
        titles: Map<Int, String>? = null,
        onItemClick: ((MenuItem) -> Unit)? = null
    ): PopupMenu {
        val anchorView = placeAnchorView(activity, position)
        val popup = PopupMenu(activity, anchorView)
        popup.menuInflater.inflate(menuRes, popup.menu)
        popup.setOnMenuItemClickListener { menuItem ->
            onItemClick?.invoke(menuItem)
            // Returns true to mark every click as handled, even when onItemClick is null.
            true
        }
        popup.setOnDismissListener {
            activity.getContentView().removeView(anchorView)
        }
        // Replaces the inflated titles after inflation. Each key must be an item id in the
        // inflated menu.
        titles?.forEach { popup.menu.findItem(it.key).title = it.value }
        return popup
    }

    fun showCharityAdminMenu(
        activity: Activity,
        position: Position,
        charity: Charity,
        isStopVisible: Boolean = true,
        onEditCharityClicked: (charity: Charity) -> Unit,
        onStopCharityClicked: (charity: Charity) -> Unit
    ) {
        val popup = PopupMenus.popupMenu(activity, R.menu.charity_admin, position) { item ->
            when (item.itemId) {
                R.id.editCharityMenuItem -> onEditCharityClicked(charity)
                R.id.stopCharityMenuItem -> onStopCharityClicked(charity)
            }
        }
        // Visibility can only be changed after popupMenu has inflated the menu, and it must be set
        // before show().
        popup.menu.findItem(R.id.stopCharityMenuItem).isVisible = isStopVisible
        popup.show()
    }

    fun showUserAdminMenu(
        activity: Activity,
        position: Position,
        user: MinimalUser,
        onDeleteUserClicked: (user: MinimalUser) -> Unit
    ) {
        popupMenu(activity, R.menu.menu_user_admin, position) { item ->
            when (item.itemId) {
                R.id.deleteUserMenuItem -> onDeleteUserClicked(user)
            }
        }.show()
    }

    fun showGroupAdminPopup(
        activity: Activity,
        position: Position,
        user: MinimalUser,
        isMakeAdminVisible: Boolean = true,
        isDeleteVisible: Boolean = true,
        onMakeGroupMemberClicked: (user: MinimalUser) -> Unit,
        onDeleteGroupMemberClicked: (user: MinimalUser) -> Unit
    ) {
        // The delete item's title is built from a string resource with the user's first name
        // inserted.
        val titles = mapOf(
            R.id.deleteGroupMemberMenuItem to activity.getString(R.string.delete_group_member, user.firstName)
        )
        val popup = popupMenu(activity, R.menu.group_admin, position, titles) { item ->
            when (item.itemId) {
                R.id.makeGroupAdminMenuItem -> onMakeGroupMemberClicked(user)
                R.id.deleteGroupMemberMenuItem -> onDeleteGroupMemberClicked(user)
            }
        }
        // Both toggles default to true, so both items show unless the caller hides them.
        popup.menu.findItem(R.id.makeGroupAdminMenuItem).isVisible = isMakeAdminVisible
        popup.menu.findItem(R.id.deleteGroupMemberMenuItem).isVisible = isDeleteVisible
        popup.show()
    }

    // Adds a 1x1 view at the given position to serve as the popup's anchor
    fun placeAnchorView(activity: Activity, position: Position): View {
        // The view's x and y are measured in the content view's coordinates, so Position must be
        // given in that same space.
        val view = View(activity)
        activity.getContentView().addView(view)
        view.setLayoutWidth(1)
        view.setLayoutHeight(1)
        view.x = position.x
        view.y = position.y
        return view
    }
}
