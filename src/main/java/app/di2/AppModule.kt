/*
 * Declares the Koin module that tells the container how to build the app's shared services and its
 * screen view models. Four definitions are single, so the first get() builds them and later
 * requests reuse that instance. All the rest are factory, so each get() builds a new object. Each
 * get() argument is resolved by the type of the constructor slot it fills, looked up among the
 * definitions loaded into the same container. If no definition matches, Koin throws when that view
 * model is requested, not when the module loads. androidApplication() needs Koin to have been
 * started with the Android context.
 */
package app.di2

import com.calvomex.app.ui.home.HomeActivity
import com.calvomex.features.profile.signup.SignupCreateProfileViewModel
import com.calvomex.features.profile.signup.SignupViewModel
import com.calvomex.features.profile.signup.completion.SignupCompletionViewModel
import languages.LanguagesAutocompleteViewModel
import viewmodel.HeadlineViewModel
import viewmodels.LanguagesViewModel
import viewmodels.SignupDailyRateViewModel
import admin.AdminService
import email.EmailService
import common.ui.base.TrackingViewModel
import app.location.LocationAutocompleteViewModel
import app.profile.country.ChoiceCountryBaseViewModel
import app.profile.companies.CompanyAutocompleteViewModel
import app.profile.companies.FreelancerProfileExperiencesViewModel
import profile.edition.country.ChangeChoiceCountryViewModel
import edition.FreelancerDailyRateViewModel
import app.profile.description.FreelancerProfileDescriptionViewModel
import app.profile.expertise.FreelancerProfileIndustryExpertisesViewModel
import app.profile.expertise.IndustrySearchViewModel
import languages.FreelancerProfileLanguagesViewModel
import signup.SignupPhoneNumberViewModel
import app.profile.signup.SignupCreateProfileCompletionPreviewViewModel
import app.skills.SkillsAutocompleteViewModel
import com.calvomex.features.profile.completion.CompletionCheckListViewModel
import com.calvomex.features.profile.customerprofile.CustomerProfileViewModel
import com.calvomex.features.profile.edition.charter.FreelancerProfileCharterViewModel
import com.calvomex.features.profile.edition.experiences.ProfileExperienceEditViewModel
import com.calvomex.features.profile.freelancerprofile.FreelancerProfileViewModel
import viewmodel.FreelancerProfileDeletionViewModel
import com.calvomex.features.profile.invitations.badge.InvitationsBadgeViewModel
import com.calvomex.features.profile.invitations.reward.InvitationsRewardViewModel
import com.calvomex.features.profile.invitations.tutorial.InvitationsTutorialViewModel
import com.calvomex.features.profile.recommendations.FreelancerRecommendationViewModel
import com.calvomex.features.profile.settings.SettingsViewModel
import com.calvomex.features.profile.signup.SignupCreateAccountViewModel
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
import profile.expertises.FreelancerProfileExpertisesEntryPointViewModel
import profile.expertises.FreelancerProfileGlobalSkillsViewModel
import profile.expertises.FreelancerProfileFunctionalSkillsViewModel
import profile.signup.SignupDescriptionViewModel
import viewmodels.FreelancerProfileHeadlineViewModel
import com.calvomex.features.profile.freelancerprofile.ExperienceLevelViewModel

/**
 * With createdAtStart = false, the singles below are only built on their first request. An
 * exception in one of their constructors therefore surfaces at that first get() rather than at
 * startup.
 */
