/*
 * Holds the Compose state for a pitch form that answers a client project offer: the message, the
 * restriction text and selected option, the daily rate and the relevant experiences.
 * `onOfferLoaded` must run first, because it sets the `lateinit` offer that the network calls and
 * currency helpers read. It also seeds the daily rate and then either marks the offer as
 * interested or loads an existing pitch to prefill the fields. Both requests run in
 * `viewModelScope` on the injected dispatcher. A failed pitch load is published through the
 * inherited `failure` state, while a failed mark-as-interested call is only logged.
 */
package dortelor.messages

import android.content.Context
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.TrackingService
import app.currency.CurrencyFormatter
import app.resource.ResourceConstants
import clientoffer.ClientOfferRepository
import common.ui.base.ErrorHandlingViewModel
import com.calvomex.api.models.ClientProjectOffer
import com.calvomex.api.models.RelevantProjectExperienceRequest
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.conversations.getLinkClientOfferSelf
import com.calvomex.app.core.data.models.extensions.conversations.getLinkExistingFreelancerPitch
import com.calvomex.app.core.data.models.extensions.conversations.getLinkMarkAsInterested
import com.calvomex.app.core.data.models.extensions.conversations.hasImprovementSuggestedMessages
import com.calvomex.app.core.data.models.extensions.conversations.hasModeratedMessages
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import session.AppSessionManager
import timber.log.Timber
import ui.components.CheckBoxItem

class ClientOfferResponseMaltStrategyViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val clientOfferRepository: ClientOfferRepository,
    private val trackingService: TrackingService,
    private val appSessionManager: AppSessionManager,
) : ErrorHandlingViewModel() {
    /**
     * Threshold compared against the trimmed message by `updateMessageLengthValidity`; it is
     * public so the UI can read it.
     */
    val minMessageLength = 150
    /**
     * Used only to build the counter strings; nothing here cuts input down to this length.
     */
    private val maxMessageLength = 500

    /**
     * Assigned only in `onOfferLoaded`; any method that reads it before then throws
     * `UninitializedPropertyAccessException`.
     */
    private lateinit var clientProjectOffer: ClientProjectOffer
    val dismissEvent = MutableLiveData<Boolean>()

    val isReady = mutableStateOf(false)
    val isMessageLongEnough = mutableStateOf(false)
    val message = mutableStateOf("")
    val restriction = mutableStateOf("")
    /**
     * Index into the list from `getRestrictionOptions`: 0 is "no_restriction" and 1 is
     * "restriction".
     */
    val selectedRestrictionIndex = mutableIntStateOf(0)
    val dailyRate = mutableIntStateOf(0)
    val relevantProjectExperiences = mutableStateOf(emptyArray<RelevantProjectExperienceRequest>())

    fun retrieveExistingPitch() {
        Timber.i("Retrieve existing pitch ${clientProjectOffer.getLinkExistingFreelancerPitch()?.href}")

        viewModelScope.launch(dispatcher) {
            val response = clientOfferRepository.existingFreelancerPitch(
                clientProjectOffer.getLinkExistingFreelancerPitch(),
            )

            if (response.isSuccessStatus) {
                // `data` is asserted non-null on a success status, so a successful response with
                // no body throws inside the coroutine.
                response.data!!.also { pitch ->
                    setMessage(pitch.message)
                    // A missing rate or restriction resets the field to 0 or an empty string,
                    // which overwrites the rate taken from the offer in `onOfferLoaded`.
                    pitch.dailyRate?.let { setDailyRate(it) } ?: setDailyRate(0)
                    pitch.restriction?.let { setRestriction(it) } ?: setRestriction("")
                    // Only a non-blank restriction switches the selection to option 1; otherwise
                    // the current index is left unchanged rather than reset to 0.
                    if (pitch.restriction?.isNotBlank() == true) {
                        selectedRestrictionIndex.intValue = 1
                    }
                    setRelevantProjectExperiences(pitch.relevantProjectExperiences)
                }
            } else {
                // Setting `failure` hands the error to the `ErrorHandlingViewModel` base class;
                // the form fields stay as they were.
                failure.value = Failure(response)
            }
        }
    }

    fun setDailyRate(rate: Int) {
        dailyRate.intValue = rate
    }

    fun setMessage(
        content: String,
    ) {
        message.value = content
        // Validity is recomputed on every change so `isMessageLongEnough` always matches the
        // current text.
        updateMessageLengthValidity()
    }

    fun setRelevantProjectExperiences(
        relevantExperiences: Array<RelevantProjectExperienceRequest>,
    ) {
        relevantProjectExperiences.value = relevantExperiences
    }

    fun setRestriction(
        content: String,
    ) {
        restriction.value = content
    }

    fun updateMessageLengthValidity() {
        // Trimming keeps padding out of the count: 148 characters plus 5 spaces gives 148, so the
        // flag stays false.
        val trimmedMessage = message.value.trim()
        isMessageLongEnough.value = trimmedMessage.length >= minMessageLength
    }

    fun getCurrencyHint(): String {
        val userCurrency = appSessionManager.profile.currencyCode
        val clientCurrency = clientProjectOffer.currencyCode
        return CurrencyFormatter.buildCurrencyInfo(context, clientCurrency, userCurrency)
    }

    /**
     * Uses the untrimmed length, unlike the validity check; for example, "  abc" shows "5/500".
     */
    fun getMessageCounter(): String = "${message.value.length}/$maxMessageLength"

    fun getRestrictionCounter(): String = "${restriction.value.length}/$maxMessageLength"

    /**
     * The option is looked up by position, so an index outside 0..1 throws
     * `IndexOutOfBoundsException`.
     */
    fun isRestrictionSelected(): Boolean {
        val selectedOption = getRestrictionOptions(context)[selectedRestrictionIndex.intValue]
        return selectedOption.data == "restriction"
    }

    fun isCurrencyDifferent(): Boolean {
        val userCurrency = appSessionManager.profile.currencyCode
        return userCurrency != clientProjectOffer.currencyCode
    }

    /**
     * Builds a new list with localized labels on each call; `isRestrictionSelected` compares
     * against the data keys.
     */
    fun getRestrictionOptions(
        context: Context,
    ): List<CheckBoxItem<String>> {
        val options = listOf(
            CheckBoxItem("no_restriction", context.getString(ResourceConstants.pitchFitProjectRequirements), ""),
            CheckBoxItem("restriction", context.getString(ResourceConstants.pitchNotFitProjectRequirements), ""),
        )
        return options
    }

    fun onOfferLoaded(clientProjectOffer: ClientProjectOffer) {
        this.clientProjectOffer = clientProjectOffer
        // The offer's own rate is the starting value, or 0 when the offer has none.
        dailyRate.intValue = clientProjectOffer.freelancerDailyRate?.rate ?: 0

        // With no moderated and no improvement-suggested messages, the offer is marked interested;
        // improvement-suggested messages load the pitch instead; moderated messages alone trigger
        // neither call.
        if (!clientProjectOffer.hasModeratedMessages() &&
            !clientProjectOffer.hasImprovementSuggestedMessages()
        ) {
            markAsInterested()
        }
        if (clientProjectOffer.hasImprovementSuggestedMessages()) {
            retrieveExistingPitch()
        }

        // Validates whatever message is present; with the initial empty string this gives false.
        updateMessageLengthValidity()
    }

    fun markAsInterested() {
        Timber.i("Mark as interested on client offer ${clientProjectOffer.getLinkClientOfferSelf()?.href}")

        viewModelScope.launch(dispatcher) {
            val response = clientOfferRepository.markAsInterested(
                clientProjectOffer.getLinkMarkAsInterested(),
            )
            // The result is only logged and changes no state.
            if (response.isSuccessStatus) {
                Timber.i("Mark as interested success")
            } else {
                Timber.e("Mark as interested error")
            }
        }
    }
}
