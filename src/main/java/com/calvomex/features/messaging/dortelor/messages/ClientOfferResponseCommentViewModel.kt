/*
 * Drives a screen where the user applies to, or declines, a client project offer with a written
 * comment. loadOffer must run first: it stores the offer and an optional refusal reason, and a
 * null reason selects apply mode, which also sends a mark-as-interested request. The comment, the
 * attachment and the mode feed validateComment, which sets submitEnabled. updateViewState derives
 * the title, description, placeholder and section visibility from the same mode. submit routes to
 * applyOffer or declineOffer, which call the repository on the injected dispatcher, then post
 * applySucceeded or a Failure and send a tracking event built from the returned offer.
 */
package com.calvomex.features.messaging.dortelor.messages

import app.analytics.TrackingService
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import common.ui.base.ErrorHandlingViewModel
import clientoffer.ClientOfferRepository
import com.calvomex.api.models.AttachmentRequest
import com.calvomex.api.models.ClientProjectOffer
import com.calvomex.api.models.ClientProjectOfferRefusalReason
import com.calvomex.api.models.ClientProjectOfferWorkflow
import com.calvomex.api.models.ResourceLinks
import com.calvomex.api.models.ResourceReference
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.app.core.data.models.extensions.clientoffer.getCommentPlaceHolder
import com.calvomex.app.core.data.models.extensions.clientoffer.getLabel
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.conversations.getLinkClientOfferApply
import com.calvomex.app.core.data.models.extensions.conversations.getLinkClientOfferRefusal
import com.calvomex.app.core.data.models.extensions.conversations.getLinkClientOfferSelf
import com.calvomex.app.core.data.models.extensions.conversations.getLinkMarkAsInterested
import app.currency.CurrencyFormatter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import app.messaging.MessageRepository
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import app.resource.ResourceConstants
import session.AppSessionManager
import timber.log.Timber
import java.io.File

class ClientOfferResponseCommentViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val messageRepository: MessageRepository,
    private val clientOfferRepository: ClientOfferRepository,
    private val trackingService: TrackingService,
    private val appSessionManager: AppSessionManager
) : ErrorHandlingViewModel() {

    /**
     * Minimum trimmed comment length in apply mode; it is public so the screen can display it.
     */
    val minCharacters = 150
    /**
     * Used only by the counter text; no method here rejects longer input.
     */
    private val maxCharacters = 10000

    /**
     * Posted true after a successful apply or decline; it is never set back to false in this
     * class.
     */
    val applySucceeded = MutableLiveData<Boolean>()

    /**
     * Assigned by loadOffer; any method that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clientProjectOffer: ClientProjectOffer
    /**
     * Null means apply mode, and non-null means a decline for this reason.
     */
    private var refusalReason: ClientProjectOfferRefusalReason? = null

    /**
     * Server reference of the uploaded file, set by a successful upload and cleared by
     * clearAttachment. applyOffer sends the copy held in attachment rather than this field.
     */
    private var attachmentRequest: AttachmentRequest? = null
        private set

    /**
     * Empty state that stays until loadOffer calls updateViewState.
     */
    val viewState = mutableStateOf(
        ClientOfferViewState("", "",
            showCallForTenderUploadSection = false,
            showMinCharacterSection = false,
            placeHolderInput = ""
        )
    )

    val loading = mutableStateOf(false)
    val submitEnabled = mutableStateOf(false)
    val uploading = mutableStateOf(false)
    val attachment = mutableStateOf<AttachmentViewState?>(null)
    /**
     * Holds the raw text: validateComment trims it, but applyOffer and declineOffer send it
     * untrimmed.
     */
    var comment = mutableStateOf("")

    /**
     * For example, a 42-character comment gives "42/10000".
     */
    fun getCommentCounter() = "${comment.value.length}/$maxCharacters"

    fun getUploadButtonLabel(): String {
        return context.getString(if (uploading.value) ResourceConstants.UPLOAD_IN_PROGRESS else ResourceConstants.UPLOAD_SELECT_FILE)
    }

    /**
     * Compares the offer currency with the profile currency, so it needs loadOffer first.
     */
    fun getCurrencyConversionText() = CurrencyFormatter.buildCurrencyInfo(context, clientProjectOffer.currencyCode, appSessionManager.profile.currencyCode)
    fun hasCurrencyMismatch() = appSessionManager.profile.currencyCode != clientProjectOffer.currencyCode

    fun loadOffer(clientProjectOffer: ClientProjectOffer, refusalReason: ClientProjectOfferRefusalReason?) {
        this.clientProjectOffer = clientProjectOffer
        this.refusalReason = refusalReason

        // Each loadOffer call in apply mode sends the request, so loading the offer again sends it
        // again.
        when (isApplyMode()) {
            true -> markAsInterested()
            else -> {}
        }

        // Recomputes submitEnabled for any comment already held, because a new mode or workflow
        // changes the rule.
        validateComment()
        updateViewState()
    }

    fun isApplyMode() = refusalReason == null

    fun markAsInterested() {
        Timber.i("Mark as interested on client offer ${clientProjectOffer.getLinkClientOfferSelf()?.href}")
        // The result is only logged and changes no UI state.
        viewModelScope.launch(dispatcher) {
            val result = clientOfferRepository.markAsInterested(clientProjectOffer.getLinkMarkAsInterested())
            if (result.isSuccessStatus) {
                Timber.i("Mark as interested success")
            } else {
                Timber.e("Mark as interested error")
            }
        }
    }

    fun updateViewState() {
        // In decline mode refusalReason is non-null, so the default title applies only when
        // getLabel yields null.
        val title = when (isApplyMode()) {
            true -> context.getString(ResourceConstants.APPLY_COMMENT_TITLE)
            else -> {
                refusalReason?.let {
                    it.getLabel(context)
                } ?: run {
                    context.getString(ResourceConstants.DECLINE_COMMENT_TITLE)
                }
            }
        }

        val description = when (isApplyMode()) {
            true -> {
                // Four descriptions: call-for-tender or other workflow, each either anonymized or
                // naming the company, with an empty name when the company is missing.
                when (clientProjectOffer.workflow) {
                    ClientProjectOfferWorkflow.CALL_FOR_TENDER -> {
                        when (clientProjectOffer.anonymized) {
                            true -> context.getString(ResourceConstants.CALL_FOR_TENDER_ANONYMOUS_DESCRIPTION)
                            else -> context.getString(ResourceConstants.CALL_FOR_TENDER_COMPANY_DESCRIPTION, clientProjectOffer.company?.name ?: "")
                        }
                    }
                    else -> {
                        when (clientProjectOffer.anonymized) {
                            true -> context.getString(ResourceConstants.APPLY_ANONYMOUS_DESCRIPTION)
                            else -> context.getString(ResourceConstants.APPLY_COMPANY_DESCRIPTION, clientProjectOffer.company?.name ?: "")
                        }
                    }
                }
            }
            else -> context.getString(ResourceConstants.DECLINE_COMMENT_DESCRIPTION)
        }

        val placeHolderInput = when (isApplyMode()) {
            true -> context.getString(ResourceConstants.APPLY_ENTRY_PLACEHOLDER)
            else -> {
                refusalReason?.let {
                    it.getCommentPlaceHolder(context)
                } ?: run {
                    context.getString(ResourceConstants.DECLINE_ENTRY_PLACEHOLDER)
                }
            }
        }

        // The upload section appears only for call-for-tender offers in apply mode, matching the
        // attachment that validateComment requires there.
        val showCallForTenderUploadSection = if (isApplyMode()) { clientProjectOffer.workflow == ClientProjectOfferWorkflow.CALL_FOR_TENDER } else { false }

        viewState.value = ClientOfferViewState(
            title = title,
            description = description,
            showCallForTenderUploadSection = showCallForTenderUploadSection,
            showMinCharacterSection = isApplyMode(),
            placeHolderInput = placeHolderInput
        )
    }

    /**
     * Re-validates because a call-for-tender application needs an attachment to stay submittable.
     */
    fun clearAttachment() {
        attachmentRequest = null
        attachment.value = null
        validateComment()
    }

    /**
     * submitEnabled is not checked here; the screen has to respect it.
     */
    fun submit() {
        when (isApplyMode()) {
            true -> applyOffer()
            else -> declineOffer()
        }
    }

    fun onCommentChanged(message: String) {
        comment.value = message
        validateComment()
    }

    /**
     * Sends answer code "apply"; nothing is sent when the offer has no projectId.
     */
    private fun trackApply(clientProjectOffer: ClientProjectOffer) {
        viewModelScope.launch(dispatcher) {
            clientProjectOffer.projectId?.let { projectId ->
                trackingService.trackEvent(
                    TrackingService.TrackingEvent.FREELANCER_ANSWERED, mapOf(
                        TrackingService.AnswerProperty.OPPORTUNITY_ID.value to projectId,
                        TrackingService.AnswerProperty.ANSWER_CODE.value to "apply"
                    )
                )
            }
        }
    }

    /**
     * Like trackApply, but with code "refuse" plus the refusal reason's value.
     */
    private fun trackDecline(clientProjectOffer: ClientProjectOffer, refusalReason: ClientProjectOfferRefusalReason) {
        viewModelScope.launch(dispatcher) {
            clientProjectOffer.projectId?.let { projectId ->
                trackingService.trackEvent(
                    TrackingService.TrackingEvent.FREELANCER_ANSWERED, mapOf(
                        TrackingService.AnswerProperty.OPPORTUNITY_ID.value to projectId,
                        TrackingService.AnswerProperty.ANSWER_CODE.value to "refuse",
                        TrackingService.AnswerProperty.REFUSAL_REASON.value to refusalReason.value
                    )
                )
            }
        }
    }

    /**
     * Apply mode with CALL_FOR_TENDER needs at least 150 characters after trimming and an uploaded
     * attachment. Other workflows need only the length, so 149 letters surrounded by spaces stays
     * disabled. Decline mode accepts any comment that is not blank.
     */
    fun validateComment() {
        val comment = comment.value.trim()
        when (isApplyMode()) {
            true -> {
                when (clientProjectOffer.workflow) {
                    ClientProjectOfferWorkflow.CALL_FOR_TENDER -> submitEnabled.value = comment.length >= minCharacters && attachmentRequest != null
                    else -> submitEnabled.value = comment.length >= minCharacters
                }
            }
            else -> submitEnabled.value = comment.isNotEmpty()
        }
    }

    /**
     * The uploading flag is set before the coroutine starts, so the button label changes
     * immediately.
     */
    fun uploadAttachment(file: File) {
        uploading.value = true
        val uploadRequest = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        val attachmentPart = MultipartBody.Part.createFormData(
            "file",
            file.name,
            uploadRequest
        )
        viewModelScope.launch(dispatcher) {
            val response = messageRepository.uploadAttachment(attachmentPart)

            if (response.isSuccessStatus) {
                // The reference is the SELF link of the returned resource. The field and the view
                // state are set together, so the screen can show the local path.
                val link = response.data!!.links.findResource(ResourceLinks.SELF)
                link?.let {
                    attachmentRequest = AttachmentRequest(file.name, ResourceReference(it.href))
                    attachment.value = AttachmentViewState(attachmentRequest!!, file.path)
                    uploading.value = false
                }
            } else {
                uploading.value = false
                failure.postValue(
                    Failure(response).apply {
                        withCustomErrorMessage(
                            ResourceConstants.UPLOAD_ERROR
                        )
                    }
                )
            }

            // Runs after both outcomes, so submitEnabled reflects the current attachment state.
            validateComment()
        }
    }

    /**
     * Sends the comment, the displayed attachment if any, and the offer's freelancer daily rate
     * when present.
     */
    private fun applyOffer() {
        Timber.i("Apply on client offer ${clientProjectOffer.getLinkClientOfferSelf()?.href}")
        viewModelScope.launch(dispatcher) {
            loading.value = true
            val response = clientOfferRepository.applyOffer(clientProjectOffer.getLinkClientOfferApply(), comment.value, attachment.value?.attachmentRequest, clientProjectOffer.freelancerDailyRate?.rate)
            // Cleared before the result is checked, so both branches end the loading state.
            loading.value = false
            if (response.isSuccessStatus) {
                // Tracks with the offer returned by the server, not the local copy.
                trackApply(response.data!!)
                applySucceeded.postValue(true)
            } else {
                failure.postValue(Failure(response))
            }
        }
    }

    private fun declineOffer() {
        // Without a refusal reason, no request is made.
        if (refusalReason == null) return
        Timber.i("Decline on client offer ${clientProjectOffer.getLinkClientOfferSelf()?.href}")
        viewModelScope.launch(dispatcher) {
            loading.value = true
            val response = clientOfferRepository.declineOffer(clientProjectOffer.getLinkClientOfferRefusal(), refusalReason!!, comment.value)
            loading.value = false
            if (response.isSuccessStatus) {
                // The reason that was sent is reused for the tracking event.
                trackDecline(response.data!!, refusalReason!!)
                applySucceeded.postValue(true)
            } else {
                failure.postValue(Failure(response))
            }
        }
    }

    /**
     * Snapshot that the screen reads; only updateViewState and the initial value create it.
     */
    data class ClientOfferViewState(
        val title: String,
        val description: String,
        val showCallForTenderUploadSection: Boolean,
        val showMinCharacterSection: Boolean,
        val placeHolderInput: String
    )

    /**
     * Pairs the server-side attachment reference with the local file path used for display.
     */
    data class AttachmentViewState(
        val attachmentRequest: AttachmentRequest,
        val localPath: String
    )
}
