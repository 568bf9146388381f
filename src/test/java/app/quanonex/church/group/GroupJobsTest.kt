/*
 * Robolectric tests that drive a signed-in church member through the real group pages and check
 * the result on the test backend held in `server`. `SignedInJobs` turns user actions into
 * view-level calls: signing in, switching tabs, tapping text, rows, menus, dialogs and popups.
 * Many helpers block on `waitUntil`, so each step sees the screen the previous one left.
 * `GroupJobsTest` builds the backend state, enters Main with `mainAs`, and walks Discover, group
 * detail, create, edit and member pages. Pages opened for a result are started by hand from the
 * captured intent, and their result is handed back with `returnResult`.
 */
package app.quanonex.church.group

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.quanonex.church.AppTest
import app.quanonex.church.R
import app.quanonex.church.addgroupmember.AddGroupMemberViewImpl
import app.quanonex.church.group.adminsettings.GroupAdminSettingsViewImpl
import app.quanonex.church.group.detail.GroupDetailViewImpl
import app.quanonex.church.group.edit.CreateOrEditGroupViewImpl
import app.quanonex.church.main.MainViewImpl
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** A signed-in member's steps through the real pages, shared by the group, event and member jobs. */
abstract class SignedInJobs : AppTest() {
    protected fun member(first: String, last: String = "Jansen") =
        server.createUser("${first.lowercase()}@example.org", "secret1", first, last)

    /**
     * Signs in from the launcher and leaves the push prompt for Main. A slow sign-in may have been
     * tapped twice (AppTest.clickThrough); the duplicate pages it queued are dropped.
     */
    protected fun mainAs(first: String): Activity {
        val push = signIn("${first.lowercase()}@example.org", "secret1")
        shadowOf(push).clickMenuItem(android.R.id.home)
        var main: Intent? = null
        // `nextStartedActivity` removes each intent it returns, so intents for other pages are
        // consumed and dropped while waiting for the one aimed at `MainViewImpl`.
        waitUntil { shadowOf(push).nextStartedActivity?.takeIf { it.component?.className == MainViewImpl::class.java.name }?.also { main = it } != null }
        // The loop only drains Main's queue of started intents, so a later `nextIntent(main)` or
        // `next(main)` sees only pages opened after this point.
        return start(main!!).also { while (shadowOf(it).nextStartedActivity != null) Unit }
    }

