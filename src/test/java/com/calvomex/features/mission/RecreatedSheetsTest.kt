/*
 * Opens each of the app's sheets or signup pages in a host activity, recreates the activity with
 * ActivityController.recreate, and checks what the fragment manager brings back. A restored
 * fragment is rebuilt from its class, so anything passed only to its constructor is lost. Because
 * of that, sheets of plain texts must show their texts again, the visibility sheet must keep its
 * causes, and sheets and pages whose inputs cannot be kept must remove themselves. The signup
 * activities must show their current step once, without a second copy stacked on the restored one.
 * All lookups go through the tags "sheet" and "page".
 */
package com.calvomex.features.mission

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import app.network.api.NetworkFactory
import androidx.compose.ui.unit.dp
import com.calvomex.api.models.AbstractConversation
import com.calvomex.api.models.AbstractConversationMessage
import com.calvomex.api.models.AbstractMissionResource
import com.calvomex.api.models.ClientProjectOffer
import com.calvomex.api.models.LanguageLevel
import com.calvomex.api.models.LanguageResource
import com.calvomex.api.models.Conversation
import com.calvomex.api.models.ProfileAvailability
import com.calvomex.api.models.ProjectConversationMessage
import com.calvomex.app.R
import com.calvomex.features.dashboard.availability.AvailabilityResultBottomSheetComposeFragment
import com.calvomex.features.profile.customerprofile.CustomerProfileFragment
import com.calvomex.app.core.data.models.extensions.conversations.getCustomer
import com.calvomex.app.core.data.models.extensions.conversations.getLinkCustomer
import com.calvomex.app.core.data.models.CompanyViewState
import com.calvomex.features.dashboard.availability.CalendarNextAvailabilityBottomSheet
import com.calvomex.features.messaging.dortelor.ClientOfferCompanyFragment
import com.calvomex.features.messaging.dortelor.messages.ClientOfferResponseCommentPreviewBottomSheetComposeFragment
import com.calvomex.features.messaging.messages.QuickResponseOpportunityPreviewBottomSheetComposeFragment
import com.calvomex.features.mission.activitytracker.DayReportBottomSheetEditComposeFragment
import com.calvomex.features.mission.details.MissionCompletionBottomSheetInfoComposeFragment
import com.calvomex.features.mission.details.fixedpricedetails.MissionFixedPriceDetailFragment
import com.calvomex.features.profile.common.languages.LanguageLevelBottomSheetFragment
import dailyreport.compose.DayItem
import dailyreport.compose.Frequency
import androidx.compose.ui.text.AnnotatedString
import app.dashboard.DashboardModule
import app.dashboard.ResourceItem
import app.visibility.VisibilityAlertHelper
import com.calvomex.api.models.AvailabilityType
import com.calvomex.api.models.Country
import com.calvomex.api.models.ProfileVisibilityAlert
import com.calvomex.app.core.data.models.common.CountryPhone
import com.calvomex.common.ui.components.compose.dialog.ComposeDialog
import com.calvomex.common.ui.components.compose.dialog.ComposeProgressDialog
import com.calvomex.common.ui.components.datepicker.CalendarBottomSheet
import com.calvomex.common.ui.components.filters.FilterBottomSheetComposeFragment
import app.util.pair.TitledValue
import com.calvomex.common.ui.components.phoneedittext.PhoneEditCountrySelectionBottomSheetFragment
import com.calvomex.features.dashboard.DashboardBottomSheetInfoComposeFragment
import com.calvomex.features.dashboard.availability.DashboardBottomSheetVisibilityInfoFragment
import com.calvomex.features.dashboard.availability.FrequencyAvailabilityBottomSheet
import com.calvomex.features.messaging.dortelor.messages.OfferDeclineAvailabilityBottomSheetFragment
import com.calvomex.features.mission.newmission.CountrySelectionBottomSheetFragment
import app.analytics.TrackingService
import app.quotation.di.quotationModule
import com.calvomex.api.models.ActivityArea
import com.calvomex.api.models.ExperienceLevel
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.common.ConversionRate
import com.calvomex.features.mission.activitytracker.TrackerReportSuccessBottomSheetInfoComposeFragment
import com.calvomex.features.profile.edition.experiences.JobAreaSelectionBottomSheetFragment
import com.calvomex.features.profile.freelancerprofile.FreelancerProfileViewModel
import com.calvomex.features.profile.freelancerprofile.ProfileTabBottomSheetExperienceLevelComposeFragment
import com.calvomex.features.profile.freelancerprofile.ProfileTabBottomSheetMalterStatusComposeFragment
import com.calvomex.features.profile.signup.help.SignupHelpBottomSheetFragment
import android.widget.LinearLayout
import com.calvomex.features.profile.signup.SignupCreateProfileActivity
import com.calvomex.features.profile.signup.completion.SignupCreateProfileCompletionActivity
import com.calvomex.features.profile.signup.steps.categories.SignupStepCategoriesFragment
import com.calvomex.features.profile.signup.steps.dailyrate.SignupStepDailyRateComposeFragment
import com.calvomex.features.profile.signup.steps.description.SignupStepProfileDescriptionFragment
import com.calvomex.features.profile.signup.steps.experience.SignupStepExperienceFragment
import com.calvomex.features.profile.signup.steps.headline.SignupStepProfileHeadlineComposeFragment
import com.calvomex.features.profile.signup.steps.indexation.SignupStepSearchEnginesIndexationFragment
import com.calvomex.features.profile.signup.steps.languages.SignupStepLanguagesComposeFragment
import com.calvomex.features.profile.signup.steps.location.SignupStepLocationFragment
import com.calvomex.features.profile.signup.steps.maturity.SignupStepMaturityFragment
import com.calvomex.features.profile.signup.steps.phone.SignupStepPhoneNumberFragment
import com.calvomex.features.profile.signup.steps.picture.SignupStepProfilePhotoFragment
import com.calvomex.features.profile.signup.steps.skills.SignupStepSkillsComposeFragment
import com.calvomex.features.profile.signup.steps.categories.JobFamilySelectionBottomSheetFragment
import com.calvomex.features.profile.signup.steps.dailyrate.SignupDailyRateBottomSheetInfoComposeFragment
import com.calvomex.features.quotation.QuotationCheckListFragment
import com.calvomex.features.quotation.component.EstimatedConversionBottomSheetInfoComposeFragment
import help.HelpSection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** A screen recreated (rotation, theme switch, process restore) with one of the app's sheets open. */
@RunWith(RobolectricTestRunner::class)
class RecreatedSheetsTest {

