/*
 * Builds Retrofit instances that share one OkHttp setup and one Gson configuration. Both Retrofit
 * builders take the base URL from the session's API configuration, get an unbuilt OkHttp builder
 * from createHttpClientBuilder, and a converter backed by createGson. The authenticated variant
 * adds an authenticator to that builder before building it. Every request passes through
 * AuthHeaderInterceptor and then LoggingInterceptor. Gson turns polymorphic API models into
 * concrete classes by reading their "type" string, with one RuntimeTypeAdapterFactory per base
 * type. Nothing is cached, so each call creates a new Gson, a new OkHttpClient and a new Retrofit.
 */
package app.network.api

import adapters.EnvelopeResourceGsonAdapterFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory
import com.calvomex.api.models.AbstractConversation
import com.calvomex.api.models.AbstractConversationMessage
import com.calvomex.api.models.AbstractMissionResource
import com.calvomex.api.models.AbstractPendingAction
import com.calvomex.api.models.AcceptedProjectResource
import com.calvomex.api.models.AppliedProjectWaitingForProposalResource
import com.calvomex.api.models.BusinessProposalDraft
import com.calvomex.api.models.BusinessProposalDraftType
import com.calvomex.api.models.CancelledFixedPriceMissionDetails
import com.calvomex.api.models.ClientProjectOffer
import com.calvomex.api.models.CompletedFixedPriceMissionDetails
import com.calvomex.api.models.Conversation
import com.calvomex.api.models.ConversationMessageType
import com.calvomex.api.models.ConversationProjectRenewalMessageResource
import com.calvomex.api.models.ConversationType
import com.calvomex.api.models.CostPlusBusinessProposalDraft
import com.calvomex.api.models.CostPlusBusinessProposalResource
import com.calvomex.api.models.CostPlusMissionResource
import com.calvomex.api.models.DeclinedProjectResource
import com.calvomex.api.models.FixedPriceBusinessProposalDraft
import com.calvomex.api.models.FixedPriceBusinessProposalResource
import com.calvomex.api.models.FixedPriceMissionCurrentStateDetails
import com.calvomex.api.models.FixedPriceMissionCurrentStateDetailsType
import com.calvomex.api.models.FixedPriceMissionResource
import com.calvomex.api.models.MaltPlusProjectConversationMessage
import com.calvomex.api.models.MissionResourceType
import com.calvomex.api.models.OnGoingFixedPriceMissionDetails
import com.calvomex.api.models.PendingActionType
import com.calvomex.api.models.PendingProjectWaitingForApplicationOrDeclineResource
import com.calvomex.api.models.ProjectConversationMessage
import com.calvomex.api.models.ProjectStructuredApplicationMessage
import com.calvomex.api.models.RegularConversationMessage
import com.calvomex.api.models.RepatriationProjectConversationMessage
import com.calvomex.api.models.WaitingForClientAnswerResource
import com.calvomex.app.core.data.models.conversations.DeprecatedTypeConversationMessage
import com.calvomex.app.core.data.models.conversations.MissingImplementedTypeConversationMessage
import com.calvomex.app.core.data.models.conversations.amendmentMessage.AmendmentAcceptedMessage
import com.calvomex.app.core.data.models.conversations.amendmentMessage.AmendmentCanceledByAdminMessage
import com.calvomex.app.core.data.models.conversations.amendmentMessage.AmendmentCanceledMessage
import com.calvomex.app.core.data.models.conversations.amendmentMessage.AmendmentCreationMessage
import com.calvomex.app.core.data.models.conversations.businessMessage.BusinessProposalCanceledByAdminMessage
import com.calvomex.app.core.data.models.conversations.businessMessage.BusinessProposalCanceledByClientMessage
import com.calvomex.app.core.data.models.conversations.businessMessage.BusinessProposalCanceledByFreelanceMessage
import com.calvomex.app.core.data.models.conversations.businessMessage.BusinessProposalCreationMessage
import com.calvomex.app.core.data.models.conversations.businessMessage.BusinessProposalExpiredMessage
import com.calvomex.app.core.data.models.conversations.businessMessage.BusinessProposalExtendedMessage
import com.calvomex.app.core.data.models.conversations.businessMessage.BusinessProposalManagerUpdatedInOldConversationMessage
import com.calvomex.app.core.data.models.conversations.businessMessage.BusinessProposalManagerUpdatedMessage
import com.calvomex.app.core.data.models.conversations.businessMessage.BusinessProposalUpdatedMessage
import com.calvomex.app.core.data.models.conversations.clientOffer.ClientProjectManagerChangedInInitialConversationMessage
import com.calvomex.app.core.data.models.conversations.clientOffer.ClientProjectManagerChangedInNewConversationMessage
import com.calvomex.app.core.data.models.conversations.missionMessage.MissionCanceledByAdminMessage
import com.calvomex.app.core.data.models.conversations.missionMessage.MissionCanceledMessage
import com.calvomex.app.core.data.models.conversations.missionMessage.MissionCompletedBySomeoneElseMessage
import com.calvomex.app.core.data.models.conversations.missionMessage.MissionCompletedMessage
import com.calvomex.app.core.data.models.conversations.missionMessage.MissionCompletionRequestedByFreelanceMessage
import com.calvomex.app.core.data.models.conversations.missionMessage.MissionCreationMessage
import com.calvomex.app.core.data.models.conversations.missionMessage.MissionManagerUpdatedInOldConversationMessage
import com.calvomex.app.core.data.models.conversations.missionMessage.MissionManagerUpdatedMessage
import com.calvomex.app.core.data.models.conversations.paymentMessage.PaymentFinancingMessage
import com.calvomex.app.core.data.models.conversations.paymentMessage.PaymentHoldbackMessage
import com.calvomex.app.core.data.models.conversations.paymentMessage.PaymentInvoicePaymentMessage
import com.calvomex.app.core.data.models.conversations.paymentMessage.PaymentPrepaymentMessage
import com.calvomex.app.core.data.models.conversations.projectMessage.FreelancerProfileSharedMessage
import com.calvomex.app.core.data.models.conversations.projectMessage.ProjectCanceledMissionProvidedMessage
import com.calvomex.app.core.data.models.conversations.projectMessage.ProjectClientNotInterestedByFreelancerMessage
import com.calvomex.app.core.data.models.conversations.projectMessage.ProjectDeclinedByFreelancerMessage
import com.calvomex.app.core.data.models.conversations.projectMessage.ProjectMaltPlusApplicationValidatedMessage
import com.calvomex.app.core.data.models.conversations.projectMessage.ProjectMaltPlusCanceledMissionProvidedMessage
import com.calvomex.app.core.data.models.conversations.projectMessage.ProjectMaltPlusClientNotInterestedByFreelancerMessage
import com.calvomex.app.core.data.models.conversations.projectMessage.ProjectMaltPlusDeclinedByFreelancerMessage
import com.calvomex.app.core.data.models.conversations.projectMessage.ProjectMaltPlusManagerHasChangedMessage
import com.calvomex.app.core.data.models.conversations.repatriation.RepatriationProjectBusinessProposalCancelledAutomaticallyMessage
import com.calvomex.app.core.data.models.conversations.repatriation.RepatriationProjectClientManagerChangedInInitialConversationMessage
import com.calvomex.app.core.data.models.conversations.repatriation.RepatriationProjectClientManagerChangedInNewConversationMessage
import com.calvomex.app.core.data.models.conversations.tip.TipMessage
import session.AppSessionManager
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Factory to initialise network components. */
class NetworkFactory {

