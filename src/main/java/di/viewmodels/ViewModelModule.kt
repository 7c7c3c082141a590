/*
 * Registers with Koin how to build each messaging and client offer view model, plus the shared
 * API, repository, helpers and navigators they use. Each viewModel block is a factory run whenever
 * a screen asks for that view model, resolving its dependencies by type through get(), while each
 * single block builds one instance on first request and reuses it. androidContext() only works if
 * Koin was started with a Context, and every type fetched with get must be declared by some module
 * Koin has loaded, or creating the view model fails at that point.
 */
package di.viewmodels

import app.customer.CustomerRepository
import app.dortelor.views.ClientOfferNavigator
import app.messaging.ConversationRepository
import app.messaging.MessageRepository
import app.messaging.PendingActionRepository
import app.messaging2.PendingActionsViewModel
import app.messaging2.ReportCustomerViewModel
import app.messaging2.QuickResponseFlutterLauncher
import app.navigation.FilePreviewNavigatorImpl
import app.navigation.ReportNavigatorImpl
import app.navigation2.ConfirmationNavigator
import app.navigation2.ConversationScreenNavigator
import app.analytics.TrackingService
import app.profile.api.ProfileApi
import app.realtime.RealtimeMessagingService
import app.storage.StorageService
import app.webview.WebviewRepository
import clientoffer.ClientOfferRepository
import clientoffer.ClientOfferRepositoryImpl
import dortelor.messages.ClientOfferResponseMaltStrategyExperiencesViewModel
import dortelor.messages.ClientOfferResponseMaltStrategyViewModel
import com.calvomex.features.messaging.dortelor.ClientOfferViewModel
import com.calvomex.features.messaging.dortelor.messages.ClientOfferDeclineViewModel
import com.calvomex.features.messaging.dortelor.messages.ClientOfferResponseCommentViewModel
import com.calvomex.features.messaging.dortelor.messages.RelevantExperienceFormViewModel
import com.calvomex.features.messaging.conversations.ConversationsViewModel
import com.calvomex.features.messaging.messages.MessagesViewModel
import com.calvomex.features.messaging.messages.MessageMediaHelper
import com.calvomex.features.messaging.messages.QuickResponseCommentViewModel
import com.calvomex.features.messaging.messages.QuickResponseDeclineViewModel
import network.NetworkModule
import network2.ClientProjectOfferApi
import retrofit2.Retrofit
import helper.ShareHelper
import features.messaging.shareprofile.ShareProfileConfirmationViewModel
import features.messaging.shareprofile.ShareProfileSearchViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import referential.ReferentialRepository
import session.AppSessionManager

/**
 * Koin resolves definitions when an instance is requested, not when the module loads, so the
 * singles at the bottom can serve the view models declared above them.
 */
