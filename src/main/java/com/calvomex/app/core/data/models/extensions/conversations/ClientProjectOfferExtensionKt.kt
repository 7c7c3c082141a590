/*
 * Maps a client project offer onto view data and strings for its screens. Badge colour, background
 * and label share one status switch in which only AWAITING_ANSWER and MODERATION_PENDING produce a
 * badge. getDetails, getHeader and getCompany build view states from projectDetails, company and
 * the visibility flags, and getHeader takes its workflow text from getExplanations. getSummary
 * picks one line per offer status, falling back to the latest sourcing-manager message when
 * moderation or improvement messages exist. The remaining helpers look up offer links by relation
 * key.
 */
@file:JvmName("ClientProjectOfferExtensionKt")

package com.calvomex.app.core.data.models.extensions.conversations

import android.content.Context
import app.core.extensions.isDarkMode
import com.calvomex.api.models.ClientProjectOffer
import com.calvomex.api.models.ClientProjectOfferWorkflow
import com.calvomex.api.models.OfferMessage
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.api.models.StartDate
import com.calvomex.api.models.StartDateFlexibility
import com.calvomex.app.core.data.models.ClientOfferDetailItem
import com.calvomex.app.core.data.models.CompanyViewState
import com.calvomex.app.core.data.models.DetailsViewState
import com.calvomex.app.core.data.models.HeaderViewState
import com.calvomex.app.core.data.models.extensions.clientoffer.getLabel
import com.calvomex.app.core.data.models.extensions.clientoffer.getLocationDetailLabel
import com.calvomex.app.core.data.models.extensions.common.get
import com.calvomex.app.core.data.models.extensions.company.getDisplayFreelancerRateLabel
import com.calvomex.app.core.data.models.extensions.company.getLabel
import com.calvomex.app.core.data.models.extensions.company.getMainInfosLabel
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.string as AppStrings

/**
 * Returns a colour resource id only for the two badge statuses; every other status gives null.
 */
fun ClientProjectOffer.getBadgeLabelColorResourceForConsolidatedStatusStatus(): Int? = when (this.offerStatus) {
    ClientProjectOffer.OfferStatus.AWAITING_ANSWER -> AppAttributes.colorBadgeLabelAwaitingAnswer

    ClientProjectOffer.OfferStatus.MODERATION_PENDING -> AppAttributes.colorBadgeLabelModerationPending

    else -> null
}

fun ClientProjectOffer.getBadgeBackgroundColorForConsolidatedStatusStatus(context: Context): Int? = when (this.offerStatus) {
    ClientProjectOffer.OfferStatus.AWAITING_ANSWER -> {
        // In dark mode the awaiting-answer badge reuses the generic background, the same one that
        // moderation-pending always uses.
        if (context.isDarkMode()) AppAttributes.colorBadgeBackground else AppAttributes.colorBadgeBackgroundAwaitingAnswer
    }

    ClientProjectOffer.OfferStatus.MODERATION_PENDING -> AppAttributes.colorBadgeBackground

    else -> null
}


/**
 * Falls back to an empty string for statuses outside the two badge cases, matching the null
 * colours above.
 */
fun ClientProjectOffer.getBadgeLabelForConsolidatedStatusStatus(context: Context): String {
    return when (this.offerStatus) {
        ClientProjectOffer.OfferStatus.AWAITING_ANSWER -> {
            context.getString(AppStrings.client_offer_status_awaiting_answer)
        }
        ClientProjectOffer.OfferStatus.MODERATION_PENDING -> {
            context.getString(AppStrings.client_offer_status_moderation_pending)
        }
        else -> ""
    }
}


/**
 * Builds six label/value rows in a fixed order: frequency, start, remote setup, duration, city,
 * rate. Inside run, this refers to projectDetails, and an empty city is shown as "-".
 */
fun ClientProjectOffer.getDetails(context: Context): DetailsViewState {
    return this.projectDetails.run {
        DetailsViewState(
            details = arrayOf(
                ClientOfferDetailItem(
                    title = context.getString(AppStrings.client_offer_detail_frequency_title),
                    description = this.frequency.getLabel(context)
                ),

                ClientOfferDetailItem(
                    title = context.getString(AppStrings.client_offer_detail_begin_title),
                    description = this.startDateType?.let {
                        // A start date is built only when startDateType is set, and a missing
                        // flexibility becomes _UNHANDLED. With no type, the row text is empty.
                        StartDate(
                            it,
                            this.startDateFlexibility ?: StartDateFlexibility._UNHANDLED,
                            this.startDate,
                            this.endDate
                        ).getStartDate(context)
                    } ?: ""
                ),

                ClientOfferDetailItem(
                    title = context.getString(AppStrings.client_offer_detail_remote_title),
                    description = this.locationDetails.getLocationDetailLabel(context)
                ),


                ClientOfferDetailItem(
                    title = context.getString(AppStrings.client_offer_detail_duration_title),
                    description = this.duration.getLabel(context)
                ),


                ClientOfferDetailItem(
                    title = context.getString(AppStrings.client_offer_detail_location_title),
                    description = this.address.city.takeIf { it.isNotEmpty() } ?: "-"
                ),


                ClientOfferDetailItem(
                    title = context.getString(AppStrings.client_offer_detail_rate_title),
                    description = this@getDetails.projectDetails.getDisplayFreelancerRateLabel(context)
                ),

                )
        )
    }
}