    /**
     * Adds app.di2.appModule after the graph's own modules, so its bindings are present for the
     * sheets and signup screens below.
     */
    private val screens = MissionScreens(listOf(app.di2.appModule))

    @After
    fun stop() = screens.stop()

    /** A screen showing [sheet], recreated once the sheet is on screen. */
    private fun recreatedWith(sheet: DialogFragment): ActivityController<AppCompatActivity> {
        // The host is built without a theme and with a default intent, and setup runs create,
        // start and resume.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // The tag "sheet" is how every later lookup finds the sheet, including the copy restored
        // after recreation.
        sheet.show(host.get().supportFragmentManager, "sheet")
        // show commits asynchronously, so the looper is run until the sheet's view exists;
        // recreating earlier would not test a sheet on screen.
        assertTrue(screens.waitUntil { sheet.view != null })
        // The returned controller is the same one, but its get() is now the new activity, whose
        // fragment manager holds whatever was restored.
        return host.recreate()
    }

    @Test
    fun theSheetsOfPlainTextsComeBackWithThem() {
        // Maps each sheet to the texts it must show after recreation. Only these texts are
        // checked, so a constructor argument missing from its list is not required to come back.
        val sheets = mapOf(
            MissionCompletionBottomSheetInfoComposeFragment("Bob Client") to listOf("Bob Client"),
            SignupDailyRateBottomSheetInfoComposeFragment("Fees from 5 to 10 %") to listOf("Fees from 5 to 10 %"),
            TrackerReportSuccessBottomSheetInfoComposeFragment("Sent", "Report sent", "See you tomorrow") to listOf("Report sent", "See you tomorrow"),
        )
        for ((sheet, texts) in sheets) {
            // This may be null if the sheet was not restored. The wait below then runs to its
            // timeout and fails.
            val shown = recreatedWith(sheet).get().supportFragmentManager.findFragmentByTag("sheet")
            // The message is the sheet's class name, so a failure points at the sheet that lost
            // its texts. Each text is matched as a substring of any shown text.
            assertTrue(sheet.javaClass.simpleName, screens.waitUntil { shown?.view != null && texts.all { text -> screens.texts(shown.requireView()).any { text in it } } })
        }
    }