    /** Create retrofit instance with selected [ApiConfiguration]. */
    fun createRetrofit(appSessionManager: AppSessionManager): Retrofit = Retrofit.Builder()
        .baseUrl(appSessionManager.apiConfiguration.baseUrl)
        .client(createHttpClientBuilder(appSessionManager).build())
        .addConverterFactory(GsonConverterFactory.create(createGson()))
        .build()

    /** Create authenticated retrofit instance with a [TokenAuthenticator]. */
    fun createAuthenticatedRetrofit(
        appSessionManager: AppSessionManager,
        tokenAuthenticator: TokenAuthenticator,
    ): Retrofit = Retrofit.Builder()
        .baseUrl(appSessionManager.apiConfiguration.baseUrl)
        .client(createHttpClientBuilder(appSessionManager)
            .apply {
                // OkHttp calls this authenticator when a response comes back 401. It returns
                // either a new request to retry or null to stop. Retries happen below the
                // application interceptors, so a retried request does not pass through
                // AuthHeaderInterceptor again and must carry its own headers. LoggingInterceptor
                // logs the call once, with the final response.
                authenticator(tokenAuthenticator)
            }
            .build())
        .addConverterFactory(GsonConverterFactory.create(createGson()))
        .build()

    /**
     * The pattern expects millisecond precision with exactly three digits, with a literal T
     * between date and time. The quoted Z is matched as a plain character rather than read as a
     * zone offset, so date strings without it fail to parse. Gson asks user factories in reverse
     * order of registration, so EnvelopeResourceGsonAdapterFactory, registered last, is consulted
     * before the runtime-type factories for any type it claims.
     */
    fun createGson(): Gson = GsonBuilder()
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        .registerTypeAdapterFactory(conversationTypeAdapterFactory())
        .registerTypeAdapterFactory(conversationMessageTypeAdapterFactory())
        .registerTypeAdapterFactory(pendingActionTypeAdapterFactory())
        .registerTypeAdapterFactory(businessProposalDraftTypeAdapterFactory())
        .registerTypeAdapterFactory(missionResourceTypeAdapterFactory())
        .registerTypeAdapterFactory(fixedPriceMissionDetailsTypeAdapterFactory())
        .registerTypeAdapterFactory(EnvelopeResourceGsonAdapterFactory())
        .create()