/**
 * Each link getter reads one relation from the offer's links and returns it as a nullable
 * ResourceLink.
 */
fun ClientProjectOffer.getLinkClientOfferSelf(): ResourceLink? {
    return this.links.get(ResourceLinks.SELF)
}

fun ClientProjectOffer.getLinkClientOfferApply(): ResourceLink? {
    return this.links.get(ResourceLinks.CLIENT_PROJECT_OFFER_APPLICATION)
}

fun ClientProjectOffer.getLinkClientOfferRefusal(): ResourceLink? {
    return this.links.get(ResourceLinks.CLIENT_PROJECT_OFFER_REFUSAL)
}

fun ClientProjectOffer.getLinkClientOfferConversation(): ResourceLink? {
    return this.links.get(ResourceLinks.CONVERSATION)
}

fun ClientProjectOffer.getLinkClientOfferArchived(): ResourceLink? {
    return this.links.get(ResourceLinks.CLIENT_PROJECT_OFFER_STATUS)
}

fun ClientProjectOffer.getLinkExistingFreelancerPitch(): ResourceLink? {
    return this.links.get(ResourceLinks.EXISTING_FREELANCER_PITCH)
}

fun ClientProjectOffer.getLinkClientOfferRead(): ResourceLink? {
    return this.links.get(ResourceLinks.CLIENT_PROJECT_OFFER_READ)
}

fun ClientProjectOffer.getLinkMarkAsInterested(): ResourceLink? {
    return this.links.get(ResourceLinks.CLIENT_PROJECT_OFFER_INTERESTED)
}

/**
 * Chooses one summary line from offerStatus; statuses without a branch give an empty string.
 */
fun ClientProjectOffer.getSummary(context: Context): String {
    return when (this.offerStatus) {
        // For a rejected application the summary is the content of the last message written by a
        // sourcing manager, or empty when there is none.
        ClientProjectOffer.OfferStatus.APPLICATION_REJECTED -> this.messages.findLast { it.authorType == OfferMessage.AuthorType.SOURCING_MANAGER }?.content ?: ""
        ClientProjectOffer.OfferStatus.OFFER_REFUSED -> {
            ClientProjectOffer.OfferStatus.OFFER_REFUSED.getLabel(context, withPrefix = false)
        }
        ClientProjectOffer.OfferStatus.OFFER_PAUSED -> {
            ClientProjectOffer.OfferStatus.OFFER_PAUSED.getLabel(context, withPrefix = false)
        }
        ClientProjectOffer.OfferStatus.OFFER_CLOSED_FOR_APPLICATION -> {
            ClientProjectOffer.OfferStatus.OFFER_CLOSED_FOR_APPLICATION.getLabel(context, withPrefix = false)
        }
        ClientProjectOffer.OfferStatus.APPLICATION_DONE -> {
            // A finished application shows the status label, except under the MALT_EXEC workflow,
            // where the summary is empty.
            when (this.workflow) {
                ClientProjectOfferWorkflow.MALT_EXEC -> {
                    ""
                }
                else -> ClientProjectOffer.OfferStatus.APPLICATION_DONE.getLabel(context, withPrefix = false)
            }
        }
        ClientProjectOffer.OfferStatus.AWAITING_ANSWER -> {
            // The moderation or improvement check comes first, so such messages override the
            // company-based text even for anonymized offers.
            if (this.hasModeratedMessages() || this.hasImprovementSuggestedMessages()) {
                // Show the latest message written by the sourcing manager
                this.messages.findLast { it.authorType == OfferMessage.AuthorType.SOURCING_MANAGER }?.content ?: ""
            } else {
                // Anonymized offers, partially visible offers and offers without a company all get
                // the anonymous text. Only an offer with neither flag set and a company present
                // gets the text that includes the company name.
                when {
                    this.anonymized -> context.getString(AppStrings.client_offer_summary_awaiting_answer_anonymous)
                    this.partiallyVisible || this.company == null -> {
                        context.getString(AppStrings.client_offer_summary_awaiting_answer_anonymous)
                    }
                    else -> {
                        context.getString(AppStrings.client_offer_summary_awaiting_answer, this.company?.name)
                    }
                }
            }
        }
        ClientProjectOffer.OfferStatus.MODERATION_PENDING -> {
            // Uses the MODERATION_PENDING message-type label rather than an offer-status label.
            OfferMessage.MessageType.MODERATION_PENDING.getLabel(context, withPrefix = false)
        }
        else -> ""
    }
}

