/*
 * Runs the main screen: a bottom navigation bar with five tab views, showing in a content
 * container whichever view the data source reports as the active tab. A tab tap goes to the
 * delegate; the screen then reflects the data source through updateUI, which refreshes the two
 * badges, hides disabled tabs and swaps the content view. It also reads launch data from the
 * intent: the deep link, one-time JSON parameters, group-access notification payloads and
 * notification actions. On Oreo and later it registers five notification channels. Lifecycle
 * events are passed on to every tab view, so onCreate must run before anything that touches the
 * binding or the lateinit tab views.
 */
package app.quanonex.church.main

import android.app.NotificationChannel
import android.app.NotificationManager
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.view.Menu
import android.view.View
import androidx.core.content.ContextCompat
import app.quanonex.church.R
import app.quanonex.church.common.extension.android.beginDelayedTransition
import app.quanonex.church.common.extension.android.color
import app.quanonex.church.common.extension.android.notificationManager
import app.quanonex.church.common.extension.android.setUseFullscreen
import app.quanonex.church.common.extension.android.startActivity
import app.quanonex.church.common.extension.json.moshi
import app.quanonex.church.common.mvc.BaseView
import app.quanonex.church.common.ui.transition.NoActivityTransition
import app.quanonex.church.common.ui.transition.ParallelAutoTransition
import app.quanonex.church.databinding.ViewMainBinding
import app.quanonex.church.discover.DiscoverViewImpl
import app.quanonex.church.donkey.DonkeyBaseActivity
import app.quanonex.church.donkey.DonkeyBaseView
import app.quanonex.church.main.calendar.CalendarViewImpl
import app.quanonex.church.main.giving.GivingViewImpl
import app.quanonex.church.main.mychurch.MyChurchViewImpl
import app.quanonex.church.model.Church
import app.quanonex.church.model.Denomination
import app.quanonex.church.model.myChurchIconResId
import app.quanonex.church.model.userListName
import app.quanonex.church.notifications.NotificationType
import app.quanonex.church.notifications.push.payloads.UserAccessDeniedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAccessGrantedToGroupNotificationPayload
import app.quanonex.church.notifications.push.payloads.UserAddedToGroupNotificationPayload
import app.quanonex.church.signin.createprofile.CreateProfileViewImpl
import app.quanonex.church.user.list.UserListViewImpl
import com.google.android.material.navigation.NavigationBarView
import kotlin.reflect.KClass