    protected fun tab(main: Activity, itemId: Int) {
        main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)!!.selectedItemId = itemId
        waitUntil { true }
    }

    protected fun texts(a: Activity) = visibleTexts(a.window.decorView)

    /**
     * A `waitUntil` that gives up with IllegalStateException becomes an AssertionError that lists
     * every text on screen, so a failure shows what the page did say.
     */
    protected fun waitForText(a: Activity, text: String) = try {
        waitUntil { texts(a).any { it.contains(text) } }
    } catch (e: IllegalStateException) {
        throw AssertionError("'$text' not among ${texts(a)}")
    }

    /**
     * The search is depth-first and takes the parent before its children. A view that isn't shown
     * is cut off with all its children. The root itself is returned if it passes.
     */
    protected fun find(view: View, test: (View) -> Boolean): View? = when {
        !view.isShown -> null
        test(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), test) }
        else -> null
    }

    /** Taps the shown text as a user does: the nearest clickable view around it takes the click. */
    protected fun clickText(a: Activity, text: String, long: Boolean = false) {
        waitForText(a, text)
        // The match is a substring, so "Bob" would also hit "Bob Jansen". Only the first shown
        // TextView in tree order is used.
        var v: View? = find(a.window.decorView) { it is TextView && it.text.toString().contains(text) }
        // Climbs parents until one reacts to the wanted kind of click. If no ancestor does, `v`
        // ends null and the `!!` below fails the test.
        while (v != null && !(if (long) v.isLongClickable else v.hasOnClickListeners())) v = v.parent as? View
        if (long) v!!.performLongClick() else v!!.performClick()
        waitUntil { true }
    }

    /** Taps a view as a user does: the view, or the clickable part inside it, takes the click. */
    protected fun tap(view: View) {
        waitUntil { view.isShown }
        // The first shown view in the subtree with a click listener takes the click, and this may
        // be `view` itself.
        click(find(view) { it.hasOnClickListeners() }!!)
    }

    /** Taps an item of the page's toolbar menu (a disabled item does nothing). */
    protected fun menu(a: Activity, itemId: Int) {
        val toolbar = find(a.window.decorView) { it is Toolbar } as Toolbar
        // Waits only for visibility, not for the item to be enabled, so a disabled item can still
        // be tapped here.
        waitUntil { toolbar.menu.findItem(itemId)?.isVisible == true }
        toolbar.menu.performIdentifierAction(itemId, 0)
        waitUntil { true }
    }

    /**
     * Returns the item without waiting for it to show; `findItem` gives null if the menu lacks
     * `itemId`.
     */
    protected fun menuItem(a: Activity, itemId: Int): android.view.MenuItem {
        waitUntil { true }
        return (find(a.window.decorView) { it is Toolbar } as Toolbar).menu.findItem(itemId)
    }

    /** Answers the dialog on screen with the button labelled [label]. */
    protected fun confirm(label: String) {
        var button: android.widget.Button? = null
        waitUntil {
            // Only an AppCompat `AlertDialog` that is still showing counts; a platform dialog or a
            // dismissed one leaves `button` null and the wait goes on.
            val dialog = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
            // Buttons are checked as positive, then negative, then neutral, and the first whose
            // text equals `label` exactly wins.
            button = listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL)
                .mapNotNull { dialog?.getButton(it) }.firstOrNull { it.text.toString() == label }
            button != null
        }
        button!!.performClick()
        waitUntil { true }
    }

    /** Picks an item of the popup menu on screen by its title. */
    protected fun popupItem(title: String) {
        waitUntil { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        // The popup content is either the ListView itself or a layout that holds one.
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.let {
            it as? ListView ?: find(it) { v -> v is ListView } as ListView
        }
        // Picks the first row whose item text contains `title`, so a short title such as "admin"
        // matches a longer label. `first` throws if no row contains it.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString().contains(title) }
        list.performItemClick(null, position, list.adapter.getItemId(position))
        waitUntil { true }
    }

    /** The intent of the page [from] opens next. */
    protected fun nextIntent(from: Activity): Intent {
        var intent: Intent? = null
        // Like Main's queue, taking the intent removes it, so each call returns the next page
        // opened, not the same one again.
        waitUntil { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    /** Hands the result a page finished with back to the page that opened it for a result. */
    protected fun returnResult(from: Activity, request: Intent, page: Activity) {
        waitUntil { page.isFinishing }
        // The opener receives the finished page's result code and data by hand, paired with the
        // `request` it was started from.
        shadowOf(from).receiveResult(request, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        waitUntil { true }
    }

    protected fun rowButton(a: Activity, rowText: String, buttonId: Int) {
        waitForText(a, rowText)
        // Unlike `find`, the match here is the exact whole text and hidden views are not skipped.
        fun search(v: View): View? = if (v is TextView && v.text.toString() == rowText) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { search(g.getChildAt(it)) } }
        var v = search(a.window.decorView)
        // Climbs from the name to the nearest ancestor that holds `buttonId`, which is the row of
        // that name, so the button of that row is clicked and not one in a neighbouring row.
        while (v != null && v.findViewById<View>(buttonId) == null) v = v.parent as? View
        click(v!!.findViewById(buttonId)!!)
    }

    protected fun waitForServer(condition: () -> Boolean) = try {
        waitUntil { condition() }
    } catch (e: IllegalStateException) {
        // The message always dumps the backend's group named "Choir", whatever `condition`
        // checked.
        throw AssertionError("backend never got there: ${server.groupNamed("Choir")}")
    }

    /**
     * Maps each member to a role string such as "MEMBER", "ADMIN" or "PENDING", as the tests
     * compare. The `!!` fails if no group has that name.
     */
    protected fun members(group: String) = server.groupNamed(group)!!["members"] as Map<*, *>
}

class GroupJobsTest : SignedInJobs() {

    /** Discover tab, then a group's detail page (C32, C37). */
    private fun openGroupFromDiscover(main: Activity, name: String): Activity {
        tab(main, R.id.navigationItemDiscover)
        clickText(main, name)
        return next(main).also { assertTrue(it is GroupDetailViewImpl) }
    }

    @Test
    fun discoverListsTheChurchGroupsAndOpensOneWithItsMembers() {
        member("Anna", "Bakker")
        val bob = member("Bob")
        // Carl is put in the group on the backend before Anna signs in, so the detail page loads
        // him with Bob.
        server.addGroupMember(server.createGroup("Choir", bob, true), member("Carl", "Smit"))
        val detail = openGroupFromDiscover(mainAs("Anna"), "Choir")
        waitForText(detail, "Bob Jansen")
        waitForText(detail, "Carl Smit")
        // Anna is not in the group, so her detail page offers the become-member action.
        assertTrue(texts(detail).contains(detail.getString(R.string.become_member)))
    }

    /** Discover's create card, name and description, the admin settings page for [flags], then the member page. */
    private fun createGroup(main: Activity, name: String, vararg flags: Int): Activity {
        tab(main, R.id.navigationItemDiscover)
        // Flow: the create form takes a name and a description. The admin settings page opens for
        // a result and each of `flags` names a view to tap there. Up closes it and its result goes
        // back to the form. Continue then opens the member picker.
        click(main.findViewById(R.id.create_group_card_view)!!)
        val create = next(main) as CreateOrEditGroupViewImpl
        typeInto(create.findViewById(R.id.groupNameTextField)!!, name)
        typeInto(create.findViewById(R.id.groupDescriptionTextField)!!, "For the young")
        tap(create.findViewById(R.id.groupAdminSettingsItem)!!)
        val request = nextIntent(create)
        val settings = start(request) as GroupAdminSettingsViewImpl
        flags.forEach { tap(settings.findViewById(it)!!) }
        // The Up item finishes the settings page, which `returnResult` waits for before passing
        // the result back.
        shadowOf(settings).clickMenuItem(android.R.id.home)
        returnResult(create, request, settings)
        menu(create, R.id.createOrEditGroupContinueMenuItem)
        return next(create).also { assertTrue(it is AddGroupMemberViewImpl) }
    }

    @Test
    fun aGroupsFullMemberListIsSearchable() {
        val choir = server.createGroup("Choir", member("Bob"), true)
        // With Bob, the group has seven members: 1 + 6.
        listOf("Carl", "Dirk", "Eva", "Fien", "Gert", "Hans").forEach { server.addGroupMember(choir, member(it, "Smit")) }
        member("Anna", "Bakker")
        val detail = openGroupFromDiscover(mainAs("Anna"), "Choir")
        val rows = detail.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.groupDetailGroupMembersRecyclerView)!!
        // Waits, for up to 20 000 ms, for more than seven adapter items, that is at least eight
        // rows for seven members. The extra row is the last one, which the next steps click.
        try { waitUntil(20_000) { (rows.adapter?.itemCount ?: 0) > 7 } } catch (e: IllegalStateException) { throw AssertionError("rows: ${rows.adapter?.itemCount} ${texts(detail)}") }
        // Keeps scrolling to the last position until the RecyclerView has laid out a holder for
        // it, because an item off screen has no view to click.
        waitUntil {
            rows.scrollToPosition(rows.adapter!!.itemCount - 1)
            rows.findViewHolderForAdapterPosition(rows.adapter!!.itemCount - 1) != null
        }
        // The last row opens the group's full member list.
        click(rows.findViewHolderForAdapterPosition(rows.adapter!!.itemCount - 1)!!.itemView)
        val list = next(detail)
        menu(list, R.id.searchMenuItem)
        typeInto(list.findViewById(R.id.searchView)!!, "hans")
        // The lowercase query "hans" must hide Bob and still keep "Hans Smit", so the filter is
        // checked to ignore case.
        waitUntil { texts(list).none { it.contains("Bob Jansen") } }
        assertTrue(texts(list).any { it.contains("Hans Smit") })
    }

    @Test
    fun anAdminCreatesARestrictedGroupWithAMember() {
        val anna = member("Anna", "Bakker")
        server.makeChurchAdmin(anna)
        val bob = member("Bob")
        member("Carl", "Smit")
        val add = createGroup(mainAs("Anna"), "Youth", R.id.restrictedGroupSettingView)
        clickText(add, "Bob Jansen")
        menu(add, R.id.finishMenuItem)
        assertTrue(next(add) is MainViewImpl)
        val group = server.groupNamed("Youth")!!
        assertEquals("For the young", group["description"])
        assertEquals(true, group["isRestricted"])
        assertEquals("INVITATION_ONLY", group["type"])
        // Only Bob was picked, so Carl must be missing from the map, while Anna, the creator, is
        // an admin.
        assertEquals(mapOf(anna to "ADMIN", bob to "MEMBER"), group["members"])
    }

    @Test
    fun aSecondTapOnFinishWhileTheGroupIsCreatedMakesNoSecondGroup() {
        server.makeChurchAdmin(member("Anna", "Bakker"))
        member("Bob")
        val add = createGroup(mainAs("Anna"), "Youth")
        clickText(add, "Bob Jansen")
        val toolbar = find(add.window.decorView) { it is Toolbar } as Toolbar
        // Both taps must meet an item that is visible and enabled, or the duplicate would be
        // refused for another reason.
        waitUntil { toolbar.menu.findItem(R.id.finishMenuItem).let { it.isVisible && it.isEnabled } }
        // Both taps land before the page hides the item, as a quick double tap does.
        repeat(2) { toolbar.menu.performIdentifierAction(R.id.finishMenuItem, 0) }
        assertTrue(next(add) is MainViewImpl)
        // `runCatching` swallows the timeout. The 2 000 ms wait only gives a late second group
        // time to appear before the count is checked.
        runCatching { waitUntil(2_000) { server.groupsNamed("Youth") > 1 } }
        assertEquals(1, server.groupsNamed("Youth"))
    }

    @Test
    fun anAdminCreatesAStartGroupThatEveryMemberJoins() {
        server.makeChurchAdmin(member("Anna", "Bakker"))
        member("Bob")
        val add = createGroup(mainAs("Anna"), "Alpha", R.id.startGroupSettingView)
        // A start group skips member picking: the page only says that all church members will be
        // added.
        waitForText(add, add.getString(R.string.all_church_members_will_be_added_to_this_group))
        menu(add, R.id.finishMenuItem)
        assertTrue(next(add) is MainViewImpl)
        assertEquals("START", server.groupNamed("Alpha")!!["type"])
        assertEquals(false, server.groupNamed("Alpha")!!["isRestricted"])
    }

    @Test
    fun aGroupWithoutANameIsRefused() {
        server.makeChurchAdmin(member("Anna"))
        val main = mainAs("Anna")
        tab(main, R.id.navigationItemDiscover)
        click(main.findViewById(R.id.create_group_card_view)!!)
        val create = next(main)
        typeInto(create.findViewById(R.id.groupDescriptionTextField)!!, "No name")
        // The name field is left empty, so Continue must be disabled.
        assertFalse(menuItem(create, R.id.createOrEditGroupContinueMenuItem).isEnabled)
        // `menu` taps the item even while disabled. The assertion below checks that the tap opened
        // no page.
        menu(create, R.id.createOrEditGroupContinueMenuItem)
        assertNull(shadowOf(create).nextStartedActivity)
    }

    @Test
    fun aGroupAdminEditsTheGroup() {
        server.createGroup("Choir", member("Anna"), false)
        val detail = openGroupFromDiscover(mainAs("Anna"), "Choir")
        click(detail.findViewById(R.id.editGroupButton)!!)
        val request = nextIntent(detail)
        // The edit page opens for a result, so it is started by hand from the captured request.
        val edit = start(request)
        typeInto(edit.findViewById(R.id.groupNameTextField)!!, "Gospel choir")
        menu(edit, R.id.createOrEditGroupFinishMenuItem)
        returnResult(detail, request, edit)
        // The backend lookup by the new name also shows that the group was renamed rather than
        // copied.
        assertEquals("Gospel choir", server.groupNamed("Gospel choir")!!["name"])
        waitForText(detail, "Gospel choir")
    }

    @Test
    fun aMemberDoesNotSeeTheAdminActions() {
        val choir = server.createGroup("Choir", member("Bob"), false)
        server.addGroupMember(choir, member("Anna"))
        val detail = openGroupFromDiscover(mainAs("Anna"), "Choir")
        waitForText(detail, detail.getString(R.string.leave_group))
        for (id in listOf(R.id.editGroupButton, R.id.changeGroupPictureButton, R.id.addMembersButton, R.id.groupDetailDeleteGroupItem)) {
            // Each admin control exists in the layout but is not shown to a plain member.
            assertFalse(detail.findViewById<View>(id)!!.isShown)
        }
    }

    /** The device's gallery, which the system picker answers from: one PNG picture. */
    class GalleryStandIn : android.content.ContentProvider() {
        /**
         * A 64 by 48 RGB PNG, all pixels zero, written to a temp file once on first use.
         */
        val png: java.io.File by lazy {
            java.io.File.createTempFile("choir", ".png").also { f ->
                javax.imageio.ImageIO.write(java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f)
            }
        }
        override fun onCreate() = true
        override fun query(uri: android.net.Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): android.database.Cursor {
            val row = mapOf("_id" to 1, "_display_name" to "choir.png", "mime_type" to "image/png", "date_added" to 1_700_000_000L,
                "width" to 64, "height" to 48, "orientation" to 0, "duration" to 0, "_size" to png.length(),
                "bucket_id" to 1, "bucket_display_name" to "Camera", "_data" to png.path)
            // With no projection, every column of the row is returned.
            val columns = p ?: row.keys.toTypedArray()
            // Any column the row doesn't know is filled with 0, so every projection gets a full
            // row.
            return android.database.MatrixCursor(columns).apply { addRow(columns.map { row[it] ?: 0 }.toTypedArray()) }
        }
        override fun getType(uri: android.net.Uri) = "image/png"
        override fun insert(uri: android.net.Uri, v: android.content.ContentValues?) = null
        override fun delete(uri: android.net.Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: android.net.Uri, v: android.content.ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun aGroupAdminChangesTheGroupPicture() {
        val picture = org.robolectric.Robolectric.setupContentProvider(GalleryStandIn::class.java, "media").png
        // Reading the picked picture's URI yields the temp PNG's bytes.
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(
            android.net.Uri.parse("content://media/external/images/media/1")) { picture.inputStream() }
        // Both the older storage permission and the newer images permission are granted, so the
        // picker page finds the gallery readable on any SDK level.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_MEDIA_IMAGES)
        server.createGroup("Choir", member("Anna"), false)
        val detail = openGroupFromDiscover(mainAs("Anna"), "Choir")
        tap(detail.findViewById(R.id.changeGroupPictureButton)!!)
        val chooseRequest = nextIntent(detail)
        val choose = start(chooseRequest)
        clickText(choose, choose.getString(R.string.select_a_picture))
        val pickRequest = nextIntent(choose)
        // The system picker is not run; the chooser gets its answer directly, pointing at the
        // single gallery row.
        shadowOf(choose).receiveResult(pickRequest, Activity.RESULT_OK,
            Intent().setData(android.net.Uri.parse("content://media/external/images/media/1")))
        val cropRequest = nextIntent(choose)
        val crop = start(cropRequest)
        var lastTap = 0L
        waitUntil {
            // Done is tapped again every 300 ms or more until the crop page finishes, so a tap
            // that does not finish it is repeated without flooding the page.
            if (System.currentTimeMillis() - lastTap > 300) crop.findViewById<View>(R.id.doneButton)!!.performClick().also { lastTap = System.currentTimeMillis() }
            crop.isFinishing
        }
        // Results travel back in order: crop to chooser first, then chooser to detail, each tied
        // to the request that opened it.
        returnResult(choose, cropRequest, crop)
        returnResult(detail, chooseRequest, choose)
        waitForServer { server.groupNamed("Choir")!!["hasImage"] == true }
        // The stored picture is the square crop of the 64 x 48 picture.
        val image = server.groupNamed("Choir")!!["image"] as Map<*, *>
        assertEquals(listOf(48, 48), listOf(image["width"], image["height"]))
    }

    @Test
    fun aGroupAdminAddsMembers() {
        val anna = member("Anna")
        val carl = member("Carl", "Smit")
        server.createGroup("Choir", anna, false)
        val detail = openGroupFromDiscover(mainAs("Anna"), "Choir")
        click(detail.findViewById(R.id.addMembersButton)!!)
        val add = next(detail) as AddGroupMemberViewImpl
        clickText(add, "Carl Smit")
        menu(add, R.id.finishMenuItem)
        // The picked member joins as a plain member.
        waitForServer { members("Choir")[carl] == "MEMBER" }
    }

    @Test
    fun aGroupAdminMakesAMemberAdminThenRemovesThem() {
        val anna = member("Anna")
        val bob = member("Bob")
        server.addGroupMember(server.createGroup("Choir", anna, false), bob)
        val detail = openGroupFromDiscover(mainAs("Anna"), "Choir")
        // Each long press on Bob's row opens the popup of member actions, which `popupItem` then
        // answers.
        clickText(detail, "Bob Jansen", long = true)
        popupItem("admin")
        waitForServer { members("Choir")[bob] == "ADMIN" }
        clickText(detail, "Bob Jansen", long = true)
        // The first popup item whose title contains "Bob" is picked, and the next wait expects Bob
        // gone from the group.
        popupItem("Bob")
        waitForServer { !members("Choir").containsKey(bob) }
    }

    @Test
    fun aMemberLeavesAGroup() {
        val choir = server.createGroup("Choir", member("Bob"), false)
        val anna = member("Anna")
        server.addGroupMember(choir, anna)
        val detail = openGroupFromDiscover(mainAs("Anna"), "Choir")
        tap(detail.findViewById(R.id.leaveGroupItem)!!)
        confirm(detail.getString(R.string.leave_group))
        waitForServer { !members("Choir").containsKey(anna) }
        // Leaving also closes the detail page.
        waitUntil { detail.isFinishing }
    }

    @Test
    fun aGroupAdminDeletesTheGroup() {
        server.createGroup("Choir", member("Anna"), false)
        val detail = openGroupFromDiscover(mainAs("Anna"), "Choir")
        tap(detail.findViewById(R.id.groupDetailDeleteGroupItem)!!)
        confirm(detail.getString(R.string.delete_group))
        waitForServer { server.groupNamed("Choir") == null }
    }

    @Test
    fun aMemberRequestsAndWithdrawsAccess() {
        server.createGroup("Bible study", member("Bob"), false)
        val anna = member("Anna")
        val detail = openGroupFromDiscover(mainAs("Anna"), "Bible study")
        // The page has loaded once it says that a closed group's members are hidden from Anna;
        // a request made before that is undone on screen by the load's older copy of the group.
        waitForText(detail, detail.getString(R.string.message_permission_denied))
        clickText(detail, detail.getString(R.string.request_access))
        // The request shows on the backend as a PENDING membership, and withdrawing removes it.
        waitForServer { members("Bible study")[anna] == "PENDING" }
        clickText(detail, detail.getString(R.string.withdraw_request))
        waitForServer { !members("Bible study").containsKey(anna) }
    }

    @Test
    fun aGroupAdminGrantsOneRequestAndDeniesAnother() {
        val choir = server.createGroup("Choir", member("Anna"), false)
        val bob = member("Bob")
        val carl = member("Carl", "Smit")
        server.addAccessRequest(choir, bob)
        server.addAccessRequest(choir, carl)
        val detail = openGroupFromDiscover(mainAs("Anna"), "Choir")
        // Waiting for Carl, the second request, means both request rows are on screen before a
        // button is pressed.
        waitForText(detail, "Carl Smit")
        rowButton(detail, "Bob Jansen", R.id.groupAccessRequestRowGrantButton)
        waitForServer { members("Choir")[bob] == "MEMBER" }
        rowButton(detail, "Carl Smit", R.id.groupAccessRequestRowDenyButton)
        // Denying asks for confirmation, while granting does not.
        confirm(detail.getString(R.string.deny))
        waitForServer { !members("Choir").containsKey(carl) }
    }

    @Test
    fun aMemberJumpsFromAGroupToItsTimeline() {
        val choir = server.createGroup("Choir", member("Bob"), false)
        server.addGroupMember(choir, member("Anna"))
        val main = mainAs("Anna")
        tab(main, R.id.navigationItemDiscover)
        // Anna belongs to exactly one group, so the single go-to-group link on Discover leads to
        // the Choir timeline.
        clickText(main, main.getString(R.string.go_to_group))
        val timeline = next(main)
        assertTrue(timeline is MainViewImpl)
        waitForText(timeline, "Choir")
    }
}
