/*
 * Drives a dashboard community screen: on creation it fetches the freelancer profile, stores it in
 * the session, then fetches that profile's achievements to publish the dedicated agent, profile
 * status and referral eligibility. It also keeps a shuffled list of tips and hands them out one at
 * a time for a given status, rotating the list so that shown tips move to the back. The cards
 * built for the screen react to clicks by writing a URL into webUrl, which loadResourceCenter and
 * the referral request also fill, or by raising inviteCustomerEvent. Network calls run on the
 * injected dispatcher, and every unsuccessful result is posted to the inherited failure LiveData.
 */
package dashboard.community

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.calvomex.app.R
import com.calvomex.api.models.DedicatedAgent
import com.calvomex.api.models.Profile
import com.calvomex.api.models.ProfileStatuses
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.profile.getLinkProfileAchievements
import com.calvomex.app.core.data.models.extensions.profile.isVerticalStrategy
import com.calvomex.app.core.data.models.tips.CategoryTip
import com.calvomex.app.core.data.models.tips.MessageTip
import com.calvomex.app.core.data.models.tips.Tip

import app.core.extensions.getCurrentLocale
import app.core.extensions.sanitize
import app.profile.api.ProfileApi
import app.storage.StorageService
import app.webview.WebviewRepository
import common.ui.base.ErrorHandlingViewModel
import dashboard.DashboardCardData
import session.AppSessionManager

import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

import timber.log.Timber

