/*
 * Looks up hypermedia links by rel on API models and builds URLs from them. findResource scans for
 * the first matching link or null. The get operator wraps it: on a miss it logs a
 * MissingResourceLinkException through Timber and returns a placeholder link instead of null.
 * Every Resource link property goes through get, and getPhotoUrl turns an image link plus its
 * template parameters into a full URL.
 */
package com.calvomex.app.core.data.models.extensions.common

import android.content.Context
import app.core.extensions.getStringByName
import com.calvomex.api.models.Resource
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.api.models.TemplateParameters
import com.calvomex.app.core.common.MissingResourceLinkException
import timber.log.Timber

/**
 * Linear scan. If several links share a rel, the first in array order wins.
 */
fun Array<ResourceLink>.findResource(rel: ResourceLinks): ResourceLink? {
    for (resource in this) if (resource.rel == rel.value) return resource
    return null
}

/**
 * Operator form, so links[ResourceLinks.X] reads naturally. Callers never receive null here, so a
 * missing link surfaces only in the log and in the placeholder href.
 */
operator fun Array<ResourceLink>.get(rel: ResourceLinks): ResourceLink {
    val resourceLink = findResource(rel)
    if (resourceLink == null) {
        // The message names the rel, and the full links array is logged as text, showing which
        // rels the resource did carry.
        Timber.e(MissingResourceLinkException("Cannot find ResourceLink with rel ${rel.value}"), this.toList().toString())
        // The placeholder has rel unhandled, a fixed not-found path and no parameters. A new
        // instance is built on each miss.
        return ResourceLink("unhandled","/resourcelink-not-found", emptyArray())
    }
    return resourceLink
}

/**
 * Every property below re-scans the links array on each read; nothing is cached.
 */
val Resource.linkDeepLinkResolution: ResourceLink get() = links.get(ResourceLinks.DEEP_LINK_RESOLUTION)

val Resource.linkBlacklistedCountries get() = links.get(ResourceLinks.BLACKLISTED_COUNTRIES)

val Resource.linkSignUp get() = links.get(ResourceLinks.SIGNUP)
val Resource.linkLastTerms get() = links.get(ResourceLinks.TERMS)
val Resource.linkMissingInformationForPayment get() = links.get(ResourceLinks.MISSING_INFORMATION_FOR_PAYMENT)
val Resource.linkCreateProfile get() = links.get(ResourceLinks.PROFILE_CREATION)
val Resource.linkAuthentication get() = links.get(ResourceLinks.AUTHENTICATION)
val Resource.linkCurrentUser get() = links.get(ResourceLinks.CURRENT_USER)
val Resource.linkFamilies get() = links.get(ResourceLinks.FAMILIES)
val Resource.linkSearchFreelance get() = links.get(ResourceLinks.SEARCH_FREELANCE)
val Resource.linkPriceStatsAverage get() = links.get(ResourceLinks.PRICE_STATS_AVERAGE)
val Resource.linkAuthenticationGoogle get() = links.get(ResourceLinks.GOOGLE_SOCIAL_AUTHENTICATION)
val Resource.linkAuthenticationForSignupGoogle get() = links.get(ResourceLinks.GOOGLE_SOCIAL_SIGNUP)
val Resource.linkAuthenticationApple get() = links.get(ResourceLinks.APPLE_SOCIAL_AUTHENTICATION)
val Resource.linkAuthenticationFacebook get() = links.get(ResourceLinks.FACEBOOK_SOCIAL_AUTHENTICATION)
val Resource.linkAuthenticationForSignupFacebook get() = links.get(ResourceLinks.FACEBOOK_SOCIAL_SIGNUP)
val Resource.linkRequestCustomerCreation get() = links.get(ResourceLinks.REQUEST_CUSTOMER_CREATION)
val Resource.linkSkillTags get() = links.get(ResourceLinks.AUTOCOMPLETE_TAGS)
val Resource.linkFreelancerCustomers get() = links.get(ResourceLinks.PREVIOUS_CUSTOMERS)
val Resource.linkFreelancerEvents get() = links.get(ResourceLinks.FREELANCER_ACTIVITY_SESSIONS)
val Resource.linkCheckExistingFreelancerSignupWorkflow get() = links.get(ResourceLinks.CHECK_EXISTING_FREELANCER_SIGNUP_WORKFLOW)
val Resource.linkFunctionalScopes get() = links.get(ResourceLinks.FUNCTIONAL_SCOPES)
val Resource.linkIndustryExpertises get() = links.get(ResourceLinks.INDUSTRY_EXPERTISES)
val Resource.linkLanguages get() = links.get(ResourceLinks.LANGUAGES)
val Resource.linkLastVersion get() = links.get(ResourceLinks.LAST_VERSION)
val Resource.linkResetPassword get() = links.get(ResourceLinks.RESET_PASSWORD)
val Resource.linkCurrentProfile get() = links.get(ResourceLinks.CURRENT_PROFILE)
val Resource.linkExternalLinks get() = links.get(ResourceLinks.EXTERNAL_LINKS)
val Resource.linkABTesting get() = links.get(ResourceLinks.AB_TESTING)
/**
 * Reads the web-view terms rel, while linkLastTerms above reads the plain TERMS rel.
 */