    /**
     * Returns the builder rather than a built client, so createAuthenticatedRetrofit can still
     * attach its authenticator. Application interceptors run in the order they are added.
     * AuthHeaderInterceptor therefore rewrites the headers first, and LoggingInterceptor sees the
     * rewritten request and receives the response before it goes back up.
     */
    fun createHttpClientBuilder(appSessionManager: AppSessionManager) = OkHttpClient.Builder()
        .addInterceptor(AuthHeaderInterceptor(appSessionManager))
        .apply {
            // Both connecting and writing the request body may take up to 30 seconds before the
            // call fails with a timeout.
            connectTimeout(30L, TimeUnit.SECONDS)
            // No readTimeout is set, so waiting for the response keeps OkHttp's default of 10
            // seconds.
            writeTimeout(30L, TimeUnit.SECONDS)
        }
        .addInterceptor(LoggingInterceptor())

    /**
     * Decodes any field declared as AbstractConversation into the class registered for its "type"
     * label. Lookup is by label in a map, so the order of registerSubtype calls does not matter.
     * Registering the same class or label twice makes registerSubtype throw
     * IllegalArgumentException when this method runs.
     */
    fun conversationTypeAdapterFactory(): RuntimeTypeAdapterFactory<AbstractConversation> {
        // Passing true as maintainType keeps the "type" field in the JSON object handed to the
        // chosen subtype's adapter. On writing, it leaves the object to emit its own type field
        // instead of adding one. JSON with no "type" field, or with a label not registered here,
        // makes Gson throw JsonParseException.
        return RuntimeTypeAdapterFactory
            .of(AbstractConversation::class.java, "type", true)
            .registerSubtype(
                AbstractConversation::class.java,
                ConversationType._UNHANDLED.value,
            )
            .registerSubtype(
                Conversation::class.java,
                ConversationType.MESSAGES.value,
            )
            .registerSubtype(
                ClientProjectOffer::class.java,
                ConversationType.CLIENT_PROJECT_OFFER.value,
            )
    }