val appModule = module(createdAtStart = false) {
    // This is a single: every consumer shares one InvitationSummaryStore, and
    // state written through one reference is seen by all. It is bound only as
    // InvitationSummaryHolder, so asking for the concrete InvitationSummaryStore type does not
    // resolve to this definition.
    single<InvitationSummaryHolder> { InvitationSummaryStore() }
    // The service has a no-argument constructor, so building it cannot fail on dependency lookup.
    single { EmailService() }
    // It receives the Application from androidApplication(), not an Activity. Keeping it for the
    // container's whole lifetime therefore does not hold on to any screen.
    single { AdminService(androidApplication()) }
    // Every factory returns a new instance on each get(). These ViewModels are declared with
    // factory rather than a ViewModel-scoped definition, so their lifetime is whatever the
    // requester keeps. Dispatchers.Main (IO for TrackingViewModel) is passed in so the dispatcher
    // is chosen here rather than inside the class.
    factory {
        // Every context = androidApplication() in this module passes the Application instance.
        // Each view model can therefore keep its context however long the requester holds it
        // without outliving a screen.
        CustomerProfileViewModel(
            dispatcher = Dispatchers.Main,
            context = androidApplication(),
            customerRepository = get(),
            webviewRepository = get(),
            appSessionManager = get(),
        )
    }
    factory {
        // Six of the seven arguments come from get(). The named argument only picks the
        // constructor slot, and that slot's declared type decides which definition Koin supplies.
        // Renaming a parameter changes nothing here, but changing its type changes what is
        // injected.
        SettingsViewModel(
            dispatcher = Dispatchers.Main,
            webviewRepository = get(),
            appSessionManager = get(),
            invitationsManager = get(),
            emailService = get(),
            pushNotificationRepository = get(),
            adminService = get(),
        )
    }
    factory {
        // trackingService is resolved from the container like the repositories. It is a different
        // slot from the TrackingViewModel factory below, and the type of that slot decides what it
        // receives.
        SignupCreateAccountViewModel(
            dispatcher = Dispatchers.Main,
            accountRepository = get(),
            appSessionManager = get(),
            trackingService = get(),
        )
    }
    factory {
        // The categories, location and skills steps take the same three arguments. A change to one
        // of their shared dependencies usually has to be repeated in the other two definitions.
        SignupStepCategoriesViewModel(
            dispatcher = Dispatchers.Main,
            context = androidApplication(),
            referentialRepository = get(),
        )
    }
    // These arguments are positional, unlike the named ones elsewhere. The first must stay the
    // dispatcher parameter, and reordering the constructor would change which value each slot
    // receives. Being a factory, every activity that asks for it as its viewModel gets its own
    // TrackingViewModel.
    factory { TrackingViewModel(Dispatchers.IO, get()) }
    factory {
        SignupStepLocationViewModel(
            dispatcher = Dispatchers.Main,
            context = androidApplication(),
            referentialRepository = get(),
        )
    }
    // Only the application context is passed and no dispatcher. Whatever dispatching this class
    // does is fixed inside it rather than chosen in this module.
    factory { ExperienceStepViewModel(context = androidApplication()) }
    factory {
        SignupStepSkillsViewModel(
            dispatcher = Dispatchers.Main,
            context = androidApplication(),
            referentialRepository = get(),
        )
    }
    factory {
        SignupDescriptionViewModel(
            dispatcher = Dispatchers.Main,
            appSessionManager = get(),
            profileRepository = get(),
        )
    }
    factory {
        SignupPhoneNumberViewModel(
            dispatcher = Dispatchers.Main,
            context = androidApplication(),
            referentialRepository = get(),
            appSessionManager = get(),
            profileRepository = get(),
        )
    }
    factory {
        SignupStepMaturityViewModel(
            dispatcher = Dispatchers.Main,
            context = androidApplication(),
            appSessionManager = get(),
            profileRepository = get(),
        )
    }
    factory {
        SignupCreateProfileCompletionPreviewViewModel(
            dispatcher = Dispatchers.Main,
            accountRepository = get(),
            appSessionManager = get(),
        )
    }
    factory {
        FreelancerProfilePhotoViewModel(
            dispatcher = Dispatchers.Main,
            context = androidApplication(),
            appSessionManager = get(),
            profileRepository = get(),
        )
    }
    factory {
        FreelancerProfileDescriptionViewModel(
            dispatcher = Dispatchers.Main,
            appSessionManager = get(),
            profileRepository = get(),
        )
    }
    factory {
        ExperienceLevelViewModel(
            dispatcher = Dispatchers.Main,
            context = androidApplication(),
            appSessionManager = get(),
            profileRepository = get(),
        )
    }
    factory {
        FreelancerProfileHeadlineViewModel(
            dispatcher = Dispatchers.Main,
            context = androidApplication(),
            appSessionManager = get(),
            profileRepository = get(),
        )
    }
    factory {
        FreelancerDailyRateViewModel(
            dispatcher = Dispatchers.Main,
            context = androidApplication(),
            appSessionManager = get(),
            profileRepository = get(),
        )
    }
    factory {
        SkillsAutocompleteViewModel(
            dispatcher = Dispatchers.Main,
            referentialRepository = get(),
        )
    }
    factory {
        FreelancerProfileGlobalSkillsViewModel(
            dispatcher = Dispatchers.Main,
            context = androidApplication(),
            appSessionManager = get(),
            referentialRepository = get(),
            profileRepository = get(),
        )
    }
    factory {
        FreelancerProfileLanguagesViewModel(
            dispatcher = Dispatchers.Main,
            context = androidApplication(),
            appSessionManager = get(),
            profileRepository = get(),
        )
    }
    // The repository and session arguments appear in a different order than in most neighbours.
    // Because they are named, the order here does not need to match the constructor.
    factory {
        CompletionCheckListViewModel(
            dispatcher = Dispatchers.Main,
            context = androidApplication(),
            profileRepository = get(),
            appSessionManager = get(),
        )
    }
    factory {
        FreelancerProfileCharterViewModel(
            dispatcher = Dispatchers.Main,
            appSessionManager = get(),
            profileRepository = get(),
            webviewRepository = get(),
        )
    }
    factory {
        FreelancerProfileExperiencesViewModel(
            dispatcher = Dispatchers.Main,
            context = androidApplication(),
            appSessionManager = get(),
            profileRepository = get(),
        )
    }
    factory {
        ProfileExperienceEditViewModel(
            dispatcher = Dispatchers.Main,
            context = androidApplication(),
            appSessionManager = get(),
            profileRepository = get(),
        )
    }
    factory {
        // Here the repository is bound to freelancerProfileRepository rather than
        // profileRepository. Since get() resolves by type, the parameter names alone do not show
        // whether both receive the same definition.
        CompanyAutocompleteViewModel(
            dispatcher = Dispatchers.Main,
            appSessionManager = get(),
            freelancerProfileRepository = get(),
        )
    }
    factory {
        FreelancerProfileSearchEnginesIndexationViewModel(
            dispatcher = Dispatchers.Main,
            appSessionManager = get(),
            profileRepository = get(),
        )
    }
    factory {
        LocationAutocompleteViewModel(
            dispatcher = Dispatchers.Main,
            referentialRepository = get(),
        )
    }
    factory {
        InvitationsListViewModel(
            dispatcher = Dispatchers.Main,
            appSessionManager = get(),
            invitationRepository = get(),
        )
    }
    factory {
        InvitationsTutorialViewModel(
            dispatcher = Dispatchers.Main,
            context = androidApplication(),
            invitationRepository = get(),
        )
    }
    factory {
        InvitationsRewardViewModel(
            dispatcher = Dispatchers.Main,
            context = androidApplication(),
            invitationRepository = get(),
        )
    }
    factory {
        InvitationsBadgeViewModel(
            dispatcher = Dispatchers.Main,
            context = androidApplication(),
            appSessionManager = get(),
            invitationRepository = get(),
        )
    }
    factory {
        FreelancerRecommendationViewModel(
            dispatcher = Dispatchers.Main,
            context = androidApplication(),
            freelancerProfileRepository = get(),
        )
    }
    factory {
        ChoiceCountryBaseViewModel(
            dispatcher = Dispatchers.Main,
            context = androidApplication(),
            appSessionManager = get(),
            storageService = get(),
            referentialRepository = get(),
        )
    }
    // Takes the same arguments as ChoiceCountryBaseViewModel plus profileRepository. Changing the
    // shared dependencies of one usually means matching the other here.
    factory {
        ChangeChoiceCountryViewModel(
            dispatcher = Dispatchers.Main,
            context = androidApplication(),
            appSessionManager = get(),
            storageService = get(),
            referentialRepository = get(),
            profileRepository = get(),
        )
    }
    factory {
        FreelancerProfileViewModel(
            dispatcher = Dispatchers.Main,
            context = androidApplication(),
            appSessionManager = get(),
            freelancerProfileRepository = get(),
            webviewRepository = get(),
        )
    }
    factory {
        FreelancerProfileIndustryExpertisesViewModel(
            dispatcher = Dispatchers.Main,
            appSessionManager = get(),
            referentialRepository = get(),
            profileRepository = get(),
        )
    }
    factory {
        // No arguments are passed, so the container supplies nothing. Each request gets a fresh
        // instance that shares no state with earlier ones.
        IndustrySearchViewModel()
    }
    factory {
        FreelancerProfileFunctionalSkillsViewModel(
            dispatcher = Dispatchers.Main,
            appSessionManager = get(),
            referentialRepository = get(),
            profileRepository = get(),
        )
    }
    factory {
        FreelancerProfileExpertisesEntryPointViewModel(
            dispatcher = Dispatchers.Main,
            referentialRepository = get(),
        )
    }
    factory {
        FreelancerProfileDeletionViewModel(
            dispatcher = Dispatchers.Main,
            context = androidApplication(),
            profileRepository = get(),
            appSessionManager = get(),
            webviewRepository = get(),
        )
    }
    factory {
        SignupCreateProfileViewModel(
            dispatcher = Dispatchers.Main,
            context = androidApplication(),
            profileRepository = get(),
            appSessionManager = get(),
            trackingService = get(),
        )
    }
    factory {
        // Like ExperienceStepViewModel, it receives no dispatcher, only the application context
        // and appSessionManager.
        SignupCompletionViewModel(
            context = androidApplication(),
            appSessionManager = get(),
        )
    }
    // Although it is a view model, it is declared single. One instance is created on first request
    // and handed to every later requester for the container's lifetime, so any state it holds
    // carries over between screens. HomeActivity::class.java is passed as a Class object and fixed
    // once at creation.
    single { SignupViewModel(HomeActivity::class.java) }
    // A fresh instance per request, built from the application context alone.
    factory { HeadlineViewModel(androidApplication()) }
    // All five arguments are positional. Each get() infers its type from the slot it fills, so
    // reordering constructor parameters silently changes what those three calls resolve. Moving
    // Dispatchers.Main or androidApplication() into a slot of another type would instead fail to
    // compile.
    factory { SignupDailyRateViewModel(Dispatchers.Main, androidApplication(), get(), get(), get()) }
    // No dependencies are injected, and each request gets its own instance.
    factory { LanguagesViewModel() }
    // Positional like the line above. The single get() resolves to whatever definition matches the
    // second parameter's type, so changing that type changes which dependency is injected.
    factory { LanguagesAutocompleteViewModel(Dispatchers.Main, get()) }
}