/**
 * The hidden text wins over the workflow check, so a partially visible CALL_FOR_TENDER offer still
 * shows the hidden explanation. A missing company name becomes empty in the default text.
 */
fun ClientProjectOffer.getExplanations(context: Context): String {
    val partiallyVisibleAnonymized = this.partiallyVisible || this.anonymized
    return when {
        partiallyVisibleAnonymized -> context.getString(AppStrings.client_offer_header_explanations_hidden)
        this.workflow == ClientProjectOfferWorkflow.CALL_FOR_TENDER -> context.getString(AppStrings.client_offer_header_explanations_with_resume)
        else -> context.getString(AppStrings.client_offer_header_explanations, this.company?.name ?: "")
    }
}

/**
 * True when any message has the MODERATION_PENDING type; an empty message list gives false.
 */
fun ClientProjectOffer.hasModeratedMessages() = this.messages.any { it.messageType == OfferMessage.MessageType.MODERATION_PENDING }

/**
 * Applies the same test to IMPROVEMENT_SUGGESTED messages; getSummary uses both checks to decide
 * whether to show the sourcing manager's words.
 */
fun ClientProjectOffer.hasImprovementSuggestedMessages() = this.messages.any { it.messageType == OfferMessage.MessageType.IMPROVEMENT_SUGGESTED }

/**
 * Assembles the header from the title and projectDetails. The upload-CV option appears only for
 * CALL_FOR_TENDER, and the currency section follows the sponsored argument, with its text passed
 * through as given.
 */
fun ClientProjectOffer.getHeader(context: Context, sponsored: Boolean, currencyExplanation: String): HeaderViewState {
    // isPartiallyVisible here reflects only partiallyVisible. getCompany also counts anonymized.
    return HeaderViewState(
        title = this.title,
        mainInfos = this.projectDetails.getMainInfosLabel(context),
        description = this.projectDetails.description,
        enrichedTextDescription = this.projectDetails.enrichedTextDescription,
        matchingScore = this.matchingScorePercentage,
        isPartiallyVisible = this.partiallyVisible,
        txtClientProjectOfferWorkflowDescription = this.getExplanations(context),
        showUploadCV = this.workflow == ClientProjectOfferWorkflow.CALL_FOR_TENDER,
        showCurrencySection = sponsored,
        currencyExplanation = currencyExplanation,
    )
}

fun ClientProjectOffer.getBotApplyMessage(context: Context): String {
    // Call-for-tender offers get a fixed message. Otherwise the client's first name and the
    // company name fill the template, each becoming empty when absent.
    return when (this.workflow) {
        ClientProjectOfferWorkflow.CALL_FOR_TENDER -> {
            context.getString(AppStrings.client_offer_bot_apply_message_call_for_tender)
        }
        else -> context.getString(AppStrings.client_offer_bot_apply_message, this.client?.firstName ?: "", this.company?.name ?: "")
    }
}

// True when the unsigned freelancer charter is the only reason the offer is partially visible
fun ClientProjectOffer.hasOnlyChartToSign(): Boolean {
    // Reasons [FREELANCER_CHARTER_NOT_SIGNED] give true; adding any other reason, or an empty
    // list, gives false.
    return partiallyVisibleReasons.contains(ClientProjectOffer.PartiallyVisibleReasons.FREELANCER_CHARTER_NOT_SIGNED) && partiallyVisibleReasons.size == 1
}

/**
 * A missing company name, context description or company size becomes an empty string, and a
 * missing activity area becomes "-".
 */
fun ClientProjectOffer.getCompany(context: Context): CompanyViewState = CompanyViewState(
    company = this.company,
    client = this.client,
    title = this.company?.name ?: "",
    description = this.projectDetails.contextDescription ?: "",
    teamSize = this.projectDetails.teamSize.getLabel(context),
    area = this.companyActivityArea?.getLabel(context) ?: "-",
    size = this.company?.getCompanySizeLabel(context) ?: "",
    isPartiallyVisible = this.partiallyVisible || this.anonymized,
)
