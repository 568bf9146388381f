package app.quanonex.church.repository

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ServiceInfo
import android.os.Bundle
import app.quanonex.church.api.devicetoken.DeviceTokenApiImpl
import app.quanonex.church.api.giving.HttpGivingApi
import app.quanonex.church.api.group.GroupsApiImpl
import app.quanonex.church.api.notification.NotificationsApiImpl
import app.quanonex.church.api.post.PostApiImpl
import app.quanonex.church.api.session.SessionApiImpl
import app.quanonex.church.api.user.HttpUserApi
import app.quanonex.church.deviceid.DeviceIdRepository
import app.quanonex.church.model.Church
import app.quanonex.church.model.Group
import app.quanonex.church.model.getBaseUrl
import app.quanonex.church.notifications.NotificationRepository
import app.quanonex.church.post.PostContentType
import app.quanonex.church.post.createConceptPost
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/**
 * Sent as the application id when signing in; canSignIn in SettingsJobsTest writes the same value
 * into its request body, so the two must change together.
 */
const val APPLICATION_ID = "app.quanonex.hgmonster"
/**
 * The password every test user is created with and signs in with.
 */
const val PASSWORD = "secret1"

val application: Application get() = RuntimeEnvironment.getApplication()

/** Starts the stand-in backend and points the app's server setting ("app.server") at it. */
fun startBackend(): BackendServer = BackendServer.start().also { System.setProperty("app.server", it.baseUrl()) }

/** A data-layer test: Android's plain Application, and a backend of its own for each test. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
abstract class DataLayerTest {
    lateinit var server: BackendServer

    @Before
    fun startServer() {
        // A new backend for every test, so users, groups and tokens made in one test never reach
        // the next.
        server = startBackend()
    }

    @After
    fun stopServer() = server.stop()
}

/**
 * A second DataLayer built on the same preferences starts from what the first one stored; the 2008
 * case in SessionRepositoryTest relies on this.
 */
fun preferences(name: String = "data-layer"): SharedPreferences = application.getSharedPreferences(name, Context.MODE_PRIVATE)

/**
 * The data layer built as MvcCoordinator builds it: the same constructors, in the same order, and
 * the same observer links, on Android's plain Application, so Firebase is initialised here.
 */
class DataLayer(val preferences: SharedPreferences = preferences(), val church: Church = Church.DONKEY) {
    private val resources = application.resources
    // A getter, so getBaseUrl(church) runs again on each read; each client below gets the value
    // current at its construction.
    private val baseUrl get() = getBaseUrl(church)

    private val sessionApi = SessionApiImpl(baseUrl, resources)
    private val deviceTokenApi = DeviceTokenApiImpl(baseUrl, resources)
    private val userApi = HttpUserApi(baseUrl, resources)
    private val groupsApi = GroupsApiImpl(baseUrl, resources)
    private val givingApi = HttpGivingApi(baseUrl, resources)
    private val notificationApi = NotificationsApiImpl(baseUrl, resources)

    private val deviceIdRepository = DeviceIdRepository(preferences)
    // firebaseMessaging() runs while this property is initialised, so Firebase is set up before
    // any repository after it exists.
    val sessionRepository = SessionRepository(
        sessionApi, userApi, deviceTokenApi, preferences, firebaseMessaging(), APPLICATION_ID, resources, deviceIdRepository
    )
    val userRepository = UserRepository(userApi, sessionRepository)
    // The lambda reads notificationRepository, which is initialised two properties later; it must
    // not be called during construction.
    val groupRepository = GroupRepository(
        groupsApi, resources, church, sessionRepository,
        { groupId -> notificationRepository.getNumberOfFailedUnreadPosts(groupId) }
    )
    val givingRepository = GivingRepository(givingApi, preferences, sessionRepository)
    val notificationRepository = NotificationRepository(notificationApi, preferences, sessionRepository)

    // Observers are linked only after every repository exists. GroupRepository hears session, user
    // and notification changes, which is how unread counts reach the group lists.
    init {
        sessionRepository.addObserver(userRepository)
        sessionRepository.addObserver(groupRepository)
        sessionRepository.addObserver(givingRepository)
        sessionRepository.addObserver(notificationRepository)
        userRepository.addObserver(groupRepository)
        notificationRepository.addObserver(groupRepository)
    }

    /**
     * Robolectric reads src/main/AndroidManifest.xml, which lacks what the library manifests merge
     * in: the ComponentDiscoveryService entries that let Firebase find its components. They are
     * added here as a merged manifest would carry them.
     */
    private fun firebaseMessaging(): FirebaseMessaging {
        // Guards against registering and initialising twice when one test builds a second
        // DataLayer; initialising the default FirebaseApp a second time throws.
        if (FirebaseApp.getApps(application).isEmpty()) {
            shadowOf(application.packageManager).addOrUpdateService(ServiceInfo().apply {
                packageName = application.packageName
                name = "com.google.firebase.components.ComponentDiscoveryService"
                applicationInfo = application.applicationInfo
                metaData = Bundle().apply {
                    // One discovery entry per registrar messaging needs: itself, installations and
                    // transport. Each key is "com.google.firebase.components:" plus the registrar
                    // class name.
                    listOf("messaging.FirebaseMessagingRegistrar", "installations.FirebaseInstallationsRegistrar", "datatransport.TransportRegistrar")
                        .forEach { putString("com.google.firebase.components:com.google.firebase.$it", "com.google.firebase.components.ComponentRegistrar") }
                }
            })
            // The builder requires an application id and an API key; messaging also reads the
            // project id.
            FirebaseApp.initializeApp(
                application,
                FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("test-key").setProjectId("test").build()
            )
        }
        return FirebaseMessaging.getInstance()
    }
}

/** Another member acting through the API clients directly: posts a message in a group. */
fun postAs(server: BackendServer, email: String, group: Group, message: String) = runBlocking {
    val resources = application.resources
    // Fresh clients with their own sign-in, so the post comes from another member and the
    // DataLayer's session is left untouched.
    val signIn = SessionApiImpl(server.baseUrl(), resources).signIn(email, PASSWORD, APPLICATION_ID)
    val postApi = PostApiImpl(server.baseUrl(), resources).apply { setAccessToken(signIn.accessToken) }
    val post = createConceptPost(group, null, null, null, null, null, null, PostContentType.NORMAL, message, listOf(), listOf(), listOf(), listOf())
    postApi.createPost(post, listOf(), listOf(), listOf()) {}
}

/** Waits up to five seconds for work the repositories launch on their own scopes. */
fun waitUntil(condition: () -> Boolean) {
    // Polls every 20 ms until the 5000 ms deadline, about 250 tries. It sleeps the calling thread,
    // so the awaited work must run on other threads.
    val end = System.currentTimeMillis() + 5_000
    while (!condition()) {
        // Throws IllegalStateException once the deadline has passed and the condition is still
        // false.
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        Thread.sleep(20)
    }
}
