/*
 * Extension functions that read named hypermedia links off a Profile and derive a few flags from
 * its badges and user. Almost every link getter passes a ResourceLinks key to the shared `get`
 * helper on `links`. A getter has no state or cache of its own: it runs its lookup again on each
 * call, so what it returns always follows the Profile it is called on. The three flag members do
 * not look at links: one checks the profile's own badges, and the other two delegate to extensions
 * on `user`.
 */
package com.calvomex.app.core.data.models.extensions.profile

import com.calvomex.api.models.FeatureName
import com.calvomex.api.models.Profile
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.common.get
import com.calvomex.app.core.data.models.extensions.user.hasFeature
import com.calvomex.app.core.data.models.extensions.user.isVerticalStrategy

/**
 * Each getter is a one-line lookup whose name need not match its key (getLinkUpdateDailyRate reads
 * UPDATE_PROFILE_PRICE, getLinkSignCharter reads FREELANCER_CHARTER), so check the key, not the
 * name, before reusing one.
 */
fun Profile.getLinkConfirmProfileAvailability() = links.get(ResourceLinks.CONFIRM_AVAILABILITY)
fun Profile.getLinkDeleteAccount() = links.get(ResourceLinks.DELETE_ACCOUNT)
fun Profile.getLinkFreelancerCompany() = links.get(ResourceLinks.FREELANCER_COMPANY)
fun Profile.getLinkOrderProfileExperiences() = links.get(ResourceLinks.ORDER_PROFILE_EXPERIENCE)
fun Profile.getLinkPreferredHost() = links.get(ResourceLinks.PREFERRED_HOST)
fun Profile.getLinkPriceStatsAverageCurrentProfile() = links.get(ResourceLinks.PRICE_STATS_AVERAGE_CURRENT_PROFILE)
fun Profile.getLinkProfileAchievements() = links.get(ResourceLinks.PROFILE_ACHIEVEMENTS)
fun Profile.getLinkProfileCheckCustomerRelation() = links.get(ResourceLinks.PROFILE_CHECK_CUSTOMER_RELATION)
fun Profile.getLinkProfileCompaniesSuggestion() = links.get(ResourceLinks.SUGGEST_COMPANIES)
fun Profile.getLinkProfileExperiences() = links.get(ResourceLinks.PROFILE_EXPERIENCES)
fun Profile.getLinkProfileExpertises() = links.get(ResourceLinks.PROFILE_EXPERTISES)
fun Profile.getLinkProfileInvitations() = links.get(ResourceLinks.PROFILE_INVITATIONS)
/**
 * Unlike the other getters this one goes through `findResource` instead of `get`, so its return
 * type and its result when the key is absent follow that helper.
 */
fun Profile.getLinkProfileInvitationsSummary() = links.findResource(ResourceLinks.PROFILE_INVITATIONS_SUMMARY)
fun Profile.getLinkProfileLanguages() = links.get(ResourceLinks.PROFILE_LANGUAGES)
fun Profile.getLinkProfileStatistics() = links.get(ResourceLinks.PROFILE_STATISTICS)
/**
 * The key is used as spelled, PROFILE_VISBILITY_DETAILS, and must match the constant's name
 * exactly.
 */
fun Profile.getLinkProfileVisibilityDetails() = links.get(ResourceLinks.PROFILE_VISBILITY_DETAILS)
fun Profile.getLinkResendEmailValidation() = links.get(ResourceLinks.PROFILE_RESEND_EMAIL_VALIDATION)
fun Profile.getLinkSignCharter() = links.get(ResourceLinks.FREELANCER_CHARTER)
fun Profile.getLinkUpdateDailyRate() = links.get(ResourceLinks.UPDATE_PROFILE_PRICE)
fun Profile.getLinkUpdateDescription() = links.get(ResourceLinks.UPDATE_PROFILE_DESCRIPTION)
fun Profile.getLinkUpdateExperienceLevel() = links.get(ResourceLinks.UPDATE_EXPERIENCE_LEVEL)
fun Profile.getLinkUpdateFunctionalSkills() = links.get(ResourceLinks.UPDATE_FUNCTIONAL_SKILLS)
fun Profile.getLinkUpdateGlobalSkills() = links.get(ResourceLinks.UPDATE_GLOBAL_SKILLS)
fun Profile.getLinkUpdateHeadline() = links.get(ResourceLinks.UPDATE_HEADLINE)
fun Profile.getLinkUpdateIndustryExpertises() = links.get(ResourceLinks.UPDATE_INDUSTRY_EXPERTISES)
fun Profile.getLinkUpdatePhoneNumber() = links.get(ResourceLinks.UPDATE_PHONE_NUMBER)
fun Profile.getLinkUpdatePhoto() = links.get(ResourceLinks.UPDATE_ACCOUNT_PHOTO)
fun Profile.getLinkUpdateProfileAvailability() = links.get(ResourceLinks.UPDATE_AVAILABILITY)
fun Profile.getLinkUpdateProfileLanguages() = links.get(ResourceLinks.UPDATE_PROFILE_LANGUAGES)
fun Profile.getLinkUpdateProfileSeniority() = links.get(ResourceLinks.UPDATE_PROFILE_SENIORITY)
fun Profile.getLinkUpdateSearchEnginesIndexation() = links.get(ResourceLinks.UPDATE_PROFILE_SEARCH_ENGINES_INDEXATION)
fun Profile.getLinkWebViewSignCharter() = links.get(ResourceLinks.WEB_VIEW_SIGN_FREELANCER_CHARTER)
fun Profile.getLinkWebviewAccountSettings() = links.get(ResourceLinks.WEB_VIEW_ACCOUNT_SETTINGS_EDIT)
fun Profile.getLinkWebviewBusinessReferral() = links.get(ResourceLinks.WEB_VIEW_BUSINESS_REFERRAL)
fun Profile.getLinkWebviewCompanyParams() = links.get(ResourceLinks.WEB_VIEW_FREELANCER_COMPANY_EDIT)
fun Profile.getLinkWebviewEditMissionsPrefs() = links.get(ResourceLinks.WEB_VIEW_FREELANCER_PROFILE_MISSION_PREFERENCES_EDIT)
fun Profile.getLinkWebviewEditProfile() = links.get(ResourceLinks.WEB_VIEW_FREELANCER_PROFILE_EDIT)
fun Profile.getLinkWebviewEditRecommendations() = links.get(ResourceLinks.WEB_VIEW_FREELANCER_PROFILE_RECOMMENDATIONS_MANAGE)
fun Profile.getLinkWebviewNotificationsPrefs() = links.get(ResourceLinks.WEB_VIEW_ACCOUNT_NOTIFICATION_SETTINGS_EDIT)
fun Profile.getLinkWebviewViewProfile() = links.get(ResourceLinks.WEB_VIEW_FREELANCER_PROFILE_VIEW)

/**
 * The result comes entirely from the user's feature list, with FREELANCER_INVITATION as the
 * feature checked; nothing on the profile itself is consulted.
 */
fun Profile.hasInvitationsFeatures() = user.hasFeature(FeatureName.FREELANCER_INVITATION)

/**
 * True only when the badges collection contains the HOPLINKER badge; other badges do not affect
 * it.
 */
fun Profile.hasMaltLinkerBadge() = badges.contains(Profile.Badges.HOPLINKER)

/**
 * An extension property cannot have a backing field, so this getter asks `user` again on every
 * read rather than storing the value.
 */
val Profile.isVerticalStrategy get() = user.isVerticalStrategy