    @Test
    fun theVisibilitySheetComesBackWithItsCauses() {
        // DashboardModule is loaded before the sheet opens, so its bindings are present for both
        // the first sheet and the restored one.
        screens.koin.loadModules(listOf(DashboardModule.module))
        val causes = listOf(ProfileVisibilityAlert.Cause.DESCRIPTION_TOO_SHORT)
        val host = recreatedWith(DashboardBottomSheetVisibilityInfoFragment(causes))
        // The fragment found by the tag is the restored copy, not the instance built with the
        // causes.
        val sheet = host.get().supportFragmentManager.findFragmentByTag("sheet")!!
        assertTrue(screens.waitUntil { sheet.view != null })
        // getViewModel on the restored copy must hand back the causes given to the original
        // constructor, so they survived recreation.
        assertEquals(causes, sheet.getViewModel<VisibilityAlertHelper>().listCausesForInvisibility)
    }

    @Test
    fun theSheetsWhoseInputsCannotBeKeptClose() {
        screens.koin.loadModules(listOf(quotationModule))
        val gson = NetworkFactory().createGson()
        val offer = gson.fromJson(screens.api.clientOffers.getValue("o1")["offer"], ClientProjectOffer::class.java)
        // Index 1 is the second seeded message of c1. The cast throws if that message does not
        // parse as a ProjectConversationMessage.
        val message = gson.fromJson(screens.api.messages.getValue("c1")[1], AbstractConversationMessage::class.java) as ProjectConversationMessage
        val mission = gson.fromJson(screens.api.missions.getValue("missions/m1")["mission"], AbstractMissionResource::class.java)
        val conversation = gson.fromJson(screens.api.conversations.getValue("c1")["conversation"], AbstractConversation::class.java) as Conversation
        // Each sheet is built with constructor arguments, many of them lambdas, that recreation
        // cannot bring back, and each must close itself afterwards.
        val sheets = listOf(
            CalendarNextAvailabilityBottomSheet({}, null),
            ClientOfferCompanyFragment(CompanyViewState(null, null, "Client Corp", "Bakeries", "10", "Food", "50", false)),
            ClientOfferResponseCommentPreviewBottomSheetComposeFragment(offer, false, "", {}),
            QuickResponseOpportunityPreviewBottomSheetComposeFragment(message, "EUR", "EUR", {}, {}),
            DayReportBottomSheetEditComposeFragment(DayItem(Frequency.DAILY, 1.0, 2, 11, 2026, null)) {},
            MissionFixedPriceDetailFragment(mission) {},
            LanguageLevelBottomSheetFragment(LanguageResource("en", "English", LanguageLevel.FLUENT, emptyArray()), LanguageLevel.values()) {},
            CustomerProfileFragment(conversation, conversation.members.getCustomer()!!.getLinkCustomer()!!, conversation.members.getCustomer()) {},
            AvailabilityResultBottomSheetComposeFragment(R.drawable.ic_close, ProfileAvailability(true, emptyArray()), 180.dp, null),
            CountrySelectionBottomSheetFragment(listOf(Country("France", "FR"))) {},
            OfferDeclineAvailabilityBottomSheetFragment {},
            DashboardBottomSheetInfoComposeFragment(ResourceItem("Title", "Text", true)),
            FrequencyAvailabilityBottomSheet(listOf(AvailabilityType.FULL_TIME), {}, null),
            ComposeProgressDialog("Title", AnnotatedString("Text"), "Cancel", "OK"),
            ComposeDialog("Title", "Text", "Cancel", "OK"),
            PhoneEditCountrySelectionBottomSheetFragment(listOf(CountryPhone("France", "FR", "+33", null)), "FR") {},
            CalendarBottomSheet({}, null, "OK", "Date", false, false, false, false, null, null),
            ProfileTabBottomSheetMalterStatusComposeFragment(FreelancerProfileViewModel.ProfileAchievementsViewState()),
            ProfileTabBottomSheetExperienceLevelComposeFragment(ExperienceLevel.EXPERT) {},
            JobFamilySelectionBottomSheetFragment(emptyList(), "", {}),
            SignupHelpBottomSheetFragment(HelpSection(R.drawable.ic_close, "Help", "How the step works")),
            JobAreaSelectionBottomSheetFragment(ActivityArea.values().toList()) {},
            QuotationCheckListFragment(ResourceLink("customer", screens.api.baseUrl + "/customers/m2", emptyArray()), TrackingService.PageName.MISSION, onDismiss = {}),
            EstimatedConversionBottomSheetInfoComposeFragment(ConversionRate("1 EUR = 1.08 USD", "108 USD")),
            FilterBottomSheetComposeFragment("Filters", listOf(TitledValue("Active", 1)), emptyList(), {}),
        )
        for (sheet in sheets) {
            val host = recreatedWith(sheet)
            // Passes only once no fragment tagged "sheet" is left in the recreated activity. The
            // class name in the message names the sheet that stayed open.
            assertTrue(sheet.javaClass.simpleName, screens.waitUntil { host.get().supportFragmentManager.findFragmentByTag("sheet") == null })
        }
    }

