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
 * Each accessor reads one key from this profile's links, so a link is only as available as the
 * server made it on this profile. A new link needs its own key constant and accessor here.
 */
fun Profile.getLinkConfirmProfileAvailability() = get(links, ResourceLinks.CONFIRM_AVAILABILITY)
fun Profile.getLinkDeleteAccount() = get(links, ResourceLinks.DELETE_ACCOUNT)
fun Profile.getLinkFreelancerCompany() = get(links, ResourceLinks.FREELANCER_COMPANY)
fun Profile.getLinkOrderProfileExperiences() = get(links, ResourceLinks.ORDER_PROFILE_EXPERIENCE)
fun Profile.getLinkPreferredHost() = get(links, ResourceLinks.PREFERRED_HOST)
fun Profile.getLinkPriceStatsAverageCurrentProfile() = get(links, ResourceLinks.PRICE_STATS_AVERAGE_CURRENT_PROFILE)
fun Profile.getLinkProfileAchievements() = get(links, ResourceLinks.PROFILE_ACHIEVEMENTS)
fun Profile.getLinkProfileCheckCustomerRelation() = get(links, ResourceLinks.PROFILE_CHECK_CUSTOMER_RELATION)
fun Profile.getLinkProfileCompaniesSuggestion() = get(links, ResourceLinks.SUGGEST_COMPANIES)
fun Profile.getLinkProfileExperiences() = get(links, ResourceLinks.PROFILE_EXPERIENCES)
fun Profile.getLinkProfileExpertises() = get(links, ResourceLinks.PROFILE_EXPERTISES)
fun Profile.getLinkProfileInvitations() = get(links, ResourceLinks.PROFILE_INVITATIONS)
/**
 * Unlike its neighbours this goes through findResource, not get, so its result need not match
 * theirs in type or handling.
 */
fun Profile.getLinkProfileInvitationsSummary() = findResource(links, ResourceLinks.PROFILE_INVITATIONS_SUMMARY)
fun Profile.getLinkProfileLanguages() = get(links, ResourceLinks.PROFILE_LANGUAGES)
fun Profile.getLinkProfileStatistics() = get(links, ResourceLinks.PROFILE_STATISTICS)
fun Profile.getLinkProfileVisibilityDetails() = get(links, ResourceLinks.PROFILE_VISBILITY_DETAILS)
fun Profile.getLinkResendEmailValidation() = get(links, ResourceLinks.PROFILE_RESEND_EMAIL_VALIDATION)
fun Profile.getLinkSignCharter() = get(links, ResourceLinks.FREELANCER_CHARTER)
fun Profile.getLinkUpdateDailyRate() = get(links, ResourceLinks.UPDATE_PROFILE_PRICE)
fun Profile.getLinkUpdateDescription() = get(links, ResourceLinks.UPDATE_PROFILE_DESCRIPTION)
fun Profile.getLinkUpdateExperienceLevel() = get(links, ResourceLinks.UPDATE_EXPERIENCE_LEVEL)
fun Profile.getLinkUpdateFunctionalSkills() = get(links, ResourceLinks.UPDATE_FUNCTIONAL_SKILLS)
fun Profile.getLinkUpdateGlobalSkills() = get(links, ResourceLinks.UPDATE_GLOBAL_SKILLS)
fun Profile.getLinkUpdateHeadline() = get(links, ResourceLinks.UPDATE_HEADLINE)
fun Profile.getLinkUpdateIndustryExpertises() = get(links, ResourceLinks.UPDATE_INDUSTRY_EXPERTISES)
fun Profile.getLinkUpdatePhoneNumber() = get(links, ResourceLinks.UPDATE_PHONE_NUMBER)
fun Profile.getLinkUpdatePhoto() = get(links, ResourceLinks.UPDATE_ACCOUNT_PHOTO)
fun Profile.getLinkUpdateProfileAvailability() = get(links, ResourceLinks.UPDATE_AVAILABILITY)
fun Profile.getLinkUpdateProfileLanguages() = get(links, ResourceLinks.UPDATE_PROFILE_LANGUAGES)
fun Profile.getLinkUpdateProfileSeniority() = get(links, ResourceLinks.UPDATE_PROFILE_SENIORITY)
fun Profile.getLinkUpdateSearchEnginesIndexation() = get(links, ResourceLinks.UPDATE_PROFILE_SEARCH_ENGINES_INDEXATION)
fun Profile.getLinkWebViewSignCharter() = get(links, ResourceLinks.WEB_VIEW_SIGN_FREELANCER_CHARTER)
fun Profile.getLinkWebviewAccountSettings() = get(links, ResourceLinks.WEB_VIEW_ACCOUNT_SETTINGS_EDIT)
fun Profile.getLinkWebviewBusinessReferral() = get(links, ResourceLinks.WEB_VIEW_BUSINESS_REFERRAL)
fun Profile.getLinkWebviewCompanyParams() = get(links, ResourceLinks.WEB_VIEW_FREELANCER_COMPANY_EDIT)
fun Profile.getLinkWebviewEditMissionsPrefs() = get(links, ResourceLinks.WEB_VIEW_FREELANCER_PROFILE_MISSION_PREFERENCES_EDIT)
fun Profile.getLinkWebviewEditProfile() = get(links, ResourceLinks.WEB_VIEW_FREELANCER_PROFILE_EDIT)
fun Profile.getLinkWebviewEditRecommendations() = get(links, ResourceLinks.WEB_VIEW_FREELANCER_PROFILE_RECOMMENDATIONS_MANAGE)
fun Profile.getLinkWebviewNotificationsPrefs() = get(links, ResourceLinks.WEB_VIEW_ACCOUNT_NOTIFICATION_SETTINGS_EDIT)
fun Profile.getLinkWebviewViewProfile() = get(links, ResourceLinks.WEB_VIEW_FREELANCER_PROFILE_VIEW)

/**
 * The feature flag is read from the owning user, not from the profile itself.
 */
fun Profile.hasInvitationsFeatures() = user.hasFeature(FeatureName.FREELANCER_INVITATION)

/**
 * True only when the badges contain HOPLINKER; the order of the badges and any other badges are
 * ignored.
 */
fun Profile.hasMaltLinkerBadge() = badges.contains(Profile.Badges.HOPLINKER)

/**
 * Delegates to the user so the profile and its user can never disagree on this flag.
 */
val Profile.isVerticalStrategy get() = user.isVerticalStrategy
