/*
 * Exposes the links carried by a resolved deep link, with one property for each target: mission,
 * conversation, activity report submission, client project offer, business proposal and email
 * validation. Each getter reads the link set again on every access, and nothing is cached.
 */
package com.calvomex.app.core.data.models.extensions.deeplink

import com.calvomex.api.models.DeepLinkResolution
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.extensions.common.get

val DeepLinkResolution.linkMission get() = links.get(ResourceLinks.MISSION)
val DeepLinkResolution.linkConversation get() = links.get(ResourceLinks.CONVERSATION)
val DeepLinkResolution.linkActivityReportSubmit get() = links.get(ResourceLinks.ACTIVITY_REPORT_SUBMIT)
val DeepLinkResolution.linkClientProjectOffer get() = links.get(ResourceLinks.CLIENT_PROJECT_OFFER)
val DeepLinkResolution.linkBusinessProposal get() = links.get(ResourceLinks.BUSINESS_PROPOSAL)
val DeepLinkResolution.linkValidateEmail get() = links.get(ResourceLinks.VALIDATE_EMAIL)
