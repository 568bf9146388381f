/*
 * Builds one shared set of network clients and repositories for a single church, and gives views
 * and services a matching controller as each one is created. Kotlin runs the property initializers
 * in declaration order: the APIs first, then the repositories that wrap them. The init block then
 * links the repositories to one another with addObserver and registers the instance on the default
 * EventBus. After that, two kinds of events drive it: a registration request stores a one-shot
 * preparation handler under a token, and a later created event carrying an equal token builds a
 * controller from the shared repositories and passes it to that handler. The handler map is the
 * only field whose contents this class changes after construction.
 */
package app.quanonex.church

import android.content.SharedPreferences
import android.content.res.Resources

import app.quanonex.church.addgroupmember.AddGroupMemberController
import app.quanonex.church.addgroupmember.AddGroupMemberView
import app.quanonex.church.api.UGCReportApi
import app.quanonex.church.api.appinfo.AppInfoApiImpl
import app.quanonex.church.api.comment.CommentApiImpl
import app.quanonex.church.api.devicetoken.DeviceTokenApiImpl
import app.quanonex.church.api.event.EventApiImpl
import app.quanonex.church.api.file.FileApiImpl
import app.quanonex.church.api.giving.HttpGivingApi
import app.quanonex.church.api.group.GroupsApiImpl
import app.quanonex.church.api.notification.NotificationsApiImpl
import app.quanonex.church.api.notificationsettings.NotificationSettingsApiImpl
import app.quanonex.church.api.post.PostApiImpl
import app.quanonex.church.api.search.HttpSearchApi
import app.quanonex.church.api.session.SessionApiImpl
import app.quanonex.church.api.user.HttpUserApi
import app.quanonex.church.appupdate.AppUpdateController
import app.quanonex.church.appupdate.AppUpdateView
import app.quanonex.church.choosemedia.ChooseMediaController
import app.quanonex.church.choosemedia.ChooseMediaView
import app.quanonex.church.cropphoto.CropPhotoController
import app.quanonex.church.cropphoto.CropPhotoView
import app.quanonex.church.deeplink.DeepLinkRepository
import app.quanonex.church.deviceid.DeviceIdRepository
import app.quanonex.church.discover.DiscoverController
import app.quanonex.church.discover.DiscoverView
import app.quanonex.church.feed.FeedApi
import app.quanonex.church.feed.FeedRepository
import app.quanonex.church.feed.detail.FeedDetailController
import app.quanonex.church.feed.detail.FeedDetailView
import app.quanonex.church.fullscreenmediagallery.FullscreenMediaGalleryController
import app.quanonex.church.fullscreenmediagallery.FullscreenMediaGalleryView
import app.quanonex.church.fundraiser.createoredit.CreateOrEditFundraiserController
import app.quanonex.church.fundraiser.createoredit.CreateOrEditFundraiserView
import app.quanonex.church.fundraiser.name.FundraiserNameController
import app.quanonex.church.fundraiser.name.FundraiserNameView
import app.quanonex.church.group.GroupModel
import app.quanonex.church.group.accessrequests.GroupAccessRequestsController
import app.quanonex.church.group.accessrequests.GroupAccessRequestsView
import app.quanonex.church.group.adminsettings.GroupAdminSettingsController
import app.quanonex.church.group.adminsettings.GroupAdminSettingsView
import app.quanonex.church.group.detail.GroupDetailController
import app.quanonex.church.group.detail.GroupDetailView
import app.quanonex.church.group.edit.CreateOrEditGroupController
import app.quanonex.church.group.edit.CreateOrEditGroupView
import app.quanonex.church.group.memberlist.GroupMemberListController
import app.quanonex.church.group.memberlist.GroupMemberListView
import app.quanonex.church.linkpreview.HttpLinkPreviewApi
import app.quanonex.church.linkpreview.LinkPreviewRepository
import app.quanonex.church.main.MainController
import app.quanonex.church.main.MainView
import app.quanonex.church.main.calendar.CalendarController
import app.quanonex.church.main.calendar.CalendarView
import app.quanonex.church.main.calendar.createoredit.CreateOrEditEventController
import app.quanonex.church.main.calendar.createoredit.CreateOrEditEventView
import app.quanonex.church.main.calendar.detail.EventDetailController
import app.quanonex.church.main.calendar.detail.EventDetailView
import app.quanonex.church.main.giving.GivingController
import app.quanonex.church.main.giving.GivingView
import app.quanonex.church.main.giving.charity.amount.CharityAmountController
import app.quanonex.church.main.giving.charity.amount.CharityAmountView
import app.quanonex.church.main.giving.charity.createoredit.CreateOrEditCharityController
import app.quanonex.church.main.giving.charity.createoredit.CreateOrEditCharityView
import app.quanonex.church.main.giving.charity.detail.CharityDetailController
import app.quanonex.church.main.giving.charity.detail.CharityDetailView
import app.quanonex.church.main.giving.directdebit.iban.EnterIbanView
import app.quanonex.church.main.giving.directdebit.iban.EnterIbanViewController
import app.quanonex.church.main.giving.directdebit.start.EnterDirectDebitAmountController
import app.quanonex.church.main.giving.directdebit.start.EnterDirectDebitAmountView
import app.quanonex.church.main.giving.history.GivingHistoryController
import app.quanonex.church.main.giving.history.GivingHistoryView
import app.quanonex.church.main.giving.history.taxoverview.GivingTaxOverview
import app.quanonex.church.main.giving.history.taxoverview.GivingTaxOverviewController
import app.quanonex.church.main.giving.ideal.selectbank.SelectBankController
import app.quanonex.church.main.giving.ideal.selectbank.SelectBankView
import app.quanonex.church.main.giving.ideal.start.StartIdealTransactionController
import app.quanonex.church.main.giving.ideal.start.StartIdealTransactionView
import app.quanonex.church.main.giving.information.GivingInformationController
import app.quanonex.church.main.giving.information.GivingInformationView
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferController
import app.quanonex.church.main.giving.moneytransfer.MoneyTransferView
import app.quanonex.church.main.giving.pin.PinController
import app.quanonex.church.main.giving.pin.PinView
import app.quanonex.church.main.giving.pin.confirmation.PinConfirmationController
import app.quanonex.church.main.giving.pin.confirmation.PinConfirmationView
import app.quanonex.church.main.giving.pin.forgot.ForgotPinController
import app.quanonex.church.main.giving.pin.forgot.ForgotPinView
import app.quanonex.church.main.giving.pin.repeat.RepeatPinController
import app.quanonex.church.main.giving.pin.repeat.RepeatPinView
import app.quanonex.church.main.giving.selectaction.SelectGivingActionController
import app.quanonex.church.main.giving.selectaction.SelectGivingActionView
import app.quanonex.church.main.mychurch.MyChurchController
import app.quanonex.church.main.mychurch.MyChurchView
import app.quanonex.church.model.Church
import app.quanonex.church.model.getBaseUrl
import app.quanonex.church.model.InstalledAppInfo
import app.quanonex.church.model.PasswordValidator
import app.quanonex.church.myaccount.MyAccountController
import app.quanonex.church.myaccount.MyAccountView
import app.quanonex.church.myaccount.changepassword.ChangePasswordController
import app.quanonex.church.myaccount.changepassword.ChangePasswordView
import app.quanonex.church.myaccount.deleteaccount.DeleteAccountController
import app.quanonex.church.myaccount.deleteaccount.DeleteAccountView
import app.quanonex.church.notifications.NotificationRepository
import app.quanonex.church.notifications.askorenablepushpermission.AskOrEnablePushPermissionController
import app.quanonex.church.notifications.askorenablepushpermission.AskOrEnablePushPermissionView
import app.quanonex.church.notifications.center.NotificationCenterController
import app.quanonex.church.notifications.center.NotificationCenterView
import app.quanonex.church.notifications.push.PushNotificationController
import app.quanonex.church.notifications.push.PushNotificationService
import app.quanonex.church.notifications.settings.NotificationSettingsController
import app.quanonex.church.notifications.settings.NotificationSettingsView
import app.quanonex.church.post.creatoredit.CreateOrEditPostController
import app.quanonex.church.post.creatoredit.CreateOrEditPostView
import app.quanonex.church.post.detail.PostDetailController
import app.quanonex.church.post.detail.PostDetailView
import app.quanonex.church.reportugc.ReportUGCController
import app.quanonex.church.reportugc.ReportUGCView
import app.quanonex.church.repository.AlbumRepository
import app.quanonex.church.repository.AppInfoRepository
import app.quanonex.church.repository.CommentRepository
import app.quanonex.church.repository.EventRepository
import app.quanonex.church.repository.FileRepository
import app.quanonex.church.repository.GivingRepository
import app.quanonex.church.repository.GroupRepository
import app.quanonex.church.repository.NotificationSettingsRepository
import app.quanonex.church.repository.PdfRepository
import app.quanonex.church.repository.PostRepository
import app.quanonex.church.repository.SessionRepository
import app.quanonex.church.repository.UGCReportRepository
import app.quanonex.church.repository.UserDetailRepository
import app.quanonex.church.repository.UserRepository
import app.quanonex.church.search.SearchController
import app.quanonex.church.search.SearchRepository
import app.quanonex.church.search.SearchResultsHighlighter
import app.quanonex.church.search.SearchView
import app.quanonex.church.settings.SettingsController
import app.quanonex.church.settings.SettingsView
import app.quanonex.church.settings.information.InformationController
import app.quanonex.church.settings.information.InformationView
import app.quanonex.church.settings.payment.GivingSettingsController
import app.quanonex.church.settings.payment.GivingSettingsView
import app.quanonex.church.share.ShareController
import app.quanonex.church.share.ShareUrlBuilder
import app.quanonex.church.share.ShareView
import app.quanonex.church.signin.choosepassword.ChoosePasswordController
import app.quanonex.church.signin.choosepassword.ChoosePasswordView
import app.quanonex.church.signin.confirmaccount.ConfirmAccountController
import app.quanonex.church.signin.confirmaccount.ConfirmAccountView
import app.quanonex.church.signin.createprofile.CreateProfileController
import app.quanonex.church.signin.createprofile.CreateProfileView
import app.quanonex.church.signin.enteremail.EnterEmailController
import app.quanonex.church.signin.enteremail.EnterEmailView
import app.quanonex.church.signin.enterpassword.EnterPasswordController
import app.quanonex.church.signin.enterpassword.EnterPasswordView
import app.quanonex.church.signin.forgotpasswordemail.ForgotPasswordEmailController
import app.quanonex.church.signin.forgotpasswordemail.ForgotPasswordEmailView
import app.quanonex.church.statistics.HttpStatisticsApi
import app.quanonex.church.statistics.StatisticsRepository
import app.quanonex.church.twostepsverification.confirm.ConfirmTwoStepsVerificationController
import app.quanonex.church.twostepsverification.confirm.ConfirmTwoStepsVerificationView
import app.quanonex.church.twostepsverification.enable.EnableTwoStepsVerificationController
import app.quanonex.church.twostepsverification.enable.EnableTwoStepsVerificationView
import app.quanonex.church.twostepsverification.enabled.TwoStepsVerificationEnabledController
import app.quanonex.church.twostepsverification.enabled.TwoStepsVerificationEnabledView
import app.quanonex.church.twostepsverification.settings.TwoStepsVerificationSettingsController
import app.quanonex.church.twostepsverification.settings.TwoStepsVerificationSettingsView
import app.quanonex.church.user.detail.UserDetailController
import app.quanonex.church.user.detail.UserDetailView
import app.quanonex.church.user.editprofile.EditProfileController
import app.quanonex.church.user.editprofile.EditProfileView
import app.quanonex.church.user.list.UserListController
import app.quanonex.church.user.list.UserListView
import app.quanonex.church.user.profile.UserProfileController
import app.quanonex.church.user.profile.UserProfileView
import app.quanonex.church.user.unapprovedusers.UnapprovedUsersController
import app.quanonex.church.user.unapprovedusers.UnapprovedUsersView
import app.quanonex.church.webview.WebView
import app.quanonex.church.webview.WebViewController
import app.quanonex.church.welcome.WelcomeController
import app.quanonex.church.welcome.WelcomeView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.firebase.messaging.FirebaseMessaging

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Parameters without val (glide, glideRequestManager, encryptedPreferences and applicationId) are
 * used only while the initializers below run and are not kept as fields. albumRepository, church,
 * installedAppInfo and resources are kept, because the event handlers pass them to controllers.
 */