    /**
     * Chooses among the completed, cancelled and ongoing detail classes for fields declared as
     * FixedPriceMissionCurrentStateDetails. An unrecognised label fails the parse, as in the other
     * factories.
     */
    fun fixedPriceMissionDetailsTypeAdapterFactory(): RuntimeTypeAdapterFactory<FixedPriceMissionCurrentStateDetails> {
        // For example, an object whose type equals
        // FixedPriceMissionCurrentStateDetailsType.CANCELLED.value is read with
        // CancelledFixedPriceMissionDetails's own adapter, with its type field still present.
        return RuntimeTypeAdapterFactory
            .of(FixedPriceMissionCurrentStateDetails::class.java, "type", true)
            .registerSubtype(
                FixedPriceMissionCurrentStateDetails::class.java,
                MissionResourceType._UNHANDLED.value,
            )
            .registerSubtype(
                CompletedFixedPriceMissionDetails::class.java,
                FixedPriceMissionCurrentStateDetailsType.COMPLETED.value,
            )
            .registerSubtype(
                CancelledFixedPriceMissionDetails::class.java,
                FixedPriceMissionCurrentStateDetailsType.CANCELLED.value,
            )
            .registerSubtype(
                OnGoingFixedPriceMissionDetails::class.java,
                FixedPriceMissionCurrentStateDetailsType.ONGOING.value,
            )
    }

