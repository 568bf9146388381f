/*
 * Sets up process-wide services when the process starts, and tracks which activities exist.
 * onCreate starts crash reporting, Places and Joda time, then builds the Glide handles, encrypted
 * preferences and album repository and passes them to an MvcCoordinator. It then registers the
 * process lifecycle observer, this class as activity callbacks, and a connectivity subscription.
 * Connection state is posted as a sticky event on each connectivity change and on each activity
 * resume.
 */
package app.quanonex.church

import android.annotation.SuppressLint
import android.app.Activity
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import app.quanonex.church.common.extension.android.hasInternetConnection
import app.quanonex.church.common.extension.eventbus.postStickyEvent
import app.quanonex.church.main.MainView
import app.quanonex.church.model.InstalledAppInfo
import app.quanonex.church.model.InternetConnectionState
import app.quanonex.church.model.SemanticVersion
import app.quanonex.church.model.toChurch
import app.quanonex.church.repository.AlbumRepository

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.google.android.libraries.places.api.Places
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.crashes.Crashes

import io.reactivex.schedulers.Schedulers

import net.danlew.android.joda.JodaTimeAndroid

class Application : android.app.Application(), android.app.Application.ActivityLifecycleCallbacks {
    private val applicationObserver = ApplicationObserver()

    /**
     * Assigned only in onCreate; reading any of these earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var albumRepository: AlbumRepository
    private lateinit var encryptedPreferences: SharedPreferences
    private lateinit var glide: Glide
    private lateinit var glideRequestManager: RequestManager
    private lateinit var installedAppInfo: InstalledAppInfo
    private lateinit var mvcCoordinator: MvcCoordinator

    private val church = toChurch("hgmonster")

    /**
     * Also prefixes the encrypted preferences file name, giving
     * app.quanonex.hgmonster.encryptedsharedpreferences.
     */
    private val applicationId = "app.quanonex.hgmonster"
    private val osVersion = SemanticVersion(Build.VERSION.RELEASE)
    /**
     * Fixed here, not read from the package at run time; with osVersion they form
     * installedAppInfo.
     */
    private val appVersion = SemanticVersion("2.14.0")
    private val versionCode = 80

    /**
     * Builds a master key with the AES256-GCM scheme, then opens the named encrypted file. Keys
     * use deterministic AES256-SIV, so lookups by name still work, and values use AES256-GCM. It
     * needs applicationContext, so it is called only from onCreate.
     */
    private fun createEncryptedSharedPreferences(): SharedPreferences =
        MasterKey.Builder(applicationContext)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
            .let { masterKey ->
                EncryptedSharedPreferences.create(
                    applicationContext,
                    "${applicationId}.encryptedsharedpreferences",
                    masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
                )
            }

    /**
     * The Disposable returned by subscribe is not kept, so the connectivity subscription lasts as
     * long as the process.
     */
    @SuppressLint("CheckResult")
    override fun onCreate() {
        super.onCreate()
        // Started first so that crashes in the setup steps below can be reported.
        AppCenter.start(this, Crashes::class.java)
        Places.initialize(this, getString(R.string.google_api_key))
        JodaTimeAndroid.init(this)

        installedAppInfo = InstalledAppInfo(osVersion, appVersion, versionCode)

        glide = Glide.get(applicationContext)
        glideRequestManager = Glide.with(applicationContext)
        encryptedPreferences = createEncryptedSharedPreferences()

        albumRepository = AlbumRepository(applicationContext)

        // Built last because it takes every dependency created above.
        mvcCoordinator =
            MvcCoordinator(
                glide,
                glideRequestManager,
                encryptedPreferences,
                albumRepository,
                church,
                installedAppInfo,
                resources,
                applicationId
            )

        // ProcessLifecycleOwner reports ON_START when the first activity of the process starts.
        ProcessLifecycleOwner.get().lifecycle.addObserver(applicationObserver)

        registerActivityLifecycleCallbacks(this)

        // Post the current connection state whenever the network connectivity changes
        ReactiveNetwork.observeNetworkConnectivity(applicationContext)
            .subscribeOn(Schedulers.io())
            .subscribe {
                // The emitted connectivity value is ignored; the state is re-read through
                // hasInternetConnection.
                postStickyEvent(
                    if (hasInternetConnection) {
                        InternetConnectionState.CONNECTED
                    } else {
                        InternetConnectionState.DISCONNECTED
                    }
                )
            }
    }

    /**
     * A count, not a flag: with two MainView instances alive, one destroy leaves 1, so
     * isMainActivityCreated stays true.
     */
    private var numberOfMainActivities = 0
    val isMainActivityCreated get() = numberOfMainActivities > 0

    /**
     * Set on every resume to whether that activity is a MainView; nothing here clears it on pause.
     */
    var isMainActivityActive = false

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityDestroyed(view: Activity) {
        if (view is MainView) numberOfMainActivities -= 1
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        if (activity is MainView) numberOfMainActivities += 1
    }

    /**
     * Posting on each resume gives the shown screen the current state even when connectivity has
     * not changed.
     */
    override fun onActivityResumed(activity: Activity) {
        postStickyEvent(
            if (hasInternetConnection) {
                InternetConnectionState.CONNECTED
            } else {
                InternetConnectionState.DISCONNECTED
            }
        )
        isMainActivityActive = activity is MainView
    }
}
