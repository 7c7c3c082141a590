package app.di2

import common.ui.base.TrackingViewModel
import app.location.LocationAutocompleteViewModel
import app.profile.country.ChoiceCountryBaseViewModel
import app.profile.companies.CompanyAutocompleteViewModel
import app.profile.companies.FreelancerProfileExperiencesViewModel
import profile.edition.country.ChangeChoiceCountryViewModel
import edition.FreelancerDailyRateViewModel
import app.profile.description.FreelancerProfileDescriptionViewModel
import app.profile.detail.ProfileDetailViewModel
import app.profile.entry.EntryViewModel
import app.profile.expertise.FreelancerProfileIndustryExpertisesViewModel
import app.profile.expertise.IndustrySearchViewModel
import app.profile.help.ProfileHelpViewModel
import languages.FreelancerProfileLanguagesViewModel
import app.profile.overview.ProfileOverviewViewModel
import app.profile.status.ProfileStatusViewModel
import signup.SignupPhoneNumberViewModel
import app.profile.signup.SignupCreateProfileCompletionPreviewViewModel
import app.referential.ReferentialSearchViewModel
import app.skills.SkillsAutocompleteViewModel
import app.skills.SkillsViewModel
import com.calvomex.features.profile.completion.CompletionCheckListViewModel
import com.calvomex.features.profile.customerprofile.CustomerProfileViewModel
import com.calvomex.features.profile.edition.charter.FreelancerProfileCharterViewModel
import com.calvomex.features.profile.edition.experiences.ProfileExperienceEditViewModel
import com.calvomex.features.profile.freelancerprofile.FreelancerProfileViewModel
import com.calvomex.features.profile.invitations.badge.InvitationsBadgeViewModel
import com.calvomex.features.profile.invitations.reward.InvitationsRewardViewModel
import com.calvomex.features.profile.invitations.tutorial.InvitationsTutorialViewModel
import com.calvomex.features.profile.recommendations.FreelancerRecommendationViewModel
import com.calvomex.features.profile.settings.SettingsViewModel
import com.calvomex.features.profile.signup.SignupCreateAccountViewModel
import com.calvomex.features.profile.signup.SignupCreateProfileViewModel
import com.calvomex.features.profile.signup.completion.SignupCompletionViewModel
import com.calvomex.features.profile.signup.steps.categories.SignupStepCategoriesViewModel
import com.calvomex.features.profile.signup.steps.experience.ExperienceStepViewModel
import com.calvomex.features.profile.signup.steps.location.SignupStepLocationViewModel
import com.calvomex.features.profile.signup.steps.maturity.SignupStepMaturityViewModel
import com.calvomex.features.profile.signup.steps.skills.SignupStepSkillsViewModel
import features.invitations.InvitationSummaryHolder
import features.invitations.InvitationSummaryStore
import features.invitations.InvitationsListViewModel
import features.profile.indexation.FreelancerProfileSearchEnginesIndexationViewModel
import features.profile.photo.FreelancerProfilePhotoViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.module
import profile.expertises.ExpertisesEntryPointViewModel
import profile.expertises.FreelancerProfileGlobalSkillsViewModel
import profile.expertises.FunctionalSkillsViewModel
import profile.signup.SignupDescriptionViewModel
import profile.ui.ExperiencesViewModel

/**
 * With createdAtStart = false nothing here is built when Koin starts. Each definition is built on
 * its first get(), so a missing binding for any get() below fails only when that entry is first
 * requested, not at startup.
 */