    /**
     * Maps each message label to its class. The _UNHANDLED label goes to
     * MissingImplementedTypeConversationMessage and DEPRECATED goes to
     * DeprecatedTypeConversationMessage, so both decode to real classes. A label absent from this
     * list still throws. To support a new message kind, add exactly one registerSubtype with a
     * class and label that are not used elsewhere in this chain.
     */
    fun conversationMessageTypeAdapterFactory(): RuntimeTypeAdapterFactory<AbstractConversationMessage> {
        // Serialization uses the same table in reverse, keyed by the object's exact runtime class.
        // An AbstractConversationMessage subclass that is not registered here cannot be written
        // and raises JsonParseException.
        return RuntimeTypeAdapterFactory
            .of(AbstractConversationMessage::class.java, "type", true)
            .registerSubtype(
                MissingImplementedTypeConversationMessage::class.java,
                ConversationMessageType._UNHANDLED.value,
            )
            .registerSubtype(
                DeprecatedTypeConversationMessage::class.java,
                ConversationMessageType.DEPRECATED.value,
            )
            .registerSubtype(
                RegularConversationMessage::class.java,
                ConversationMessageType.STANDARD.value,
            )
            .registerSubtype(BusinessProposalCreationMessage::class.java, ConversationMessageType.BUSINESS_PROPOSAL_CREATED.value)
            .registerSubtype(BusinessProposalExpiredMessage::class.java, ConversationMessageType.BUSINESS_PROPOSAL_EXPIRED.value)
            .registerSubtype(BusinessProposalExtendedMessage::class.java, ConversationMessageType.QUOTE_VALIDITY_EXTENDED.value)
            .registerSubtype(
                BusinessProposalUpdatedMessage::class.java,
                ConversationMessageType.BUSINESS_PROPOSAL_UPDATED.value,
            )
            .registerSubtype(BusinessProposalCanceledByFreelanceMessage::class.java, ConversationMessageType.BUSINESS_PROPOSAL_CANCELED_BY_FREELANCE.value)
            .registerSubtype(
                BusinessProposalCanceledByAdminMessage::class.java,
                ConversationMessageType.BUSINESS_PROPOSAL_CANCELED_BY_ADMIN.value,
            )
            .registerSubtype(BusinessProposalCanceledByClientMessage::class.java, ConversationMessageType.BUSINESS_PROPOSAL_CANCELED_BY_CLIENT.value)
            .registerSubtype(
                MissionCompletionRequestedByFreelanceMessage::class.java,
                ConversationMessageType.MISSION_COMPLETION_REQUESTED_BY_FREELANCE.value,
            )
            .registerSubtype(MissionCreationMessage::class.java, ConversationMessageType.MISSION_CREATION.value)
            .registerSubtype(MissionCanceledByAdminMessage::class.java, ConversationMessageType.MISSION_CANCELED_BY_ADMIN.value)
            .registerSubtype(MissionCanceledMessage::class.java, ConversationMessageType.MISSION_CANCELED.value)
            .registerSubtype(MissionCompletedMessage::class.java, ConversationMessageType.MISSION_COMPLETED.value)
            .registerSubtype(
                MissionCompletedBySomeoneElseMessage::class.java,
                ConversationMessageType.MISSION_COMPLETED_BY_SOMEONE_ELSE.value,
            )
            .registerSubtype(AmendmentCreationMessage::class.java, ConversationMessageType.AMENDMENT_CREATION.value)
            .registerSubtype(AmendmentAcceptedMessage::class.java, ConversationMessageType.AMENDMENT_ACCEPTED.value)
            .registerSubtype(AmendmentCanceledMessage::class.java, ConversationMessageType.AMENDMENT_CANCELED.value)
            .registerSubtype(PaymentPrepaymentMessage::class.java, ConversationMessageType.PAYMENT_PREPAYMENT.value)
            .registerSubtype(PaymentFinancingMessage::class.java, ConversationMessageType.PAYMENT_FINANCING.value)
            .registerSubtype(PaymentInvoicePaymentMessage::class.java, ConversationMessageType.PAYMENT_INVOICE_PAYMENT.value)
            .registerSubtype(PaymentHoldbackMessage::class.java, ConversationMessageType.PAYMENT_HOLDBACK.value)
            .registerSubtype(ProjectConversationMessage::class.java, ConversationMessageType.PROJECT_CREATION.value)
            .registerSubtype(MaltPlusProjectConversationMessage::class.java, ConversationMessageType.PROJECT_MALT_PLUS_CREATION.value)
            .registerSubtype(
                ProjectCanceledMissionProvidedMessage::class.java,
                ConversationMessageType.PROJECT_ALREADY_PROVIDED.value,
            )
            .registerSubtype(
                ProjectMaltPlusCanceledMissionProvidedMessage::class.java,
                ConversationMessageType.PROJECT_MALT_PLUS_ALREADY_PROVIDED.value,
            )
            .registerSubtype(AmendmentCanceledByAdminMessage::class.java, ConversationMessageType.AMENDMENT_CANCELED_BY_ADMIN.value)
            .registerSubtype(
                ProjectMaltPlusApplicationValidatedMessage::class.java,
                ConversationMessageType.PROJECT_APPLICATION_VALIDATED.value,
            )
            .registerSubtype(
                ProjectMaltPlusManagerHasChangedMessage::class.java,
                ConversationMessageType.PROJECT_CLIENT_MANAGER_CHANGED.value,
            )
            .registerSubtype(ClientProjectManagerChangedInInitialConversationMessage::class.java, ConversationMessageType.PROJECT_CLIENT_MANAGER_CHANGED_IN_INITIAL_CONVERSATION.value)
            .registerSubtype(ClientProjectManagerChangedInNewConversationMessage::class.java, ConversationMessageType.PROJECT_CLIENT_MANAGER_CHANGED_IN_NEW_CONVERSATION.value)
            .registerSubtype(TipMessage::class.java, ConversationMessageType.TIP.value)
            .registerSubtype(MissionManagerUpdatedMessage::class.java, ConversationMessageType.MISSION_MANAGER_UPDATED.value)
            .registerSubtype(RepatriationProjectConversationMessage::class.java, ConversationMessageType.REPATRIATION_PROJECT_CREATION.value)
            .registerSubtype(
                RepatriationProjectBusinessProposalCancelledAutomaticallyMessage::class.java,
                ConversationMessageType.REPATRIATION_PROJECT_BUSINESS_PROPOSAL_CANCELLED_AUTOMATICALLY.value,
            )
            .registerSubtype(
                RepatriationProjectClientManagerChangedInInitialConversationMessage::class.java,
                ConversationMessageType.REPATRIATION_PROJECT_CLIENT_MANAGER_CHANGED_IN_INITIAL_CONVERSATION.value,
            )
            .registerSubtype(
                RepatriationProjectClientManagerChangedInNewConversationMessage::class.java,
                ConversationMessageType.REPATRIATION_PROJECT_CLIENT_MANAGER_CHANGED_IN_NEW_CONVERSATION.value,
            )
            .registerSubtype(
                ProjectDeclinedByFreelancerMessage::class.java,
                ConversationMessageType.PROJECT_DECLINED_BY_FREELANCER.value,
            )
            .registerSubtype(
                BusinessProposalManagerUpdatedMessage::class.java,
                ConversationMessageType.BUSINESS_PROPOSAL_MANAGER_UPDATED.value,
            )
            .registerSubtype(
                BusinessProposalManagerUpdatedInOldConversationMessage::class.java,
                ConversationMessageType.BUSINESS_PROPOSAL_MANAGER_UPDATED_IN_OLD_CONVERSATION.value,
            )
            .registerSubtype(
                MissionManagerUpdatedInOldConversationMessage::class.java,
                ConversationMessageType.MISSION_MANAGER_UPDATED_IN_OLD_CONVERSATION.value,
            )
            .registerSubtype(
                ProjectMaltPlusClientNotInterestedByFreelancerMessage::class.java,
                ConversationMessageType.PROJECT_MALT_PLUS_CLIENT_NOT_INTERESTED_BY_FREELANCER.value,
            )
            .registerSubtype(
                ProjectClientNotInterestedByFreelancerMessage::class.java,
                ConversationMessageType.PROJECT_CLIENT_NOT_INTERESTED_BY_FREELANCER.value,
            )
            .registerSubtype(
                ProjectMaltPlusDeclinedByFreelancerMessage::class.java,
                ConversationMessageType.PROJECT_MALT_PLUS_DECLINED_BY_FREELANCER.value,
            )
            .registerSubtype(ConversationProjectRenewalMessageResource::class.java, ConversationMessageType.PROJECT_RENEWAL.value)
            .registerSubtype(FreelancerProfileSharedMessage::class.java, ConversationMessageType.FREELANCER_PROFILE_SHARED.value)
            .registerSubtype(
                ProjectStructuredApplicationMessage::class.java,
                ConversationMessageType.PROJECT_STRUCTURED_APPLICATION.value,
            )
    }