val viewModelModule = module {

  viewModel {
    // The ProfileApi instance goes in as the freelancerProfileRepository argument, so this view
    // model needs nothing more than ProfileApi to be registered.
    ConversationsViewModel(
      dispatcher = Dispatchers.Main,
      context = androidContext(),
      appSessionManager = get<AppSessionManager>(),
      realtimeMessagingService = get<RealtimeMessagingService>(),
      conversationRepository = get<ConversationRepository>(),
      freelancerProfileRepository = get<ProfileApi>(),
    )
  }

  viewModel {
    // Dispatchers.Main is a constructor argument rather than a lookup in this module, so code that
    // builds the view model directly can give it another dispatcher.
    MessagesViewModel(
      dispatcher = Dispatchers.Main,
      context = androidContext(),
      appSessionManager = get<AppSessionManager>(),
      conversationRepository = get<ConversationRepository>(),
      messageRepository = get<MessageRepository>(),
      webviewRepository = get<WebviewRepository>(),
      customerRepository = get<CustomerRepository>(),
      realtimeMessagingService = get<RealtimeMessagingService>(),
      storageService = get<StorageService>(),
    )
  }

  viewModel {
    // One of the few view models here built without a Context; it depends only on the pending
    // action and webview repositories.
    PendingActionsViewModel(
      dispatcher = Dispatchers.Main,
      pendingActionRepository = get<PendingActionRepository>(),
      webviewRepository = get<WebviewRepository>(),
    )
  }

  viewModel {
    // The ClientOfferRepository it gets is the ClientOfferRepositoryImpl singleton bound further
    // down, shared with the other client offer view models.
    ClientOfferViewModel(
      dispatcher = Dispatchers.Main,
      context = androidContext(),
      realtimeMessagingService = get<RealtimeMessagingService>(),
      conversationRepository = get<ConversationRepository>(),
      clientOfferRepository = get<ClientOfferRepository>(),
      webviewRepository = get<WebviewRepository>(),
      trackingService = get<TrackingService>(),
      appSessionManager = get<AppSessionManager>(),
    )
  }

  viewModel {
    // MessageRepository is passed by position, so it binds to whichever constructor parameter
    // follows dispatcher.
    ReportCustomerViewModel(dispatcher = Dispatchers.Main, get<MessageRepository>())
  }

  viewModel {
    ClientOfferResponseCommentViewModel(
      dispatcher = Dispatchers.Main,
      context = androidContext(),
      messageRepository = get<MessageRepository>(),
      clientOfferRepository = get<ClientOfferRepository>(),
      trackingService = get<TrackingService>(),
      appSessionManager = get<AppSessionManager>(),
    )
  }

  viewModel {
    ClientOfferDeclineViewModel(
      dispatcher = Dispatchers.Main,
      clientOfferRepository = get<ClientOfferRepository>(),
      trackingService = get<TrackingService>(),
    )
  }

  viewModel {
    QuickResponseCommentViewModel(
      dispatcher = Dispatchers.Main,
      context = androidContext(),
      messageRepository = get<MessageRepository>(),
      webviewRepository = get<WebviewRepository>(),
      appSessionManager = get<AppSessionManager>(),
    )
  }

  // Built with no arguments, so it depends on nothing in the Koin graph.
  viewModel { QuickResponseDeclineViewModel() }

  viewModel {
    ShareProfileSearchViewModel(
      dispatcher = Dispatchers.Main,
      referentialRepository = get<ReferentialRepository>(),
      trackingService = get<TrackingService>(),
    )
  }

  viewModel {
    ShareProfileConfirmationViewModel(
      dispatcher = Dispatchers.Main,
      context = androidContext(),
      messageRepository = get<MessageRepository>(),
      appSessionManager = get<AppSessionManager>(),
      trackingService = get<TrackingService>(),
    )
  }

  viewModel {
    // Takes the same dependencies as the experiences variant below, so both read and write through
    // the same repository and tracking singletons.
    ClientOfferResponseMaltStrategyViewModel(
      dispatcher = Dispatchers.Main,
      context = androidContext(),
      clientOfferRepository = get<ClientOfferRepository>(),
      trackingService = get<TrackingService>(),
      appSessionManager = get<AppSessionManager>(),
    )
  }

  viewModel {
    ClientOfferResponseMaltStrategyExperiencesViewModel(
      dispatcher = Dispatchers.Main,
      context = androidContext(),
      clientOfferRepository = get<ClientOfferRepository>(),
      trackingService = get<TrackingService>(),
      appSessionManager = get<AppSessionManager>(),
    )
  }

  viewModel {
    // Gets only the Context and no dispatcher, unlike the other view models in this module.
    RelevantExperienceFormViewModel(context = androidContext())
  }

  // The named qualifier picks the Retrofit instance registered under NetworkModule.authenticated,
  // and create builds an implementation of ClientProjectOfferApi whose calls go through that
  // instance; as a single it is built once and shared.
  single { get<Retrofit>(NetworkModule.authenticated).create(ClientProjectOfferApi::class.java) }
  // Bound to the ClientOfferRepository type, so that is the only type get<ClientOfferRepository>()
  // resolves to; the get() argument is looked up by the type of ClientOfferRepositoryImpl's
  // constructor parameter.
  single<ClientOfferRepository> { ClientOfferRepositoryImpl(get()) }
  // The get() argument is resolved from the type of MessageMediaHelper's constructor parameter, so
  // that type must also be registered.
  single { MessageMediaHelper(get()) }
  single { ShareHelper() }
  single { QuickResponseFlutterLauncher(get()) }
  // The thread's navigators (the navigator classes are the login area's).
  single<ConversationScreenNavigator> { ReportNavigatorImpl() }
  // Declared under the ConfirmationNavigator interface, so get<ConfirmationNavigator>() returns
  // this one shared FilePreviewNavigatorImpl, in the same way the line above binds
  // ReportNavigatorImpl as the ConversationScreenNavigator.
  single<ConfirmationNavigator> { FilePreviewNavigatorImpl() }
  // The client offer screens' navigator.
  single { ClientOfferNavigator() }
}
