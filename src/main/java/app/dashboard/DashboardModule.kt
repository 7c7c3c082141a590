/*
 * Declares a Koin module that tells the container how to build the dashboard and home view models
 * and which navigator implementation to hand out for each navigator interface. Each viewModel
 * block passes a coroutine dispatcher first and fills the remaining constructor parameters with
 * get(), which resolves each one by type from definitions in any loaded module. Each single block
 * builds one shared instance the first time it is requested, and every later request gets that
 * same instance.
 */
package app.dashboard

import app.navigation.MissionActionNavigator
import app.navigation.AuthNavigatorImpl
import app.navigation.ConversationNavigatorImpl
import app.navigation.ProfileNavigatorImpl
import app.navigation2.ConversationNavigator
import app.navigation2.ExperienceNavigator
import app.navigation.DashboardNavigatorImpl
import app.navigation.QuotationNavigatorImpl
import app.navigation2.FreelancerNavigator
import app.navigation2.ProfileVisibilityNavigator
import app.navigation.WebViewNavigator
import app.navigation2.LinkActionNavigator
import app.navigation2.MessageNavigator
import app.navigation2.MissionNavigator
import app.visibility.VisibilityAlertHelper
import com.calvomex.app.ui.home.HomeNavigator
import com.calvomex.app.ui.home.HomeViewModel
import com.calvomex.features.dashboard.availability.DashboardAvailabilityViewModel
import com.calvomex.features.dashboard.statistics.DashboardStatisticsViewModel
import dashboard.community.DashboardCommunityViewModel
import dashboard.invitations.DashboardInvitationsViewModel
import dashboard2.DashboardActivityViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

object DashboardModule {
    val module = module {
        viewModel {
            // The view models take their dispatcher as a parameter; this one gets
            // Dispatchers.Main, the others below Dispatchers.IO.
            DashboardAvailabilityViewModel(Dispatchers.Main, get(),get(),get(),get())
        }

        viewModel {
            // androidContext() only works if Koin was started with an Android context; without
            // one, building this view model throws.
            DashboardStatisticsViewModel(Dispatchers.IO, androidContext(), get(),get(), get  ())
        }


        viewModel {
            DashboardInvitationsViewModel(Dispatchers.IO, get(), get(),get(),get())
        }

        // Declared with the viewModel DSL, so the helper is created and kept per owner like the
        // view models around it.
        viewModel { VisibilityAlertHelper(get()) }

        viewModel{
            DashboardActivityViewModel(Dispatchers.IO, androidContext(),get(),get(),get(),get())
        }

        viewModel{
            DashboardCommunityViewModel(Dispatchers.IO, androidContext(),get(),get(),get(),get())
        }

        viewModel {
            // Each get() stands for one constructor parameter, ten here; a new parameter needs
            // another get() and a definition for its type in a loaded module.
            HomeViewModel(Dispatchers.IO, get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
        }

        // The navigators the screens ask for: the home shell and each feature's screens.
        single { HomeNavigator() }
        // The type argument is the key callers use, so asking for FreelancerNavigator returns the
        // shared AuthNavigatorImpl; without it, only the implementation type would be registered.
        single<FreelancerNavigator> { AuthNavigatorImpl() }
        // The get() inside runs once, when this single is first created, so the dependency is
        // fixed for the life of the container.
        single<ProfileVisibilityNavigator> { DashboardNavigatorImpl(get()) }
        single<ConversationNavigator> { ConversationNavigatorImpl() }
        single<ExperienceNavigator> { ProfileNavigatorImpl() }
        single<MessageNavigator> { WebViewNavigator() }
        single<MissionNavigator> { MissionActionNavigator(get()) }
        single<LinkActionNavigator> { QuotationNavigatorImpl() }
    }
}