    /**
     * Selects the mission or business-proposal class for fields declared as
     * AbstractMissionResource. The base class itself is registered under the _UNHANDLED label, so
     * Gson builds it directly when the JSON carries that label.
     */
    fun missionResourceTypeAdapterFactory(): RuntimeTypeAdapterFactory<AbstractMissionResource> {
        // For example, a JSON object whose type equals MissionResourceType.COST_PLUS.value is
        // handed to CostPlusMissionResource's adapter. One whose type equals
        // COST_PLUS_PROPOSAL.value becomes CostPlusBusinessProposalResource.
        return RuntimeTypeAdapterFactory
            .of(AbstractMissionResource::class.java, "type", true)
            .registerSubtype(
                AbstractMissionResource::class.java,
                MissionResourceType._UNHANDLED.value,
            )
            .registerSubtype(
                FixedPriceMissionResource::class.java,
                MissionResourceType.FIXED_PRICE.value,
            )
            .registerSubtype(
                CostPlusMissionResource::class.java,
                MissionResourceType.COST_PLUS.value,
            )
            .registerSubtype(
                CostPlusBusinessProposalResource::class.java,
                MissionResourceType.COST_PLUS_PROPOSAL.value,
            )
            .registerSubtype(
                FixedPriceBusinessProposalResource::class.java,
                MissionResourceType.FIXED_PRICE_PROPOSAL.value,
            )
    }