val Resource.linkTerms get() = links.get(ResourceLinks.TERMS_AND_CONDITIONS_WEB_VIEW)
val Resource.linkExchangeRate get() = links.get(ResourceLinks.EXCHANGE_RATE)
/**
 * Reads the SUPPORTED_HOSTS rel.
 */
val Resource.linkSupportedCountries get() = links.get(ResourceLinks.SUPPORTED_HOSTS)

val Resource.linkConversations get() = links.get(ResourceLinks.CONVERSATIONS)
val Resource.linkCountries get() = links.get(ResourceLinks.COUNTRIES)
val Resource.linkProposalActions get() = links.get(ResourceLinks.PROPOSAL_ACTIONS)
val Resource.linkCategoryPredictor get() = links.get(ResourceLinks.CATEGORY_PREDICTOR)
val Resource.linkFileUpload get() = links.get(ResourceLinks.UPLOAD_FILE)
val Resource.linkSuggestedLocations get() = links.get(ResourceLinks.SUGGEST_LOCATIONS)
val Resource.linkSuggestedTags get() = links.get(ResourceLinks.SUGGEST_TAGS)
val Resource.linkSearchMissions get() = links.get(ResourceLinks.MISSIONS_SEARCH)

val Resource.linkRegisterPushNotificationToken get() = links.get(ResourceLinks.REGISTER_PUSH_NOTIFICATION_TOKEN)
val Resource.linkDeletePushNotificationToken get() = links.get(ResourceLinks.DELETE_PUSH_NOTIFICATION_TOKEN)

val Resource.linkAcknowledgePushNotificationToken get() = links.get(ResourceLinks.ACKNOWLEDGE_PUSH_NOTIFICATION)

val Resource.linkEvents get() = links.get(ResourceLinks.EVENTS)
val Resource.linkTrackEvent get() = links.get(ResourceLinks.TRACK_EVENT)

/**
 * Returns the value of the first template parameter with a matching rel. It is null when none
 * match or the link has no parameters.
 */
fun ResourceLink.getParam(rel: TemplateParameters) : String? {
    return this.parameters?.firstOrNull { it.rel == rel.value }?.value
}

/**
 * A null receiver gives null. The base comes from the string resource looked up by the name
 * unity_api_url. The parameter values serve as query names: with crop, width and height values c,
 * w and h and spec 200, the result is base + href + ?c=false&w=200&h=200.
 */
fun ResourceLink?.getPhotoUrl(context: Context, spec: Int) : String? {
    return if (this != null) {
        val path = href
        val width = getParam(TemplateParameters.WIDTH)
        val height = getParam(TemplateParameters.HEIGHT)
        val crop = getParam(TemplateParameters.CROP_ON_FACES)
        context.getStringByName("unity_api_url") + path + "?" + crop + "=false&" + width + "=" + spec + "&" + height + "=" + spec
    } else {
        null
    }
}

/**
 * Unlike findResource, this returns only the href of the first matching link, or null when none
 * match.
 */
fun Array<ResourceLink>.getUrl(rel: ResourceLinks): String? {
    return firstOrNull { it.rel == rel.value }?.href
}