val appModule = module(createdAtStart = false) {
    // This is the only single in the module: every consumer shares one InvitationSummaryStore, and
    // state written through one reference is seen by all. It is bound only as
    // InvitationSummaryHolder, so asking for the concrete InvitationSummaryStore type does not
    // resolve to this definition.
    single<InvitationSummaryHolder> { InvitationSummaryStore() }
    // Every factory returns a new instance on each get(). These ViewModels are declared with
    // factory rather than a ViewModel-scoped definition, so their lifetime is whatever the
    // requester keeps. Dispatchers.IO is passed in so the background dispatcher is chosen here
    // rather than inside the class.
    factory {
        CustomerProfileViewModel(
            ioDispatcher = Dispatchers.IO,
            application = androidApplication(),
            authenticationRepository = get(),
            profileRepository = get(),
            trackingViewModel = get(),
        )
    }
    factory {
        // The profileStatusViewModel and trackingViewModel arguments resolve to their factories
        // below. That gives this SettingsViewModel private instances that are not shared with any
        // other screen's ProfileStatusViewModel or TrackingViewModel.
        SettingsViewModel(
            ioDispatcher = Dispatchers.IO,
            authenticationRepository = get(),
            profileRepository = get(),
            profileStatusViewModel = get(),
            trackingViewModel = get(),
            externalNavigationsViewModel = get(),
            configRepository = get(),
        )
    }
    factory {
        SignupCreateAccountViewModel(
            ioDispatcher = Dispatchers.IO,
            profileRepository = get(),
            trackingRepository = get(),
            applicationPreferencesStore = get(),
        )
    }
    factory {
        SignupCreateProfileViewModel(
            ioDispatcher = Dispatchers.IO,
            application = androidApplication(),
            trackingViewModel = get(),
            applicationPreferencesStore = get(),
            phoneNumerUtil = get(),
        )
    }
    factory {
        SignupStepCategoriesViewModel(
            ioDispatcher = Dispatchers.IO,
            application = androidApplication(),
            signupStorage = get(),
        )
    }
    // These arguments are positional, unlike the named ones elsewhere. The first must stay the
    // dispatcher parameter, and reordering the constructor would change which value each slot
    // receives. Being a factory, every ViewModel that asks for trackingViewModel gets its own
    // TrackingViewModel.
    factory { TrackingViewModel(Dispatchers.IO, get()) }
    factory {
        SignupStepLocationViewModel(
            ioDispatcher = Dispatchers.IO,
            application = androidApplication(),
            getCurrentLocation = get(),
        )
    }
    // No dispatcher is passed here, so this class does not receive one from the graph.
    factory { ExperienceStepViewModel(application = androidApplication()) }
    factory {
        SignupStepSkillsViewModel(
            ioDispatcher = Dispatchers.IO,
            application = androidApplication(),
            trackingViewModel = get(),
        )
    }
    factory {
        SkillsViewModel(
            ioDispatcher = Dispatchers.IO,
            application = androidApplication(),
            repository = get(),
            trackingViewModel = get(),
        )
    }
    factory {
        SignupDescriptionViewModel(
            ioDispatcher = Dispatchers.IO,
            profileRepository = get(),
            trackingViewModel = get(),
        )
    }
    factory {
        ProfileOverviewViewModel(
            ioDispatcher = Dispatchers.IO,
            profileStore = get(),
            applicationPreferencesStore = get(),
        )
    }
    factory {
        SignupCompletionViewModel(
            application = androidApplication(),
            trackingViewModel = get(),
        )
    }
    factory {
        SignupPhoneNumberViewModel(
            ioDispatcher = Dispatchers.IO,
            application = androidApplication(),
            phoneRepository = get(),
            profileRepository = get(),
            phoneNumerUtil = get(),
        )
    }
    // The context comes from get(), which resolves the Context bound in the graph by type, instead
    // of androidApplication() as most entries use. Both need Koin to have been started with an
    // Android context.
    factory {
        ProfileStatusViewModel(
            ioDispatcher = Dispatchers.IO,
            context = get(),
            profileRepository = get(),
        )
    }
    factory {
        SignupStepMaturityViewModel(
            ioDispatcher = Dispatchers.IO,
            application = androidApplication(),
            customerProfileStore = get(),
            trackingViewModel = get(),
        )
    }
    factory {
        SignupCreateProfileCompletionPreviewViewModel(
            ioDispatcher = Dispatchers.IO,
            profileRepository = get(),
            applicationPreferencesStore = get(),
        )
    }
    // Built with no dependencies, so nothing in the graph has to be bound for this entry to
    // resolve.
    factory { ProfileHelpViewModel() }
    factory {
        FreelancerProfilePhotoViewModel(
            ioDispatcher = Dispatchers.IO,
            application = androidApplication(),
            storageService = get(),
            applicationPreferencesStore = get(),
        )
    }
    factory {
        FreelancerProfileDescriptionViewModel(
            ioDispatcher = Dispatchers.IO,
            profileRepository = get(),
            trackingViewModel = get(),
        )
    }
    factory {
        FreelancerDailyRateViewModel(
            ioDispatcher = Dispatchers.IO,
            application = androidApplication(),
            applicationPreferencesStore = get(),
            trackingViewModel = get(),
        )
    }
    factory {
        SkillsAutocompleteViewModel(
            ioDispatcher = Dispatchers.IO,
            repository = get(),
        )
    }
    factory {
        FreelancerProfileGlobalSkillsViewModel(
            ioDispatcher = Dispatchers.IO,
            application = androidApplication(),
            repository = get(),
            applicationPreferencesStore = get(),
            trackingViewModel = get(),
        )
    }
    factory {
        ReferentialSearchViewModel(
            ioDispatcher = Dispatchers.IO,
            skillsRepository = get(),
        )
    }
    factory {
        FreelancerProfileLanguagesViewModel(
            ioDispatcher = Dispatchers.IO,
            application = androidApplication(),
            applicationPreferencesStore = get(),
            profileRepository = get(),
        )
    }
    factory {
        CompletionCheckListViewModel(
            ioDispatcher = Dispatchers.IO,
            application = androidApplication(),
            getMandatoryCompletionUseCase = get(),
            getOptionalCompletionUseCase = get(),
        )
    }
    factory {
        FreelancerProfileCharterViewModel(
            ioDispatcher = Dispatchers.IO,
            applicationPreferencesStore = get(),
            trackingViewModel = get(),
            profileRepository = get(),
        )
    }
    factory {
        FreelancerProfileExperiencesViewModel(
            ioDispatcher = Dispatchers.IO,
            application = androidApplication(),
            trackingViewModel = get(),
            repository = get(),
        )
    }
    factory {
        ProfileExperienceEditViewModel(
            ioDispatcher = Dispatchers.IO,
            application = androidApplication(),
            dataValidator = get(),
            repository = get(),
        )
    }
    factory {
        CompanyAutocompleteViewModel(
            ioDispatcher = Dispatchers.IO,
            repository = get(),
            dataValidator = get(),
        )
    }
    factory {
        ProfileDetailViewModel(
            ioDispatcher = Dispatchers.IO,
            context = androidApplication(),
            repository = get(),
            profileRepository = get(),
            getProfileSearchEngineIndexedStateUseCase = get(),
        )
    }
    factory {
        FreelancerProfileSearchEnginesIndexationViewModel(
            ioDispatcher = Dispatchers.IO,
            getProfileSearchEngineIndexedStateUseCase = get(),
            trackingViewModel = get(),
        )
    }
    factory {
        EntryViewModel(
            ioDispatcher = Dispatchers.IO,
            application = androidApplication(),
            profileRepo = get(),
            sessionStore = get()
        )
    }
    factory {
        LocationAutocompleteViewModel(
            ioDispatcher = Dispatchers.IO,
            locationAutocompleteRepository = get()
        )
    }
    factory {
        InvitationsListViewModel(
            ioDispatcher = Dispatchers.IO,
            invitationRepository = get(),
            getInvitationLinkUseCase = get(),
            getInvitationsListUseCase = get(),
        )
    }
    factory {
        InvitationsTutorialViewModel(
            ioDispatcher = Dispatchers.IO,
            applicationPreferencesStore = get(),
            appSessionManager = get(),
        )
    }
    factory {
        InvitationsRewardViewModel(
            ioDispatcher = Dispatchers.IO,
            applicationPreferencesStore = get(),
            appSessionManager = get(),
        )
    }
    // Context is again taken by type through get(). getInvitationsSummaryUseCase must be bound in
    // another module, since this module binds no such type.
    factory {
        InvitationsBadgeViewModel(
            ioDispatcher = Dispatchers.IO,
            context = get(),
            applicationPreferencesStore = get(),
            getInvitationsSummaryUseCase = get(),
        )
    }
    factory {
        FreelancerRecommendationViewModel(
            ioDispatcher = Dispatchers.IO,
            profileRepository = get(),
            getFreelancerRecommendationLinkUseCase = get(),
        )
    }
    factory {
        ChoiceCountryBaseViewModel(
            ioDispatcher = Dispatchers.IO,
            application = androidApplication(),
            sessionManager = get(),
            referentialRepository = get(),
            profileRepository = get(),
        )
    }
    // Takes the same arguments as ChoiceCountryBaseViewModel plus countryRepository. Changing the
    // shared dependencies of one usually means matching the other here.
    factory {
        ChangeChoiceCountryViewModel(
            ioDispatcher = Dispatchers.IO,
            application = androidApplication(),
            sessionManager = get(),
            referentialRepository = get(),
            profileRepository = get(),
            countryRepository = get(),
        )
    }
    // The context argument is filled with the Application instance, so it outlives any single
    // screen that holds this ViewModel.
    factory {
        FreelancerProfileViewModel(
            ioDispatcher = Dispatchers.IO,
            context = androidApplication(),
            applicationPreferencesStore = get(),
            trackingViewModel = get(),
            profileRepository = get(),
        )
    }
    factory {
        ExperiencesViewModel(
            ioDispatcher = Dispatchers.IO,
            application = androidApplication(),
            profileRepository = get(),
            appPreferencesStore = get(),
        )
    }
    factory {
        FreelancerProfileIndustryExpertisesViewModel(
            ioDispatcher = Dispatchers.IO,
            applicationPreferencesStore = get(),
            trackingViewModel = get(),
            profileRepository = get(),
        )
    }
    factory {
        IndustrySearchViewModel()
    }
    factory {
        FunctionalSkillsViewModel(
            ioDispatcher = Dispatchers.IO,
            applicationPreferencesStore = get(),
            repository = get(),
            profileRepository = get(),
        )
    }
    factory {
        ExpertisesEntryPointViewModel(
            ioDispatcher = Dispatchers.IO,
            profileRepository = get(),
        )
    }
}