    /**
     * Resolves AbstractPendingAction fields to one of five project-state classes, or to the base
     * class for the _UNHANDLED label.
     */
    fun pendingActionTypeAdapterFactory(): RuntimeTypeAdapterFactory<AbstractPendingAction> {
        // Each RuntimeTypeAdapterFactory, in its default form, serves only fields declared with
        // its exact base type. A field typed as a concrete subclass such as
        // DeclinedProjectResource is read by Gson's ordinary reflective adapter instead.
        return RuntimeTypeAdapterFactory
            .of(AbstractPendingAction::class.java, "type", true)
            .registerSubtype(
                AbstractPendingAction::class.java,
                PendingActionType._UNHANDLED.value,
            )
            .registerSubtype(
                AppliedProjectWaitingForProposalResource::class.java,
                PendingActionType.APPLIED_PROJECT_WAITING_FOR_PROPOSAL.value,
            )
            .registerSubtype(
                PendingProjectWaitingForApplicationOrDeclineResource::class.java,
                PendingActionType.PROJECT_WAITING_FOR_APPLICATION_OR_REFUSAL.value,
            )
            .registerSubtype(
                DeclinedProjectResource::class.java,
                PendingActionType.DECLINED_PROJECT.value,
            )
            .registerSubtype(AcceptedProjectResource::class.java, PendingActionType.ACCEPTED_PROJECT.value)
            .registerSubtype(
                WaitingForClientAnswerResource::class.java,
                PendingActionType.PROJECT_WAITING_FOR_CLIENT_ANSWER.value,
            )
    }

    /**
     * Resolves BusinessProposalDraft fields to the fixed-price or cost-plus draft class. The
     * _UNHANDLED label builds the base class itself.
     */
    fun businessProposalDraftTypeAdapterFactory(): RuntimeTypeAdapterFactory<BusinessProposalDraft> {
        // Because maintainType is true, a draft serialized through this factory carries the type
        // value its own fields hold. The factory adds no type field on writing.
        return RuntimeTypeAdapterFactory
            .of(BusinessProposalDraft::class.java, "type", true)
            .registerSubtype(
                BusinessProposalDraft::class.java,
                BusinessProposalDraftType._UNHANDLED.value,
            )
            .registerSubtype(
                FixedPriceBusinessProposalDraft::class.java,
                BusinessProposalDraftType.FIXED_PRICE.value,
            )
            .registerSubtype(
                CostPlusBusinessProposalDraft::class.java,
                BusinessProposalDraftType.COST_PLUS.value,
            )
    }

    /** Replaces the request headers with the ones of the current session. */
    private class AuthHeaderInterceptor(
        private val appSessionManager: AppSessionManager,
    ) : Interceptor {

        /**
         * Runs once per call, before logging and before OkHttp's own retry and bridge steps.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            // Reads appSessionManager.headers on every request, so a header change in the session
            // applies to the next call without rebuilding the client. headers() replaces the whole
            // header set, which drops any header added by Retrofit annotations. Content-Type and
            // Content-Length are added later by OkHttp from the body, so those survive.
            val request = chain.request()
                .newBuilder()
                .headers(appSessionManager.headers)
                .build()

            // Passes the rewritten request down the chain; the response is returned unchanged.
            return chain.proceed(request)
        }
    }

    /**
     * Declares no members, so NetworkFactory offers no static-style functions of its own here.
     */
    companion object
}