class MvcCoordinator(
    glide: Glide,
    glideRequestManager: RequestManager,
    encryptedPreferences: SharedPreferences,
    private val albumRepository: AlbumRepository,
    private val church: Church,
    private val installedAppInfo: InstalledAppInfo,
    private val resources: Resources,
    applicationId: String
) {
    /**
     * This is a getter, not a stored value, so getBaseUrl(church) runs on every read. Each API
     * below, and shareUrlBuilder, reads it once while this object is constructed and receives
     * whatever String it returned at that moment.
     */
    private val baseUrl: String
        get() = getBaseUrl(church)

    /**
     * A single validator instance is shared by ChoosePasswordController and
     * ChangePasswordController. No other code in this class uses it.
     */
    private val passwordValidator = PasswordValidator()
    /**
     * Built from the kept resources parameter. Only SearchController receives it.
     */
    private val searchResultsHighlighter = SearchResultsHighlighter(resources)

    /**
     * All the HTTP-backed APIs from here to searchApi get the same pair of base URL and resources,
     * both derived from the one church and resources given to this coordinator.
     */
    private val appInfoApi = AppInfoApiImpl(baseUrl, resources)
    private val statisticsApi = HttpStatisticsApi(baseUrl, resources)
    private val sessionApi = SessionApiImpl(baseUrl, resources)
    private val deviceTokenApi = DeviceTokenApiImpl(baseUrl, resources)
    private val userApi = HttpUserApi(baseUrl, resources)
    private val groupsApi = GroupsApiImpl(baseUrl, resources)
    private val postApi = PostApiImpl(baseUrl, resources)
    private val commentApi = CommentApiImpl(baseUrl, resources)
    /**
     * fileApi is the only API here built without baseUrl. It gets the two Glide objects instead,
     * and after construction those objects are reachable only through it and fileRepository.
     */
    private val fileApi = FileApiImpl(glide, glideRequestManager, resources)
    private val givingApi = HttpGivingApi(baseUrl, resources)
    private val eventApi = EventApiImpl(baseUrl, resources)
    private val notificationApi = NotificationsApiImpl(baseUrl, resources)
    private val ugcReportApi = UGCReportApi(baseUrl, resources)
    private val linkPreviewApi = HttpLinkPreviewApi(baseUrl, resources)
    /**
     * feedApi is used only by feedRepository, and searchApi only by searchRepository. Each API in
     * this block has exactly one repository wrapping it, except groupsApi and userApi.
     */
    private val feedApi = FeedApi(baseUrl, resources)
    private val searchApi = HttpSearchApi(baseUrl, resources)

    /**
     * The same instance goes to both sessionRepository and statisticsRepository, so both work with
     * one device-id repository over encryptedPreferences.
     */
    private val deviceIdRepository = DeviceIdRepository(encryptedPreferences)
    /**
     * Combines the installed build's info, the remote app-info API and encryptedPreferences. Among
     * the controllers below, only AppUpdateController and MainController receive it.
     */
    private val appInfoRepository = AppInfoRepository(
        installedAppInfo,
        appInfoApi,
        encryptedPreferences
    )
    /**
     * Most repositories, and every controller built below except AppUpdateController, take
     * sessionRepository, so it has to be constructed before them. It is the one consumer of
     * FirebaseMessaging.getInstance() and applicationId, and it also takes userApi and
     * deviceTokenApi besides sessionApi.
     */
    private val sessionRepository = SessionRepository(
        sessionApi,
        userApi,
        deviceTokenApi,
        encryptedPreferences,
        FirebaseMessaging.getInstance(),
        applicationId,
        resources,
        deviceIdRepository
    )
    /**
     * userApi is shared with sessionRepository: both repositories receive this one HttpUserApi
     * instance.
     */
    private val userRepository = UserRepository(
        userApi,
        sessionRepository
    )
    /**
     * The last argument is a lambda that reads the notificationRepository field when it is called,
     * not when groupRepository is built. That field is declared further down and is not yet
     * assigned at this point, so GroupRepository must not call the lambda from its own
     * constructor. When called with a group id, it returns
     * notificationRepository.getNumberOfFailedUnreadPosts for that id.
     */
    private val groupRepository = GroupRepository(
        groupsApi,
        resources,
        church,
        sessionRepository,
        { groupId -> notificationRepository.getNumberOfFailedUnreadPosts(groupId) }
    )
    /**
     * This repository wraps the same GroupsApiImpl instance as groupRepository. It is passed to
     * group, post and user controllers alongside groupRepository.
     */
    private val userDetailRepository = UserDetailRepository(
        groupsApi,
        sessionRepository
    )
    /**
     * In the init block, postRepository is linked as an observer of five repositories: session,
     * group, comment, notification and pdf. That is more links than any other repository here has.
     */
    private val postRepository = PostRepository(
        postApi,
        sessionRepository
    )
    /**
     * commentRepository is given to PostDetailController only, and in init it is linked so that
     * postRepository observes it.
     */
    private val commentRepository = CommentRepository(commentApi, sessionRepository)
    /**
     * This wraps the Glide-backed fileApi, and it is the only dependency of pdfRepository.
     */
    private val fileRepository = FileRepository(fileApi)
    /**
     * givingRepository shares encryptedPreferences with sessionRepository, appInfoRepository,
     * notificationSettingsRepository and notificationRepository. It is the repository most often
     * passed to the giving and PIN controllers.
     */
    private val givingRepository = GivingRepository(
        givingApi,
        encryptedPreferences,
        sessionRepository
    )
    /**
     * eventRepository is observed through two links in init, one from sessionRepository and one
     * from groupRepository. Only the calendar and event controllers receive it.
     */
    private val eventRepository = EventRepository(eventApi, sessionRepository)
    /**
     * This client is built after several repositories but reads baseUrl the same way as the APIs
     * above, and only the repository on the next line uses it.
     */
    private val notificationSettingsClient = NotificationSettingsApiImpl(baseUrl, resources)
    private val notificationSettingsRepository = NotificationSettingsRepository(
        notificationSettingsClient,
        encryptedPreferences,
        sessionRepository
    )
    /**
     * This is assigned only here, after groupRepository has already captured the lambda that reads
     * it. A call to that lambda before this initializer finishes would find the field still unset.
     */
    private val notificationRepository = NotificationRepository(
        notificationApi,
        encryptedPreferences,
        sessionRepository
    )
    /**
     * deepLinkRepository takes no constructor arguments. It is linked to sessionRepository in init
     * and passed to many controllers, among them MainController, ShareController, SearchController
     * and the giving and post controllers.
     */
    private val deepLinkRepository = DeepLinkRepository()
    private val ugcReportRepository = UGCReportRepository(ugcReportApi, sessionRepository)
    private val linkPreviewRepository = LinkPreviewRepository(linkPreviewApi)
    /**
     * This is the second user of deviceIdRepository, after sessionRepository. Only MainController
     * receives it.
     */
    private val statisticsRepository = StatisticsRepository(statisticsApi, deviceIdRepository, sessionRepository)
    private val feedRepository = FeedRepository(feedApi, sessionRepository)
    private val searchRepository = SearchRepository(searchApi, sessionRepository)
    /**
     * pdfRepository depends only on fileRepository and is not linked to sessionRepository.
     * Instead, postRepository observes it.
     */
    private val pdfRepository = PdfRepository(fileRepository)

    /**
     * Built from the same base URL. It is passed to DiscoverController, GroupDetailController,
     * PostDetailController and MyChurchController.
     */
    private val shareUrlBuilder = ShareUrlBuilder(baseUrl)

    /**
     * Maps a view or service token to the handler waiting for that token's controller. Keys are
     * matched with the equals and hashCode of whatever object the sender used as the token, and
     * views and services share this one map. A second registration with an equal token replaces
     * the first, and an entry is removed as soon as a created event with its token arrives.
     */
    private val controllerPreparationHandlers = mutableMapOf<Any, (Any) -> Unit>()

    /**
     * This block appears after every property above, so it runs once all of them are assigned.
     * Each addObserver call needs both repositories to already exist.
     */
    init {
        // Seventeen repositories are linked to sessionRepository here. Of the repository fields,
        // only deviceIdRepository and pdfRepository are left out, apart from sessionRepository
        // itself.
        sessionRepository.addObserver(appInfoRepository)
        sessionRepository.addObserver(userRepository)
        sessionRepository.addObserver(fileRepository)
        sessionRepository.addObserver(groupRepository)
        sessionRepository.addObserver(userDetailRepository)
        sessionRepository.addObserver(postRepository)
        sessionRepository.addObserver(commentRepository)
        sessionRepository.addObserver(givingRepository)
        sessionRepository.addObserver(eventRepository)
        sessionRepository.addObserver(notificationRepository)
        sessionRepository.addObserver(notificationSettingsRepository)
        sessionRepository.addObserver(deepLinkRepository)
        sessionRepository.addObserver(ugcReportRepository)
        sessionRepository.addObserver(linkPreviewRepository)
        sessionRepository.addObserver(statisticsRepository)
        sessionRepository.addObserver(feedRepository)
        sessionRepository.addObserver(searchRepository)

        // The second layer of links runs from userRepository to groupRepository, and from
        // groupRepository on to postRepository and eventRepository.
        userRepository.addObserver(groupRepository)

        groupRepository.addObserver(postRepository)
        groupRepository.addObserver(eventRepository)

        // Both commentRepository and notificationRepository have postRepository as an observer.
        // groupRepository observes notificationRepository as well, and also reaches it directly
        // through the lambda given at construction.
        commentRepository.addObserver(postRepository)
        notificationRepository.addObserver(groupRepository)
        notificationRepository.addObserver(postRepository)

        // This link to postRepository is pdfRepository's only connection to the rest of the
        // observer graph.
        pdfRepository.addObserver(postRepository)

        // Registered last so that none of the three @Subscribe handlers can receive an event
        // before all the repositories exist and are linked. Under EventBus's default thread mode,
        // each handler runs on the thread that posted the event.
        EventBus.getDefault().register(this)
    }

    /**
     * Stores the handler that will receive the controller for request.viewToken. The request has
     * to be posted before the matching ViewCreatedEvent or ServiceCreatedEvent, or onViewCreated
     * and onServiceCreated find no handler. A handler registered too late stays in the map until
     * another created event with an equal token arrives.
     */
    @Subscribe
    fun onRegisterControllerPreparationHandlerRequested(request: RegisterControllerPreparationHandlerRequest) {
        val viewToken = request.viewToken
        val preparationHandler = request.preparationHandler
        controllerPreparationHandlers[viewToken] = preparationHandler
    }

    /**
     * Builds a controller for a newly created service. Only a PushNotificationService gets one,
     * built from sessionRepository and notificationRepository. For any other service no controller
     * is made, and the token's handler is still removed without being called.
     */
    @Subscribe
    fun onServiceCreated(event: ServiceCreatedEvent) {
        val service = event.service
        val viewToken = event.viewToken
        val preparationHandler = controllerPreparationHandlers[viewToken]

        // The entry is removed before the controller is built, so each registration fires at most
        // once, even if a second created event repeats the token.
        controllerPreparationHandlers.remove(viewToken)

        val controller = when (service) {
            is PushNotificationService -> PushNotificationController(
                service,
                sessionRepository,
                notificationRepository
            )
            else -> null
        }

        // If no handler was registered for the token, the controller is built here and then not
        // passed anywhere by this method.
        if (controller != null) {
            preparationHandler?.invoke(controller)
        }
    }

    /**
     * Chooses the controller class from the view's runtime type and hands the new controller to
     * the handler registered under the view's token. The map is handled the same one-shot way as
     * in onServiceCreated.
     */
    @Subscribe
    fun onViewCreated(event: ViewCreatedEvent) {
        val view = event.view
        val viewToken = event.viewToken
        val preparationHandler = controllerPreparationHandlers[viewToken]

        // The handler is taken out before the when below runs, so an unlisted view type also
        // clears its token's registration.
        controllerPreparationHandlers.remove(viewToken)

        // Only these two view types get a GroupModel, and a new GroupModel is built on every such
        // event, so two group screens never share one. The instance is built from
        // sessionRepository, userRepository and groupRepository.
        val isNeedingGroupModel = view is GroupDetailView || view is GroupMemberListView
        val groupModel = if (isNeedingGroupModel) GroupModel(
            sessionRepository,
            userRepository,
            groupRepository
        ) else null

        // The first branch whose type check passes is taken, and views of unlisted types fall
        // through to else and get no controller. The casts "groupModel as GroupModel" always
        // succeed, because isNeedingGroupModel is true for exactly these two types. For example, a
        // GroupMemberListView gets the GroupModel built above plus groupRepository,
        // userDetailRepository, resources and sessionRepository. Apart from GroupModel and the
        // controller itself, every argument is a field shared by all controllers.
        val controller = when (view) {
            is AppUpdateView -> AppUpdateController(view, appInfoRepository)
            is WelcomeView -> WelcomeController(view, resources, sessionRepository)
            is EnterEmailView -> EnterEmailController(view, sessionRepository)
            is EnterPasswordView -> EnterPasswordController(view, notificationSettingsRepository, sessionRepository)
            is ChoosePasswordView -> ChoosePasswordController(view, passwordValidator, givingRepository, sessionRepository)
            is ForgotPasswordEmailView -> ForgotPasswordEmailController(view, sessionRepository)
            is ConfirmAccountView -> ConfirmAccountController(view, sessionRepository)
            is CreateProfileView -> CreateProfileController(view, sessionRepository)
            is EditProfileView -> EditProfileController(view, sessionRepository)
            is MainView -> MainController(view,
                church, appInfoRepository, userRepository, groupRepository,
                givingRepository, notificationRepository, notificationSettingsRepository, deepLinkRepository, statisticsRepository,
                sessionRepository)
            is ShareView -> ShareController(view, groupRepository, deepLinkRepository, sessionRepository)
            is SearchView -> SearchController(view,
                resources, church, groupRepository, searchRepository,
                deepLinkRepository, pdfRepository, searchResultsHighlighter, sessionRepository)
            is NotificationCenterView -> NotificationCenterController(view,
                userRepository, groupRepository, notificationRepository, sessionRepository)
            is UnapprovedUsersView -> UnapprovedUsersController(view,
                userRepository, church, sessionRepository)
            is GroupAccessRequestsView -> GroupAccessRequestsController(view, groupRepository, sessionRepository)
            is DiscoverView -> DiscoverController(view,
                church, shareUrlBuilder, groupRepository, sessionRepository)
            is FeedDetailView -> FeedDetailController(view, feedRepository, sessionRepository)
            is CreateOrEditGroupView -> CreateOrEditGroupController(view, groupRepository, sessionRepository)
            is GroupAdminSettingsView -> GroupAdminSettingsController(view, sessionRepository)
            is AddGroupMemberView -> AddGroupMemberController(view,
                userRepository, groupRepository, resources, sessionRepository)
            is GroupDetailView -> GroupDetailController(groupModel as GroupModel, view, shareUrlBuilder,
                groupRepository, userDetailRepository, notificationRepository, resources,
                deepLinkRepository, sessionRepository)
            is GroupMemberListView -> GroupMemberListController(groupModel as GroupModel, view,
                groupRepository, userDetailRepository, resources, sessionRepository)
            is CreateOrEditPostView -> CreateOrEditPostController(view, church,
                groupRepository, postRepository, linkPreviewRepository, resources, sessionRepository)
            is PostDetailView -> PostDetailController(view,
                church, shareUrlBuilder, groupRepository, postRepository,
                commentRepository, notificationRepository, deepLinkRepository, userDetailRepository, pdfRepository, sessionRepository)
            is ReportUGCView -> ReportUGCController(view, ugcReportRepository, sessionRepository)
            is MyChurchView -> MyChurchController(view,
                church, shareUrlBuilder, groupRepository, postRepository,
                notificationRepository, deepLinkRepository, pdfRepository, sessionRepository)
            is CalendarView -> CalendarController(view, groupRepository, eventRepository, sessionRepository)
            is CreateOrEditEventView -> CreateOrEditEventController(view, groupRepository, eventRepository, sessionRepository)
            is EventDetailView -> EventDetailController(view, groupRepository, eventRepository,
                pdfRepository, sessionRepository)
            is GivingView -> GivingController(view,
                groupRepository, givingRepository, deepLinkRepository, pdfRepository,
                resources, sessionRepository)
            is GivingHistoryView -> GivingHistoryController(view, givingRepository, sessionRepository)
            is GivingTaxOverview -> GivingTaxOverviewController(view, givingRepository, sessionRepository)
            is StartIdealTransactionView -> StartIdealTransactionController(
                view,
                givingRepository,
                sessionRepository
            )
            is GivingInformationView -> GivingInformationController(
                view,
                givingRepository,
                church,
                sessionRepository
            )
            is SelectBankView -> SelectBankController(view, givingRepository, sessionRepository)
            is EnterDirectDebitAmountView -> EnterDirectDebitAmountController(view, sessionRepository)
            is EnterIbanView -> EnterIbanViewController(view, givingRepository, sessionRepository)
            is MoneyTransferView -> MoneyTransferController(view, givingRepository, deepLinkRepository, sessionRepository)
            is PinView -> PinController(view, givingRepository, sessionRepository)
            is RepeatPinView -> RepeatPinController(view, givingRepository, sessionRepository)
            is PinConfirmationView -> PinConfirmationController(
                view,
                deepLinkRepository,
                sessionRepository
            )
            is ForgotPinView -> ForgotPinController(view, givingRepository, sessionRepository)
            is CreateOrEditCharityView -> CreateOrEditCharityController(
                view,
                givingRepository,
                resources,
                sessionRepository
            )
            is CharityDetailView -> CharityDetailController(view, sessionRepository)
            is CharityAmountView -> CharityAmountController(view, sessionRepository)
            is FundraiserNameView -> FundraiserNameController(view, givingRepository, sessionRepository)
            is CreateOrEditFundraiserView -> CreateOrEditFundraiserController(view,
                givingRepository, linkPreviewRepository, sessionRepository)
            is UserListView -> UserListController(view,
                userRepository, userDetailRepository, notificationRepository,
                deepLinkRepository, church, resources, sessionRepository)
            is UserDetailView -> UserDetailController(view,
                userDetailRepository, userRepository, groupRepository, church, sessionRepository)
            is UserProfileView -> UserProfileController(view, groupRepository, sessionRepository)
            is SelectGivingActionView -> SelectGivingActionController(
                view,
                givingRepository,
                sessionRepository
            )
            is ChooseMediaView -> ChooseMediaController(view, albumRepository, resources, sessionRepository)
            is CropPhotoView -> CropPhotoController(view, sessionRepository)
            is SettingsView -> SettingsController(view, church, sessionRepository)
            is MyAccountView -> MyAccountController(view, resources, sessionRepository)
            is ChangePasswordView -> ChangePasswordController(
                view,
                passwordValidator,
                sessionRepository
            )
            is TwoStepsVerificationSettingsView -> TwoStepsVerificationSettingsController(
                view,
                sessionRepository
            )
            is EnableTwoStepsVerificationView -> EnableTwoStepsVerificationController(
                view,
                sessionRepository
            )
            is ConfirmTwoStepsVerificationView -> ConfirmTwoStepsVerificationController(
                view,
                givingRepository,
                sessionRepository
            )
            is TwoStepsVerificationEnabledView -> TwoStepsVerificationEnabledController(
                view,
                sessionRepository
            )
            is DeleteAccountView -> DeleteAccountController(view, givingRepository, church, sessionRepository)
            is AskOrEnablePushPermissionView -> AskOrEnablePushPermissionController(
                view,
                notificationSettingsRepository,
                sessionRepository
            )
            is NotificationSettingsView -> NotificationSettingsController(
                view,
                groupRepository,
                notificationSettingsRepository,
                sessionRepository
            )
            is GivingSettingsView -> GivingSettingsController(view, givingRepository, sessionRepository)
            is InformationView -> InformationController(view,
                church, installedAppInfo, resources, groupRepository, sessionRepository)
            is FullscreenMediaGalleryView -> FullscreenMediaGalleryController(view, sessionRepository)
            is WebView -> WebViewController(view, sessionRepository)
            else -> null
        }

        // The when yields null only in its else branch. So a handler is invoked only for the view
        // types listed above, and only if one was registered under an equal token before this
        // event.
        if (controller != null) {
            preparationHandler?.invoke(controller)
        }
    }
}