    @Test
    fun theSignupScreensShowTheirStepAgain() {
        // Both signup activities pick their first step themselves, so the test records whatever
        // step sits in frame_top and does not name one.
        for (screen in listOf(SignupCreateProfileActivity::class.java, SignupCreateProfileCompletionActivity::class.java)) {
            val host = Robolectric.buildActivity(screen).setup()
            assertTrue(screens.waitUntil { host.get().supportFragmentManager.findFragmentById(R.id.frame_top) != null })
            val step = host.get().supportFragmentManager.findFragmentById(R.id.frame_top)!!.javaClass
            // A function rather than a value, because each call reads host.get(), which after
            // recreate is the new activity.
            val pages = { host.get().supportFragmentManager.fragments.filter { it.id == R.id.frame_top }.map { it.javaClass } }
            host.recreate()
            // The result is ignored: the assertion below reports the page list if it never settles
            // to the single recorded step.
            screens.waitUntil { pages() == listOf(step) }
            // Exactly one fragment in frame_top, of the recorded class. Two entries would mean the
            // activity added its step again on top of the restored one.
            assertEquals(screen.simpleName, listOf(step), pages())
        }
    }

    @Test
    fun theSignupStepPagesRemoveThemselves() {
        // Each page takes lambdas and values only through its constructor, so none of them can be
        // rebuilt as they were.
        val pages = listOf(
            SignupStepProfileDescriptionFragment({}, "A description", {}, {}, {}),
            SignupStepSkillsComposeFragment(LinearLayout(screens.context), arrayOf("Bread"), null, {}, {}),
            SignupStepDailyRateComposeFragment(null, ExperienceLevel.EXPERT, { _, _ -> }, {}, 500, false),
            SignupStepProfileHeadlineComposeFragment({}, {}, "Baker", {}),
            SignupStepSearchEnginesIndexationFragment({}, true, {}, {}, {}),
            SignupStepCategoriesFragment("Baker", null, {}, null, {}, "", {}, null, {}, null, {}, {}),
            SignupStepLocationFragment({}, {}, {}, null, null),
            SignupStepMaturityFragment({}, null, {}, {}, {}),
            SignupStepLanguagesComposeFragment({}, {}, listOf(LanguageResource("en", "English", LanguageLevel.NATIVE, emptyArray()))),
            SignupStepProfilePhotoFragment(null, null, { _, _ -> }, {}, {}, {}),
            SignupStepPhoneNumberFragment({}, null, {}, {}, {}),
            SignupStepExperienceFragment({}, {}, null),
        )
        for (page in pages) {
            // A fresh host for each page, so one page's recreation leaves the next page's host
            // untouched.
            val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
            // commitNow adds the page synchronously under the tag "page" before the recreation.
            host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, page, "page").commitNow()
            host.recreate()
            // The page must remove itself after recreation. The class name in the message names
            // the one that stayed.
            assertTrue(page.javaClass.simpleName, screens.waitUntil { host.get().supportFragmentManager.findFragmentByTag("page") == null })
        }
    }
}
