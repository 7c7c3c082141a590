/*
 * Maps an AccountDeletionReason to its localized label and, for some reasons, to a tooltip held in
 * an AccountDeletionReasonExtraDetails. getLabel covers every reason, while getExtraDetails builds
 * details for six reasons in five branches and returns null for the other four. Each tooltip's
 * target comes from one of three sources: a profile method for webview links, a string resource
 * for the external link, or a fixed RelatedActivity for in-app screens. Neither function keeps
 * state; both read their strings from the given Context on each call.
 */
package com.calvomex.app.core.data.models.extensions.profile

import android.content.Context
import com.calvomex.api.models.AccountDeletionReason
import com.calvomex.api.models.LinkAction
import com.calvomex.api.models.Profile
import com.calvomex.app.R.string as Strings

/**
 * Some labels come from resources named differently from their reason: NOT_USEFUL uses
 * noJobsReason, HOW_TO_USE uses dontUnderstandReason and TOO_MUCH_EMAILS uses stopEmailsReason.
 * The when has no else, so a new reason will not compile until it is mapped here.
 */
fun AccountDeletionReason.getLabel(context: Context) = when (this) {
    AccountDeletionReason.STOP_ACTIVITY -> context.getString(Strings.stopActivityReason)
    AccountDeletionReason.PAUSE_ACTIVITY -> context.getString(Strings.pauseReason)
    AccountDeletionReason.PRIVACY_CONCERNS -> context.getString(Strings.privacyConcernsReason)
    AccountDeletionReason.PRICE_CONCERNS -> context.getString(Strings.priceReason)
    AccountDeletionReason.TOO_MUCH_EMAILS -> context.getString(Strings.stopEmailsReason)
    AccountDeletionReason.NOT_USEFUL -> context.getString(Strings.noJobsReason)
    AccountDeletionReason.HOW_TO_USE -> context.getString(Strings.dontUnderstandReason)
    AccountDeletionReason.JUST_RECOMMENDER -> context.getString(Strings.justRecommenderReason)
    AccountDeletionReason.OTHER -> context.getString(Strings.otherReason)
    // _UNHANDLED gets the shared generic fallback label instead of failing.
    AccountDeletionReason._UNHANDLED -> context.getString(Strings.commonUnhandled)
}

/**
 * Returns null for reasons without a tooltip. Each branch fills only the target field that its
 * type needs: WEBVIEW sets resourceLink, HREF sets href and ACTIVITY sets relatedActivity.
 * In every branch, tag is the toString() of the matched reason.
 */
fun AccountDeletionReason.getExtraDetails(context: Context, profile: Profile): AccountDeletionReasonExtraDetails? {
    // Only the TOO_MUCH_EMAILS and PAUSE_ACTIVITY branches read profile; the other branches ignore
    // it.
    return when (this) {
        // Email complaints lead to a webview whose link is taken from the profile's
        // notification-preferences link.
        AccountDeletionReason.TOO_MUCH_EMAILS -> {
            AccountDeletionReasonExtraDetails(
                tag = AccountDeletionReason.TOO_MUCH_EMAILS.toString(),
                title = context.getString(Strings.emailsTooltipTitle),
                description = context.getString(Strings.emailsTooltipDescription),
                textLink = context.getString(Strings.emailsDescriptionTextLink),
                type = LinkAction.WEBVIEW,
                resourceLink = profile.getLinkWebviewNotificationsPrefs()
            )
        }

        // The inner when returns the receiver itself, so tag is HOW_TO_USE or NOT_USEFUL.
        // Its else never runs, because the outer branch admits only these two.
        AccountDeletionReason.HOW_TO_USE, AccountDeletionReason.NOT_USEFUL -> {
            // Both reasons share the same help title, description and link text, so the tag alone
            // tells them apart. The href is read from a string resource, not from profile.
            AccountDeletionReasonExtraDetails(
                tag = when (this) {
                    AccountDeletionReason.HOW_TO_USE -> AccountDeletionReason.HOW_TO_USE
                    AccountDeletionReason.NOT_USEFUL -> AccountDeletionReason.NOT_USEFUL
                    else -> AccountDeletionReason._UNHANDLED
                }.toString(),
                title = context.getString(Strings.helpTooltipTitle),
                description = context.getString(Strings.helpTooltipDescription),
                textLink = context.getString(Strings.helpDescriptionTextLink),
                type = LinkAction.HREF,
                href = context.getString(Strings.learnMoreLink)
            )
        }

        // Pausing leads to the profile-edit webview, whose link is again taken from profile.
        AccountDeletionReason.PAUSE_ACTIVITY -> {
            AccountDeletionReasonExtraDetails(
                tag = AccountDeletionReason.PAUSE_ACTIVITY.toString(),
                title = context.getString(Strings.pauseTooltipTitle),
                description = context.getString(Strings.pauseTooltipDescription),
                textLink = context.getString(Strings.pauseDescriptionTextLink),
                type = LinkAction.WEBVIEW,
                resourceLink = profile.getLinkWebviewEditProfile()
            )
        }

        // Price concerns open an in-app screen chosen by RelatedActivity.DAILY_RATE, so no URL is
        // needed.
        AccountDeletionReason.PRICE_CONCERNS -> {
            AccountDeletionReasonExtraDetails(
                tag = AccountDeletionReason.PRICE_CONCERNS.toString(),
                title = context.getString(Strings.priceTooltipTitle),
                description = context.getString(Strings.priceTooltipDescription),
                textLink = context.getString(Strings.priceDescriptionTextLink),
                type = LinkAction.ACTIVITY,
                relatedActivity = AccountDeletionReason.RelatedActivity.DAILY_RATE
            )
        }

        // Privacy concerns likewise open an in-app screen, chosen here by
        // RelatedActivity.SEARCH_ENGINES.
        AccountDeletionReason.PRIVACY_CONCERNS -> {
            AccountDeletionReasonExtraDetails(
                tag = AccountDeletionReason.PRIVACY_CONCERNS.toString(),
                title = context.getString(Strings.privacyTooltipTitle),
                description = context.getString(Strings.privacyTooltipDescription),
                textLink = context.getString(Strings.privacyDescriptionTextLink),
                type = LinkAction.ACTIVITY,
                relatedActivity = AccountDeletionReason.RelatedActivity.SEARCH_ENGINES
            )
        }

        // _UNHANDLED is listed with the reasons that have no tooltip, so an unrecognized reason
        // yields null and the when needs no else.
        AccountDeletionReason.STOP_ACTIVITY, AccountDeletionReason.JUST_RECOMMENDER, AccountDeletionReason.OTHER, AccountDeletionReason._UNHANDLED -> {
            null
        }
    }
}
