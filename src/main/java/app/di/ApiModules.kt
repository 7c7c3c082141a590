/*
 * Declares two Koin modules for the app's dependency graph. apiModule turns each Retrofit
 * interface into an implementation made by one of two Retrofit instances, told apart only by
 * NetworkModule qualifiers. coreModule binds storage, telemetry, repositories and services to the
 * interfaces their users ask for. Koin builds a single the first time it is requested and hands
 * out that instance afterwards, so definitions may refer to each other in any order and each get()
 * is resolved only then.
 */
package app.di

import app.account.AccountRepositoryImpl
import app.analytics.TrackingService
import app.analytics.TrackingServiceImpl
import app.appversion.repository.AppVersionRepository
import app.appversion.repository.AppVersionRepositoryImpl
import app.customer.CustomerRepository
import app.customer.CustomerRepositoryImpl
import app.messaging.ConversationRepository
import app.messaging.ConversationRepositoryImpl
import app.messaging.MessageRepository
import app.messaging.MessageRepositoryImpl
import app.messaging.PendingActionRepository
import app.messaging.PendingActionRepositoryImpl
import app.mission.MissionRepository
import app.mission.MissionRepositoryImpl
import app.profile.api.FreelancerProfileRepositoryImpl
import app.pushnotification.repository.PushNotificationRepository
import app.pushnotification.repository.PushNotificationRepositoryImpl
import app.quotation.QuotationRepository
import app.quotation.QuotationRepositoryImpl
import app.realtime.RealtimeMessagingService
import app.realtime.RealtimeMessagingServiceImpl
import app.review.PlayReviewLauncher
import app.review.ReviewLauncher
import app.storage.EncryptedSharedPrefsService
import app.storage.SharedPrefsService
import app.storage.StorageService
import app.storage.StorageServiceImpl
import app.webview.WebviewRepository
import app.webview.WebviewRepositoryImpl
import com.calvomex.app.ui.home.MainActivity
import com.calvomex.features.login.LoginHomeActivity
import com.calvomex.app.core.flutter.FlutterEngineService
import deeplink.DeepLinkRepository
import deeplink.DeepLinkRepositoryImpl
import invitation.InvitationRepository
import invitation.InvitationRepositoryImpl
import network.NetworkModule
import network2.AppInfoApi
import network2.AuthApi
import network2.BusinessProposalApi
import network2.ClientApi
import network2.ConversationApi
import network2.ExternalLinksApi
import network2.FileUploadApi
import network2.InvitationApi
import network2.MissionApi
import network2.ProfileApi
import network2.PushNotificationApi
import network2.ReferenceDataApi
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import referential.ReferentialRepository
import referential.ReferentialRepositoryImpl
import retrofit2.Retrofit
import session.AppSessionManager
import session.AppSessionManagerImpl
import telemetry.BreadcrumbLogger
import telemetry.BreadcrumbSink

object ApiModules {
    /**
     * The Retrofit APIs. The token and registry calls go through the plain Retrofit, every other
     * call through the one that refreshes the access token.
     */
    val apiModule = module {
        // Both Retrofit instances have the same type, so the qualifier alone decides which one
        // creates an API. Moving a line between the two groups changes which client sends that
        // API's calls.
        single { get<Retrofit>(NetworkModule.unauthenticated).create(AuthApi::class.java) }
        single { get<Retrofit>(NetworkModule.unauthenticated).create(AppInfoApi::class.java) }
        // Retrofit's create builds a proxy of the interface, and the single keeps one proxy per
        // API for the whole container.
        single { get<Retrofit>(NetworkModule.authenticated).create(BusinessProposalApi::class.java) }
        single { get<Retrofit>(NetworkModule.authenticated).create(ClientApi::class.java) }
        single { get<Retrofit>(NetworkModule.authenticated).create(ConversationApi::class.java) }
        single { get<Retrofit>(NetworkModule.authenticated).create(ExternalLinksApi::class.java) }
        single { get<Retrofit>(NetworkModule.authenticated).create(FileUploadApi::class.java) }
        single { get<Retrofit>(NetworkModule.authenticated).create(InvitationApi::class.java) }
        single { get<Retrofit>(NetworkModule.authenticated).create(MissionApi::class.java) }
        single { get<Retrofit>(NetworkModule.authenticated).create(ProfileApi::class.java) }
        single { get<Retrofit>(NetworkModule.authenticated).create(PushNotificationApi::class.java) }
        single { get<Retrofit>(NetworkModule.authenticated).create(ReferenceDataApi::class.java) }
    }

    /**
     * Storage, telemetry, the repositories and the app-wide services. Each is a single: the
     * repositories and services keep state (cached profile, live data, UTM data, callbacks).
     */
    val coreModule = module {
        // androidContext() works only when Koin was started with an Android context; otherwise it
        // throws.
        single<SharedPrefsService> { EncryptedSharedPrefsService(androidContext(), androidContext().packageName) }
        // Each get() takes its type from the constructor parameter it fills, so a dependency is
        // found only under the type it was bound with. For example, the single<StorageService>
        // binding serves a StorageService parameter but not a StorageServiceImpl one.
        single<StorageService> { StorageServiceImpl(get()) }
        single<BreadcrumbSink> { BreadcrumbLogger(androidContext(), true) }

        // Fully qualified names are needed because network2.AuthApi and network2.ProfileApi are
        // imported for the Retrofit group. These bindings are distinct types, and each resolves
        // only for a parameter of its own type.
        single<app.account.AuthApi> { AccountRepositoryImpl(get(), get(), get()) }
        single<app.profile.api.ProfileApi> { FreelancerProfileRepositoryImpl(get(), get(), get()) }
        single<ReferentialRepository> { ReferentialRepositoryImpl(get(), get(), get()) }
        single<ConversationRepository> { ConversationRepositoryImpl(get(), get()) }
        single<MessageRepository> { MessageRepositoryImpl(get(), get(), get(), get()) }
        single<PendingActionRepository> { PendingActionRepositoryImpl(get(), get()) }
        single<MissionRepository> { MissionRepositoryImpl(get(), get()) }
        single<CustomerRepository> { CustomerRepositoryImpl(get(), get()) }
        single<AppVersionRepository> { AppVersionRepositoryImpl(get(), get()) }
        single<PushNotificationRepository> { PushNotificationRepositoryImpl(get(), get()) }
        single<QuotationRepository> { QuotationRepositoryImpl(get(), get()) }
        single<WebviewRepository> { WebviewRepositoryImpl(get(), get()) }
        single<DeepLinkRepository> { DeepLinkRepositoryImpl(get(), get()) }
        single<InvitationRepository> { InvitationRepositoryImpl(get()) }

        single<RealtimeMessagingService> { RealtimeMessagingServiceImpl(get(), get()) }
        single<TrackingService> { TrackingServiceImpl(androidContext(), get(), get(), true) }
        // PlayReviewLauncher takes no dependencies from the graph.
        single<ReviewLauncher> { PlayReviewLauncher() }
        // It is bound under its own class, so callers ask for FlutterEngineService itself.
        single { FlutterEngineService(get()) }
        // countriesAvailable: the country codes, comma-separated, the user may pick (SupportedCountry.countryCode).
        single<AppSessionManager> {
            // The activities are passed as Class objects, not instances, so no activity is created
            // when the session manager is built.
            AppSessionManagerImpl(androidContext(), get(), get(), get(), LoginHomeActivity::class.java, MainActivity::class.java, 243, "FR,ES,DE,BE,NL,CH")
        }
    }
}