class MainViewImpl :
    MainView,
    DonkeyBaseActivity() {

    /**
     * Reselection is worked out before the delegate is told, because activeTab reads the data
     * source and the delegate call may change it. A tap on the tab that is already active is also
     * passed to that tab's view through onMainTabReselected; a tap on another tab only reaches the
     * delegate.
     */
    private val onNavigationItemSelectedListener: NavigationBarView.OnItemSelectedListener =
        NavigationBarView.OnItemSelectedListener { item ->
            val tab = tabForNavigationItemId(item.itemId)
            val tabReselected = activeTab == tab

            delegate.onTabSelected(tab)

            if (tabReselected && tab == MainView.Tab.MY_CHURCH) {
                myChurchView.onMainTabReselected()
            } else if (tabReselected && tab == MainView.Tab.CALENDAR) {
                calendarView.onMainTabReselected()
            } else if (tabReselected && tab == MainView.Tab.GIVING) {
                givingView.onMainTabReselected()
            } else if (tabReselected && tab == MainView.Tab.CHURCH_MEMBER_LIST) {
                userListView.onMainTabReselected()
            } else if (tabReselected && tab == MainView.Tab.DISCOVER) {
                discoverView.onMainTabReselected()
            }

            // Returning true lets the bar mark the tapped item as selected.
            true
        }

    /**
     * NotificationChannel exists only from API 26, so channel setup in onCreate is guarded by this
     * check.
     */
    private val isAndroidOreoOrLater: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    // region Fields

    private val activeTab: MainView.Tab
        get() = dataSource.activeTab()

    /**
     * Recomputed on every read from the data source, so it follows the current tab without being
     * cached.
     */
    private val activeView: BaseView
        get() = viewForTab(activeTab)

    private val church: Church
        get() = dataSource.church()

    private val denomination: Denomination
        get() = church.denomination

    private val hasUnreadPosts: Boolean
        get() = dataSource.hasUnreadPosts()

    /**
     * Builds a new list on each read, for passing lifecycle calls to every tab view. Reading it
     * before onCreate has assigned the lateinit views throws.
     */
    private val views: List<DonkeyBaseView>
        get() = listOf(myChurchView, calendarView, givingView, userListView, discoverView)

    /**
     * Set in onCreate; every UI method depends on it.
     */
    private lateinit var binding: ViewMainBinding
    override lateinit var dataSource: MainView.DataSource
    override lateinit var delegate: MainView.Delegate

    /**
     * The five tab views are created once in onCreate and kept alive for the whole activity,
     * whether or not they are ever shown.
     */
    private lateinit var myChurchView: MyChurchViewImpl
    private lateinit var calendarView: CalendarViewImpl
    private lateinit var givingView: GivingViewImpl
    private lateinit var userListView: UserListViewImpl
    private lateinit var discoverView: DiscoverViewImpl

    override val deepLinkUri: Uri?
        get() = this.intent?.getData()

    /**
     * Reads the "parameters" extra as a JSON string and decodes it with Moshi. The extra is then
     * removed from the activity's intent, so only the first read after launch returns a value and
     * later reads return null.
     */
    override val parameters: MainParameters?
        get() {
            val i = intent ?: return null

            val encoded = i.extras?.getString("parameters")

            // Malformed JSON is logged and turned into null instead of crashing; the extra is
            // still removed afterwards.
            val value = try {
                encoded?.let { moshi.adapter(MainParameters::class.java).fromJson(it) }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            i.removeExtra("parameters")

            return value
        }

    override val snackBarContainer: View
        get() = binding.contentCoordinator

    /**
     * The payload is looked up under its own extra key. Unlike parameters, the extra is not
     * removed, so every read returns the same payload until the intent changes.
     */
    override val userAccessDeniedToGroupNotificationPayload: UserAccessDeniedToGroupNotificationPayload?
        get() {
            val extraName = "EXTRA_USER_ACCESS_DENIED_TO_GROUP"
            val payloadClass: KClass<*> = UserAccessDeniedToGroupNotificationPayload::class

            val i = intent ?: return null
            val extras = i.extras
            if (extras != null) {
                if (extras.containsKey(extraName)) {
                    // Types a Bundle holds natively are read directly, anything else is stored as JSON
                    return when (payloadClass) {
                        Boolean::class, Byte::class, Char::class, Short::class, Int::class, Long::class,
                        Float::class, Double::class, CharSequence::class, String::class, Parcelable::class,
                        Uri::class -> extras.get(extraName) as UserAccessDeniedToGroupNotificationPayload
                        else -> {
                            // Only a String extra is decoded; a missing or non-String value gives
                            // null, and so does JSON that Moshi fails to parse.
                            val json = extras.getString(extraName, null)
                            if (json != null) {
                                try {
                                    moshi.adapter(UserAccessDeniedToGroupNotificationPayload::class.java).fromJson(json)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    null
                                }
                            } else {
                                null
                            }
                        }
                    }
                }
            }
            // Reached when there is no intent, no extras or no entry for the key.
            return null
        }

    /**
     * Same lookup and decoding as the access-denied payload, under the key for granted access.
     */
    override val userAccessGrantedToGroupNotificationPayload: UserAccessGrantedToGroupNotificationPayload?
        get() {
            val extraName = "EXTRA_USER_ACCESS_GRANTED_TO_GROUP"
            val payloadClass: KClass<*> = UserAccessGrantedToGroupNotificationPayload::class

            val i = intent ?: return null
            val extras = i.extras
            if (extras != null) {
                if (extras.containsKey(extraName)) {
                    // Types a Bundle holds natively are read directly, anything else is stored as JSON
                    return when (payloadClass) {
                        Boolean::class, Byte::class, Char::class, Short::class, Int::class, Long::class,
                        Float::class, Double::class, CharSequence::class, String::class, Parcelable::class,
                        Uri::class -> extras.get(extraName) as UserAccessGrantedToGroupNotificationPayload
                        else -> {
                            val json = extras.getString(extraName, null)
                            if (json != null) {
                                try {
                                    moshi.adapter(UserAccessGrantedToGroupNotificationPayload::class.java).fromJson(json)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    null
                                }
                            } else {
                                null
                            }
                        }
                    }
                }
            }
            return null
        }

    /**
     * Same lookup and decoding as the access-denied payload, under the key for being added to a
     * group.
     */
    override val userAddedToGroupNotificationPayload: UserAddedToGroupNotificationPayload?
        get() {
            val extraName = "EXTRA_ADDED_TO_GROUP"
            val payloadClass: KClass<*> = UserAddedToGroupNotificationPayload::class

            val i = intent ?: return null
            val extras = i.extras
            if (extras != null) {
                if (extras.containsKey(extraName)) {
                    // Types a Bundle holds natively are read directly, anything else is stored as JSON
                    return when (payloadClass) {
                        Boolean::class, Byte::class, Char::class, Short::class, Int::class, Long::class,
                        Float::class, Double::class, CharSequence::class, String::class, Parcelable::class,
                        Uri::class -> extras.get(extraName) as UserAddedToGroupNotificationPayload
                        else -> {
                            val json = extras.getString(extraName, null)
                            if (json != null) {
                                try {
                                    moshi.adapter(UserAddedToGroupNotificationPayload::class.java).fromJson(json)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    null
                                }
                            } else {
                                null
                            }
                        }
                    }
                }
            }
            return null
        }

    /**
     * A missing intent or action falls back to an empty string, so the comparison needs no null
     * check.
     */
    override val isFromApprovedNotification: Boolean
        get() = (intent?.action ?: "") == NotificationType.USER_APPROVED.value

    override val isFromUserRegisteredNotification: Boolean
        get() = (intent?.action ?: "") == NotificationType.USER_REGISTERED.value

    // endregion

    // region Public methods

    override fun navigateToCreateProfilePage() {
        startActivity(CreateProfileViewImpl::class, transition = NoActivityTransition)
    }

    /**
     * The active tab view gets the first chance to handle Back, and returns true if it did. Only
     * when it does not is the activity finished.
     */
    override fun onBackButtonClicked() {
        if (!activeView.onBackButtonClicked()) {
            finish()
        }
    }

    /**
     * Order matters: the layout is inflated and set before the tab views are built with this
     * activity as their context, and updateUI(false) comes last so the first tab appears without
     * animation.
     */
    override fun onCreate() {
        super.onCreate()

        binding = ViewMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUseFullscreen(true)

        myChurchView = MyChurchViewImpl(this)
        calendarView = CalendarViewImpl(this)
        givingView = GivingViewImpl(this)
        userListView = UserListViewImpl(this)
        discoverView = DiscoverViewImpl(this)

        // Menu items are fetched by Tab ordinal, so this depends on the menu's item order matching
        // the order of the Tab enum constants.
        binding.bottomNavigationView.menu.getItem(MainView.Tab.MY_CHURCH.ordinal).title = getString(church.myChurchGroupNameResourceId)

        binding.bottomNavigationView.menu.getItem(MainView.Tab.MY_CHURCH.ordinal).icon =
            ContextCompat.getDrawable(this, denomination.myChurchIconResId(this))

        binding.bottomNavigationView.menu.getItem(MainView.Tab.CHURCH_MEMBER_LIST.ordinal).title = denomination.userListName(this)

        binding.bottomNavigationView.setOnItemSelectedListener(onNavigationItemSelectedListener)

        // Creating a channel whose ID already exists does not reset the user's settings for it, so
        // this block can run on every create.
        if (isAndroidOreoOrLater) {
            var channelId: String
            var channelName: String
            var importance: Int

            // The admin channel is the only one with high importance; the other four use the
            // default.
            channelId = "ADMIN_NOTIFICATION_CHANNEL_ID"
            channelName = getString(R.string.admin)
            importance = NotificationManager.IMPORTANCE_HIGH

            configureNotificationChannel(channelId, channelName, importance)

            channelId = "POST_NOTIFICATION_CHANNEL_ID"
            channelName = getString(R.string.posts)
            importance = NotificationManager.IMPORTANCE_DEFAULT

            configureNotificationChannel(channelId, channelName, importance)

            channelId = "COMMENT_NOTIFICATION_CHANNEL_ID"
            channelName = getString(R.string.comments)
            importance = NotificationManager.IMPORTANCE_DEFAULT

            configureNotificationChannel(channelId, channelName, importance)

            channelId = "POST_LIKE_NOTIFICATION_CHANNEL_ID"
            channelName = getString(R.string.likes)
            importance = NotificationManager.IMPORTANCE_DEFAULT

            configureNotificationChannel(channelId, channelName, importance)

            channelId = "OTHER_NOTIFICATION_CHANNEL_ID"
            channelName = getString(R.string.other)
            importance = NotificationManager.IMPORTANCE_DEFAULT

            configureNotificationChannel(channelId, channelName, importance)
        }

        // Shows the initial tab, badges and tab visibility without an animated transition.
        updateUI(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every tab view is told of destruction, including views that were never put on screen.
        views.forEach { it.notifyDestroy() }
    }

    override fun onPause() {
        super.onPause()
        // Every view receives notifyPause, but onPause is called only on views that have been
        // through layout. A tab that was never shown therefore gets just the notification.
        // onResume below follows the same rule.
        views.forEach { it.let { it.notifyPause(); if (it.isLaidOut) { it.onPause() } } }
    }

    override fun onResume() {
        super.onResume()
        views.forEach { it.let { it.notifyResume(); if (it.isLaidOut) { it.onResume() } } }
    }

    /**
     * Called at the end of onCreate and by the controller whenever state changes. Badges and tab
     * visibility are refreshed before the content view is swapped.
     */
    override fun updateUI(animated: Boolean) {
        if (animated) {
            // The tab contents and the navigation bar container are excluded, so the transition
            // leaves their inner changes unanimated.
            beginDelayedTransition(
                ParallelAutoTransition()
                    .excludeChildren(binding.content, true)
                    .excludeTarget(binding.bottomNavigationContainer, true)
            )
        }

        updateUnreadPosts()
        updateUnapprovedUsersBadge()
        hideTabsIfNeeded()
        updateViewForActiveTabIfNeeded()
    }

    // endregion

    // region Private methods

    private fun configureNotificationChannel(channelId: String, channelName: String, importance: Int) {
        val channel = NotificationChannel(channelId, channelName, importance)
        channel.enableLights(true)
        // Every channel uses the same church-specific light color.
        channel.lightColor = getColor(R.color.churchSpecificColor)
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Each menu item's visibility comes straight from the data source. An item ID with no mapping
     * is treated as MY_CHURCH, via the fallback in tabForNavigationItemId.
     */
    private fun hideTabsIfNeeded() {
        val menu: Menu = binding.bottomNavigationView.menu

        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)

            item.isVisible = dataSource.isTabEnabled(tabForNavigationItemId(item.itemId))
        }
    }

    /**
     * getOrCreateBadge with no number set shows a plain dot, tinted with the church color.
     * Removing a badge that does not exist leaves the bar unchanged.
     */
    private fun updateUnapprovedUsersBadge() {
        if (dataSource.hasUnapprovedUsers()) {
            binding.bottomNavigationView.getOrCreateBadge(R.id.navigationItemUserList).backgroundColor = color(R.color.churchSpecificColor)
        } else {
            binding.bottomNavigationView.removeBadge(R.id.navigationItemUserList)
        }
    }

    /**
     * Same dot-badge handling as the unapproved-users badge, on the church tab, driven by unread
     * posts.
     */
    private fun updateUnreadPosts() {
        if (hasUnreadPosts) {
            binding.bottomNavigationView.getOrCreateBadge(R.id.navigationItemChurch).backgroundColor = color(R.color.churchSpecificColor)
        } else {
            binding.bottomNavigationView.removeBadge(R.id.navigationItemChurch)
        }
    }

    private fun updateViewForActiveTabIfNeeded() {
        // Setting selectedItemId in code would otherwise fire the listener and report a tab
        // selection back to the delegate. The listener is detached for the swap and attached again
        // at the end.
        binding.bottomNavigationView.setOnItemSelectedListener(null)

        val newView: DonkeyBaseView = viewForTab(activeTab)
        // The content container holds at most one child, because it is always cleared before a
        // view is added. A reference comparison against the tab's view therefore tells whether a
        // swap is needed.
        val currentView: View? = binding.content.getChildAt(0)

        if (currentView != newView) {
            binding.content.removeAllViews()
            binding.content.addView(newView)

            // The bar's selection is synced only when the view actually changed, for example when
            // the data source moved to another tab without a tap.
            binding.bottomNavigationView.selectedItemId = navigationItemIdForTab(activeTab)
        }

        binding.bottomNavigationView.setOnItemSelectedListener(onNavigationItemSelectedListener)
    }

    /**
     * Inverse of navigationItemIdForTab. Any unrecognised ID, including the church item's own,
     * maps to MY_CHURCH.
     */
    private fun tabForNavigationItemId(menuItemId: Int): MainView.Tab {
        return when (menuItemId) {
            R.id.navigationItemCalendar -> MainView.Tab.CALENDAR
            R.id.navigationItemGiving -> MainView.Tab.GIVING
            R.id.navigationItemUserList -> MainView.Tab.CHURCH_MEMBER_LIST
            R.id.navigationItemDiscover -> MainView.Tab.DISCOVER
            else -> MainView.Tab.MY_CHURCH
        }
    }

    /**
     * The when is exhaustive over the enum, so adding a Tab constant fails to compile until it is
     * mapped here and in viewForTab.
     */
    private fun navigationItemIdForTab(tab: MainView.Tab): Int {
        return when (tab) {
            MainView.Tab.CALENDAR -> R.id.navigationItemCalendar
            MainView.Tab.GIVING -> R.id.navigationItemGiving
            MainView.Tab.CHURCH_MEMBER_LIST -> R.id.navigationItemUserList
            MainView.Tab.DISCOVER -> R.id.navigationItemDiscover
            MainView.Tab.MY_CHURCH -> R.id.navigationItemChurch
        }
    }

    /**
     * Returns the single instance created in onCreate for that tab, so repeated calls for the same
     * tab return the same view object.
     */
    private fun viewForTab(tab: MainView.Tab): DonkeyBaseView {
        return when (tab) {
            MainView.Tab.CALENDAR -> calendarView
            MainView.Tab.GIVING -> givingView
            MainView.Tab.CHURCH_MEMBER_LIST -> userListView
            MainView.Tab.DISCOVER -> discoverView
            MainView.Tab.MY_CHURCH -> myChurchView
        }
    }

    // endregion
}
