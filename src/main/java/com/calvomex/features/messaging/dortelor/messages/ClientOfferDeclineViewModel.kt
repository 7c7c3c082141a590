package com.calvomex.features.messaging.dortelor.messages

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.TrackingService
import clientoffer.ClientOfferRepository
import com.calvomex.api.models.ClientProjectOffer
import com.calvomex.api.models.ClientProjectOfferRefusalReason
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.conversations.getLinkClientOfferRefusal
import common.ui.base.ErrorHandlingViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * Declining a client offer: the user picks a reason; OTHER goes on to the comment screen, any other
 * reason declines at once.
 */
class ClientOfferDeclineViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val clientOfferRepository: ClientOfferRepository,
    private val trackingService: TrackingService,
) : ErrorHandlingViewModel() {

    val canSubmitLiveData = MutableLiveData<Boolean>()
    val commentStateLiveData = MutableLiveData<DeclineWithCommentViewState>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val reasonLiveData = MutableLiveData<ClientProjectOfferRefusalReason?>()

    private lateinit var clientProjectOffer: ClientProjectOffer
    private var refusalReason: ClientProjectOfferRefusalReason? = null

    fun setClientProjectOffer(clientProjectOffer: ClientProjectOffer) {
        this.clientProjectOffer = clientProjectOffer
    }

    fun getAllReasons() = listOf(
        ClientProjectOfferRefusalReason.NOT_AVAILABLE,
        ClientProjectOfferRefusalReason.MISSION_SUBJECT,
        ClientProjectOfferRefusalReason.SKILLS_INVOLVED,
        ClientProjectOfferRefusalReason.ACTIVITY_AREA,
        ClientProjectOfferRefusalReason.CLIENT_COMPANY,
        ClientProjectOfferRefusalReason.LOCATION,
        ClientProjectOfferRefusalReason.OTHER,
    )

    fun setRefusalReason(reason: ClientProjectOfferRefusalReason) {
        refusalReason = reason
        canSubmitLiveData.value = true
    }

    fun declineOffer() {
        val reason = refusalReason ?: return
        if (reason == ClientProjectOfferRefusalReason.OTHER) {
            commentStateLiveData.value = DeclineWithCommentViewState(clientProjectOffer, reason)
            return
        }
        viewModelScope.launch(dispatcher) {
            loadingLiveData.value = true
            val result = clientOfferRepository.declineOffer(clientProjectOffer.getLinkClientOfferRefusal(), reason)
            loadingLiveData.value = false
            if (result.isSuccessStatus) {
                clientProjectOffer.projectId?.let { projectId ->
                    trackingService.trackEvent(
                        TrackingService.TrackingEvent.FREELANCER_ANSWERED, mapOf(
                            TrackingService.AnswerProperty.OPPORTUNITY_ID.value to projectId,
                            TrackingService.AnswerProperty.ANSWER_CODE.value to "refuse",
                            TrackingService.AnswerProperty.REFUSAL_REASON.value to reason.value
                        )
                    )
                }
                reasonLiveData.value = reason
            } else {
                failure.value = Failure(result)
            }
        }
    }

    data class DeclineWithCommentViewState(
        val clientProjectOffer: ClientProjectOffer,
        val declineReason: ClientProjectOfferRefusalReason,
    )
}