class DashboardCommunityViewModel @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    @ApplicationContext private val context: Context,
    private val appSessionManager: AppSessionManager,
    private val storageService: StorageService,
    private val freelancerProfileRepository: ProfileApi,
    private val webviewRepository: WebviewRepository
) : ErrorHandlingViewModel() {

    /**
     * Filled only once, in init, and only when the session profile is not a vertical strategy.
     * Otherwise it stays empty. Its order is shuffled once and then rotated by selectTipForStatus.
     */
    private val tips = mutableListOf<Tip>()

    // handle the appearence of the webview
    val webUrl = MutableLiveData<String?>()

    /**
     * Stays null until selectTipForStatus first picks a tip.
     */
    val selectedTip: MutableState<Tip?> = mutableStateOf(null)

    /**
     * Set from the achievements response, and stays null until one succeeds.
     */
    val dedicatedAgent: MutableState<DedicatedAgent?> = mutableStateOf(null)

    /**
     * Minimum app-open count for referral eligibility: a count of 5 is not eligible, while 6 or
     * more can be.
     */
    private val supermalterThreshold: Int = 6

    // True until the achievements have been loaded once
    private var firstLoad = true

    // handle the change of the malter status
    val profileStatus: MutableState<ProfileStatuses?> = mutableStateOf(null)

    // A super malter who opened the app often enough is eligible for referral
    val referralEligible = MutableLiveData<Boolean>()

    /**
     * Set to true by the invite-customer card's click handler. Nothing in this class resets it.
     */
    val inviteCustomerEvent = MutableLiveData<Boolean>()


    /**
     * loadProfile is only launched here, so the tip list below is built without waiting for it.
     * The vertical-strategy check reads whatever profile the session holds at this point.
     */
    init {
        loadProfile()

        // Tips built with all three super malter flags set to false are never picked for
        // SUPER_MALTER_1, 2 or 3.
        if (!appSessionManager.profile.isVerticalStrategy) {
            // all the tips, in random order
            tips.addAll(
                mutableListOf(
                    // Fonctionality and rules
                    Tip(MessageTip.UNANSWERED_MESSAGES, CategoryTip.FUNCTIONAL_RULE),
                    Tip(MessageTip.UPDATE_AVAILABILITY, CategoryTip.FUNCTIONAL_RULE),
                    Tip(MessageTip.SUPERMALTER_BADGE, CategoryTip.FUNCTIONAL_RULE),
                    Tip(MessageTip.SUPPLEMENTARY_MONTH_BONUS_POINTS, CategoryTip.FUNCTIONAL_RULE),
                    Tip(MessageTip.SAME_CLIENT_BONUS_POINTS, CategoryTip.FUNCTIONAL_RULE),
                    Tip(MessageTip.SKILLS_SORTING, CategoryTip.FUNCTIONAL_RULE),
                    Tip(MessageTip.UPDATE_QUOTATION, CategoryTip.FUNCTIONAL_RULE),

                    // Security
                    Tip(MessageTip.REPORT_CLIENT, CategoryTip.SECURITY),
                    Tip(MessageTip.FRAUD_QUOTATION, CategoryTip.SECURITY),
                    Tip(MessageTip.SECURITY_MESSAGING, CategoryTip.SECURITY),

                    // Features
                    Tip(MessageTip.MALT_OPEN_ADVANTAGES, CategoryTip.FEATURE, false),
                    Tip(
                        MessageTip.MALT_OPEN_REPUTATION, CategoryTip.FEATURE,
                        visibleForSuperMalter1 = false,
                        visibleForSuperMalter2 = false,
                        visibleForSuperMalter3 = false
                    ),
                    Tip(MessageTip.REVIEW_NETWORK_POINTS, CategoryTip.FEATURE),
                    Tip(
                        MessageTip.INVITE_CLIENT_BOOST, CategoryTip.FEATURE,
                        visibleForSuperMalter1 = false,
                        visibleForSuperMalter2 = false,
                        visibleForSuperMalter3 = false
                    ),

                    // Tricks
                    Tip(MessageTip.PORTFOLIO_LOGOS, CategoryTip.TRICKS),
                    Tip(MessageTip.UPDATE_PROFILE, CategoryTip.TRICKS),
                    Tip(MessageTip.SPOKEN_LANGUAGES, CategoryTip.TRICKS),
                    Tip(
                        MessageTip.JOB_PRICING, CategoryTip.TRICKS,
                        visibleForSuperMalter1 = false,
                        visibleForSuperMalter2 = false,
                        visibleForSuperMalter3 = false
                    ),
                    Tip(MessageTip.MISSION_PREFERENCES, CategoryTip.TRICKS),
                    Tip(MessageTip.TVA_QUOTATION, CategoryTip.TRICKS),
                    Tip(MessageTip.SKILLS_SEARCH, CategoryTip.TRICKS),
                ).shuffled()
            )
        }
    }

    /**
     * Does nothing for a null status or a vertical-strategy profile. Otherwise it takes the first
     * tip, in current order, that is visible for the status, then moves it to the back. For
     * example, with [A, B, C] where A is hidden for SUPER_MALTER_1, the first call picks B and
     * leaves [A, C, B], and the next picks C. first throws if no tip matches.
     */
    fun selectTipForStatus(status: ProfileStatuses?) {
        if (!appSessionManager.profile.isVerticalStrategy && status != null) {
            // MALTER, NEW_MALTER and _UNHANDLED all use the visibleForMalter filter.
            var tip: Tip = when (status) {
                ProfileStatuses.MALTER -> tips.first { it.visibleForMalter }
                ProfileStatuses.NEW_MALTER -> tips.first { it.visibleForMalter }
                ProfileStatuses.SUPER_MALTER_1 -> tips.first { it.visibleForSuperMalter1 }
                ProfileStatuses.SUPER_MALTER_2 -> tips.first { it.visibleForSuperMalter2 }
                ProfileStatuses.SUPER_MALTER_3 -> tips.first {
                    it.visibleForSuperMalter3
                }
                ProfileStatuses._UNHANDLED -> tips.first { it.visibleForMalter }
            }
            // move the shown tip to the end so the next call picks another one
            tips.remove(tip)
            tips.add(tip)
            selectedTip.value = tip
        }
    }

    /**
     * The session profile must be replaced before loadAchievements runs, because that method reads
     * the achievements link from the session. Swapping the two steps would fetch the previous
     * profile's achievements.
     */
    private fun updateProfile(profile: Profile) {
        appSessionManager.profile = profile
        loadAchievements()
    }

    private fun loadAchievements() {
        // The link is read on the calling thread before the coroutine starts.
        val link = appSessionManager.profile.getLinkProfileAchievements()
        viewModelScope.launch(dispatcher) {
            val result = freelancerProfileRepository.getAchievements(link)
            if (result.isSuccessStatus) {
                // A successful result is assumed to carry data, and the !! throws otherwise.
                val achievements = result.data!!
                dedicatedAgent.value = achievements.dedicatedAgent
                profileStatus.value = achievements.status

                // Eligibility for referral
                referralEligible.postValue(
                    !((achievements.status != ProfileStatuses.SUPER_MALTER_2 &&
                            achievements.status != ProfileStatuses.SUPER_MALTER_3)
                            || storageService.getAppOpenCount() < supermalterThreshold
                            || !firstLoad))

                // Cleared only after a success, so a failed first load leaves the next success
                // still counted as the first.
                firstLoad = false
            } else {
                failure.postValue(Failure(result))
            }
        }
    }

    /**
     * Builds a new list on each call, with texts resolved from the application context at that
     * moment. The click lambdas act on this view model's LiveData and loaders.
     */
    fun buildCards(): List<DashboardCardData> {
        return listOf(
            DashboardCardData(
                title = context.getString(R.string.dashboard_card_faq_title),
                description = context.getString(R.string.dashboard_card_faq_description),
                illustration = R.drawable.dashboard_card_faq,
                linkText = context.getString(R.string.dashboard_card_faq_link_title),
                onLinkClick = {
                    webUrl.value =
                        context.getString(R.string.dashboard_card_faq_url)
                }
            ),
            DashboardCardData(
                title = context.getString(R.string.dashboard_card_refer_project_title),
                description = context.getString(R.string.dashboard_card_refer_project_description).sanitize(),
                illustration =
                if (context.getCurrentLocale().language == "nl") {
                    R.drawable.dashboard_card_refer_project_nl
                } else {
                    R.drawable.dashboard_card_refer_project
                },
                linkText = context.getString(R.string.dashboard_card_refer_project_link_title),
                onLinkClick = {
                    loadBusinessReferralWebview()
                }
            ),
            DashboardCardData(
                title = context.getString(R.string.dashboard_card_invite_customer_title),
                description = context.getString(R.string.dashboard_card_invite_customer_description),
                illustration = R.drawable.dashboard_card_invite_customer,
                linkText =
                context.getString(R.string.dashboard_card_invite_customer_link_title),
                false,
                onLinkClick = {
                    inviteCustomerEvent.value = true
                }
            ),
            DashboardCardData(
                title = context.getString(R.string.dashboard_card_resources_title),
                description = context.getString(R.string.dashboard_card_resources_description),
                illustration = R.drawable.dashboard_card_resources,
                linkText = context.getString(R.string.dashboard_card_resources_link_title),
                onLinkClick = {
                    loadResourceCenter()
                }
            )
        )
    }

    /**
     * Requests the business-referral webview resource and posts the href of its authenticated
     * external URL link. If that link is absent, null is posted to webUrl. A failure carries a
     * referral-specific error message.
     */
    private fun loadBusinessReferralWebview() {
        viewModelScope.launch(dispatcher) {
            val result =
                webviewRepository.getWebview(ResourceLinks.WEB_VIEW_BUSINESS_REFERRAL)
            if (result.isSuccessStatus) {
                webUrl.postValue(result.data!!.links.findResource(
                    ResourceLinks.WEB_VIEW_AUTHENTICATED_EXTERNAL_URL
                )?.href)
            } else {
                failure.postValue(Failure(result).apply {
                    withCustomErrorMessage(R.string.dashboard_business_referral_error)
                })
            }
        }

    }

    /**
     * Called from init and public, so it can be called again to refresh. Each success replaces the
     * session profile and triggers a fresh achievements load.
     */
    fun loadProfile() {
        Timber.i("Load freelancer profile in order to load achievements")
        viewModelScope.launch(dispatcher) {
            val result = freelancerProfileRepository.getProfile()
            if (result.isSuccessStatus) {
                updateProfile(result.data!!)
            } else {
                failure.postValue(Failure(result))
            }
        }
    }

    /**
     * Posts the resource-center URL into the same webUrl that the FAQ and referral cards use, so
     * the latest write wins.
     */
    fun loadResourceCenter() {
        viewModelScope.launch(dispatcher) {
            val result = webviewRepository.getExternalLinks()
            if (result.isSuccessStatus) {
                webUrl.postValue(result.data!!.resourceCenter)
            } else {
                failure.postValue(Failure(result))
            }
        }
    }
}
