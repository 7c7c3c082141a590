/*
 * Holds the state of a screen where the freelancer edits the relevant project experiences attached
 * to an application for a client offer, then submits it. Both the offer and the application
 * request are lateinit, so the two setters must run before currencyWarning, hasCurrencyMismatch,
 * any experience edit or sendApplication. Every experience edit ends in updateRelevantExperiences,
 * which keeps the Compose list, the stored request and hasExperiences in step. sendApplication
 * sends the request as it stands at that moment and raises sending while the call runs. On success
 * it fires a tracking event and sets applySucceeded; otherwise it publishes a Failure.
 */
package dortelor.messages

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvomex.api.models.ClientProjectOffer
import com.calvomex.api.models.ClientProjectOfferApplicationRequest
import com.calvomex.api.models.RelevantProjectExperienceRequest
import app.analytics.TrackingService
import app.analytics.TrackingService.AnswerProperty
import app.analytics.TrackingService.TrackingEvent
import clientoffer.ClientOfferRepository
import common.ui.base.ErrorHandlingViewModel
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.conversations.getLinkClientOfferApply
import com.calvomex.app.core.data.models.extensions.conversations.getLinkClientOfferSelf
import app.currency.CurrencyFormatter
import session.AppSessionManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import timber.log.Timber

class ClientOfferResponseMaltStrategyExperiencesViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val clientOfferRepository: ClientOfferRepository,
    private val trackingService: TrackingService,
    private val appSessionManager: AppSessionManager
) : ErrorHandlingViewModel() {

    private lateinit var clientProjectOffer: ClientProjectOffer
    private lateinit var clientProjectOfferApplicationRequest: ClientProjectOfferApplicationRequest

    val applySucceeded = MutableLiveData<Boolean>()
    val sending = mutableStateOf(false)
    val hasExperiences = mutableStateOf(false)
    var relevantExperiences = mutableStateOf(listOf<RelevantProjectExperienceRequest>())
        private set

    val currencyWarning: String
        get() = CurrencyFormatter.buildCurrencyInfo(
            context = context,
            clientProjectOfferCurrencyCode = clientProjectOffer.currencyCode,
            freelancerCurrencyCode = appSessionManager.profile.currencyCode
        )

    fun hasCurrencyMismatch(): Boolean {
        val profileCurrencyCode = appSessionManager.profile.currencyCode
        // The profile currency is read from the session on each call, and the codes are compared
        // by plain string equality.
        return profileCurrencyCode != clientProjectOffer.currencyCode
    }

    //Setup

    fun setClientProjectOffer(clientProjectOffer: ClientProjectOffer) {
        this.clientProjectOffer = clientProjectOffer
    }

    fun setClientProjectOfferApplicationRequest(clientProjectOfferApplicationRequest: ClientProjectOfferApplicationRequest) {
        this.clientProjectOfferApplicationRequest = clientProjectOfferApplicationRequest
        // A null experience array leaves the list at its previous value, but hasExperiences is
        // still recomputed from the request and so becomes false.
        clientProjectOfferApplicationRequest.relevantProjectExperiences?.let {
            relevantExperiences.value = it.toList()
        }
        updateHasExperiences()
    }

    fun updateRelevantExperience(
        relevantExperience: RelevantProjectExperienceRequest,
        index: Int
    ) {
        val updatedExperiences = relevantExperiences.value.toMutableList()

        // Any non-negative index replaces the item in place, and a negative index appends. For
        // example, with [a, b], passing c at index 1 gives [a, c], while passing c at -1 gives [a,
        // b, c].
        if (index > -1) {
            updatedExperiences.removeAt(index)
            updatedExperiences.add(index, relevantExperience)

        } else {
            updatedExperiences.add(relevantExperience)
        }

        updateRelevantExperiences(updatedExperiences)
    }

    fun updateRelevantExperiences(updatedList: List<RelevantProjectExperienceRequest>) {
        relevantExperiences.value = updatedList.toList()
        // The request is replaced by a copy holding the new array, so a later sendApplication
        // submits the edited experiences.
        clientProjectOfferApplicationRequest = clientProjectOfferApplicationRequest.copy(
            relevantProjectExperiences = relevantExperiences.value.toTypedArray()
        )
        updateHasExperiences()
    }

    fun removeRelevantExperience(relevantExperience: RelevantProjectExperienceRequest) {
        val updatedExperiences = relevantExperiences.value.toMutableList()
        // Only the first element equal to the argument is removed; with no match, the unchanged
        // list is still written back.
        updatedExperiences.remove(relevantExperience)

        updateRelevantExperiences(updatedExperiences)
    }

    //Networking

    fun sendApplication() {
        Timber.i("Apply on client offer ${clientProjectOffer.getLinkClientOfferSelf()?.href}")

        viewModelScope.launch(dispatcher) {
            sending.value = true

            // The request fields are read when the coroutine runs, so edits made before that point
            // are included.
            val result = clientOfferRepository.applyOffer(
                link = clientProjectOffer.getLinkClientOfferApply(),
                message = clientProjectOfferApplicationRequest.message,
                currencyDailyRate = clientProjectOfferApplicationRequest.dailyRate,
                clientProjectRestriction = clientProjectOfferApplicationRequest.restriction,
                relevantProjectExperiences = clientProjectOfferApplicationRequest.relevantProjectExperiences
            )

            sending.value = false

            if (result.isSuccessStatus) {
                // On a success status the returned offer is assumed non-null. Tracking uses the
                // server's returned offer, not the locally set one.
                trackApply(result.data!!)
                applySucceeded.value = true
            } else {
                failure.value = Failure(result)
            }
        }
    }

    //User Interactions

    private fun trackApply(clientProjectOffer: ClientProjectOffer) {
        // Tracking runs in its own coroutine, so applySucceeded is set without waiting for the
        // event to be sent.
        viewModelScope.launch(dispatcher) {
            // No event is recorded when the returned offer has no projectId.
            clientProjectOffer.projectId?.let {
                trackingService.trackEvent(
                    event = TrackingEvent.FREELANCER_ANSWERED,
                    properties = mapOf(
                        AnswerProperty.OPPORTUNITY_ID.value to it,
                        AnswerProperty.ANSWER_CODE.value to "apply"
                    )
                )
            }
        }
    }

    private fun updateHasExperiences() {
        // A null array counts as having no experiences.
        hasExperiences.value = clientProjectOfferApplicationRequest.relevantProjectExperiences?.isNotEmpty() ?: false
    }
}
