/*
 * Maps each named constant to a fixed string held in value, with the constants grouped loosely by
 * feature area. Code that needs one of these strings reads value from a constant. The constant's
 * name() is a different string and must not be used in its place. Several values repeat across
 * groups, so a string alone does not always identify a single constant.
 */
package com.calvomex.api.models

/**
 * Each constant sets value once and it never changes. Kotlin's valueOf matches the constant name,
 * not value: valueOf("SELF") returns SELF, while valueOf("self") throws IllegalArgumentException.
 * Finding a constant from its string therefore means scanning values() and comparing value.
 */
enum class ResourceLinks(val value: String) {
    SELF("self"),
    SIGNUP("signup"),
    AUTHENTICATION("authentication"),
    GOOGLE_SOCIAL_AUTHENTICATION("googleSocialAuthentication"),
    FACEBOOK_SOCIAL_AUTHENTICATION("facebookSocialAuthentication"),
    GOOGLE_SOCIAL_SIGNUP("googleSocialSignup"),
    FACEBOOK_SOCIAL_SIGNUP("facebookSocialSignup"),
    APPLE_SOCIAL_AUTHENTICATION("appleSocialAuthentication"),
    RESET_PASSWORD("resetPassword"),
    DELETE_ACCOUNT("deleteAccount"),

    // Messaging
    CONVERSATIONS("conversations"),
    /**
     * "conversation" is also the value of CLIENT_PROJECT_OFFER_CONVERSATION. A scan of values()
     * comparing value returns CONVERSATION first, because it is declared earlier.
     */
    CONVERSATION("conversation"),
    CONVERSATION_MARK_AS_READ("markAsRead"),
    CONVERSATION_PENDING_ACTIONS("pendingActions"),
    /**
     * "read" and "status" are reused by CLIENT_PROJECT_OFFER_READ and CLIENT_PROJECT_OFFER_STATUS.
     * As with "conversation", a first-match scan returns the messaging constant, and the string
     * alone cannot choose between the two.
     */
    CONVERSATION_READ("read"),
    CONVERSATION_STATUS("status"),

    //user report
    USER_REPORT("userReport"),

    // Client project offer
    CLIENT_PROJECT_OFFER("clientProjectOffer"),
    CLIENT_PROJECT_OFFER_APPLICATION("application"),
    /**
     * This value is the same as CONVERSATION's. It is reachable by a scan over values() only if
     * that scan skips CONVERSATION or keeps searching after the first match.
     */
    CLIENT_PROJECT_OFFER_CONVERSATION("conversation"),
    CLIENT_PROJECT_OFFER_REFUSAL("refusal"),
    CLIENT_PROJECT_OFFER_READ("read"),
    CLIENT_PROJECT_OFFER_INTERESTED("interested"),
    CLIENT_PROJECT_OFFER_STATUS("status"),
    UPLOAD_FILE("upload"),

    // Project & proposals
    PROJECT_APPLY("apply"),
    PROJECT_CREATE_PROPOSAL_WEB_VIEW("createProposalWebView"),
    PROJECT_DECLINE("decline"),
    MISSIONS_SEARCH("missionsSearch"),
    MESSAGE("message"),
    MESSAGES("messages"),
    DOWNLOAD_TERMS("downloadTerms"),
    DOWNLOAD_ATTACHMENT("downloadAttachment"),
    DOWNLOAD_ATTACHMENT_WEBVIEW("downloadWebView"),
    ACKNOWLEDGE_SOURCING_OPPORTUNITIES_ONBOARDING_WORKFLOW("acknowledgeSourcingOpportunitiesOnboardingWorkflow"),

    IDENTITY("identity"),
    USER("user"),
    CURRENT_USER("currentUser"),
    MISSING_INFORMATION_FOR_PAYMENT("missingInformationForPayment"),

    // Customer
    CUSTOMER("customer"),
    REQUEST_CUSTOMER_CREATION("requestCustomerCreation"),
    PREVIOUS_CUSTOMERS("previousCustomers"),
    CUSTOMER_IN_PROGRESS_MISSIONS_SUMMARIES("inProgressMissionsSummaries"),
    CUSTOMER_COMPLETED_MISSIONS_SUMMARIES("completedMissionsSummaries"),

    // Customer - business proposals
    BUSINESS_PROPOSAL_DRAFTS("businessProposalDrafts"),
    BUSINESS_PROPOSAL_DRAFT("businessProposalDraft"),
    CREATE_BUSINESS_PROPOSAL_DRAFT("createBusinessProposalDraft"),
    EDIT_BUSINESS_PROPOSAL_DRAFT("editBusinessProposalDraft"),
    CREATE_BUSINESS_PROPOSAL_FROM_DRAFT("createBusinessProposalFromDraft"),
    REQUIRED_TAXES_FOR_BUSINESS_PROPOSAL_DRAFT("requiredTaxesForBusinessProposalDraft"),

    //pictures
    PHOTO("photo"),
    LOGO("logo"),

    //push notifications
    REGISTER_PUSH_NOTIFICATION_TOKEN("registerPushNotificationToken"),
    DELETE_PUSH_NOTIFICATION_TOKEN("deletePushNotificationToken"),
    ACKNOWLEDGE_PUSH_NOTIFICATION("acknowledgePushNotification"),
    CHECK_POTENTIAL_FINANCING_ELIGIBILITY("checkPotentialFinancingEligibility"),

    // Pagination
    FIRST_PAGE("firstPage"),
    LAST_PAGE("lastPage"),
    NEXT_PAGE("nextPage"),
    PREVIOUS_PAGE("previousPage"),

    EVENTS("events"),

    // Identity
    UPDATE_ACCOUNT_PHOTO("updateAccountPhoto"),

    // Profile
    CURRENT_PROFILE("currentProfile"),
    /**
     * The value drops the PROFILE prefix of the name, as PROFILE_STATISTICS ("statistics") and
     * PROFILE_INVITATIONS ("invitations") also do. Derive nothing from the constant name; copy the
     * exact string.
     */
    PROFILE_ACHIEVEMENTS("achievements"),
    UPDATE_AVAILABILITY("updateAvailability"),
    CONFIRM_AVAILABILITY("confirmAvailability"),
    PROFILE_STATISTICS("statistics"),
    /**
     * The value is spelled exactly "visbilityDetails", so any comparison against it must use that
     * same spelling.
     */
    PROFILE_VISBILITY_DETAILS("visbilityDetails"),
    PROFILE_CHECK_CUSTOMER_RELATION("profileCheckCustomerRelation"),

    // Recommendations
    PROFILE_INVITATIONS("invitations"),
    PROFILE_INVITATION_LINK("invitationLink"),
    PROFILE_INVITATIONS_SUMMARY("invitationsSummary"),
    /**
     * The name omits SUMMARY, but the value is "invitationsSummaryAcknowledgment". It differs from
     * PROFILE_INVITATIONS_SUMMARY's value "invitationsSummary" only by its suffix.
     */
    PROFILE_INVITATIONS_ACKNOWLEDGMENT("invitationsSummaryAcknowledgment"),
    PROFILE_INVITATIONS_HIGHLIGHT_ACKNOWLEDGMENT("invitationsHighlightAcknowledgment"),
    PROFILE_INVITATIONS_BADGE_ACKNOWLEDGMENT("invitationsBadgeAcknowledgment"),
    PROFILE_RECOMMENDATION("recommendation"),

    PROFILE_EXPERIENCES("profileExperiences"),
    DELETE_PROFILE_EXPERIENCE("deleteProfileExperience"),
    UPDATE_PROFILE_EXPERIENCE("updateProfileExperience"),
    /**
     * The name is singular, but the value is plural: "orderProfileExperiences".
     */
    ORDER_PROFILE_EXPERIENCE("orderProfileExperiences"),

    UPDATE_PROFILE_DESCRIPTION("updateProfileDescription"),
    UPDATE_PROFILE_PRICE("updateProfilePrice"),

    PROFILE_LANGUAGES("profileLanguages"),
    UPDATE_PROFILE_LANGUAGES("updateProfileLanguages"),
    /**
     * In this run the UPDATE_ prefix of the names is absent from the values. For example,
     * UPDATE_PROFILE_SENIORITY is "profileSeniority" and UPDATE_PHONE_NUMBER is
     * "profilePhoneNumber". Only the two lines above keep "update" in their value.
     */
    UPDATE_PROFILE_SENIORITY("profileSeniority"),
    UPDATE_PROFILE_REASONS_FOR_JOINING("profileReasonsForJoining"),
    UPDATE_PHONE_NUMBER("profilePhoneNumber"),
    UPDATE_PROFILE_SEARCH_ENGINES_INDEXATION("profileSearchEnginesIndexation"),
    FREELANCER_COMPANY("freelancerCompany"),
    FREELANCER_CHARTER("freelancerCharter"),
    FREELANCER_ACTIVITY_SESSIONS("freelancerActivitySessions"),
    /**
     * These two values end in Link ("activityRegistrationLink", "avatarLink"), and the names do
     * not.
     */
    FREELANCER_ACTIVITY_REGISTRATION("activityRegistrationLink"),
    FREELANCER_ACTIVITY_AVATAR("avatarLink"),

    // Missions - Proposals
    BUSINESS_PROPOSAL("businessProposal"),
    BUSINESS_PROPOSAL_CANCELLATION("businessProposalCancellation"),
    // missions of the BusinessProposal
    MISSION_BUSINESS_PROPOSAL("businessProposalMission"),
    // Missions
    MISSION("mission"),
    MISSION_CLIENT_APPRAISAL("missionClientAppraisal"),
    MISSION_COMPLETION("missionCompletion"),
    MISSION_CANCELLATION("missionCancellation"),
    // Amendment
    AMENDMENT("amendment"),
    AMENDMENT_CANCELLATION("amendmentCancellation"),

    DOWNLOAD_DOCUMENT("downloadDocument"),

    DEEP_LINK_RESOLUTION("deepLinkResolution"),

    WEB_VIEW_AUTHENTICATED_EXTERNAL_URL("externalAuthenticatedUrl"),
    WEB_VIEW_HOME("homeWebView"),
    WEB_VIEW_STATISTICS("statisticsWebView"),

    WEB_VIEW_BUSINESS_PROPOSAL("viewBusinessProposalWebView"),

    WEB_VIEW_MISSION("viewMissionWebView"),
    WEB_VIEW_MISSION_APPRAISAL("viewMissionAppraisalWebView"),
    WEB_VIEW_MISSION_APPRAISAL_WITH_XP("viewMissionAppraisalWithXpWebView"),
    WEB_VIEW_MISSIONS("missionsWebView"),
    WEB_VIEW_MISSIONS_IN_PROGRESS("inProgressMissionsWebView"),
    WEB_VIEW_MISSIONS_COMPLETED("completedMissionsWebView"),
    WEB_VIEW_FREELANCER_PROFILE_VIEW("viewFreelancerProfileWebView"),
    WEB_VIEW_FREELANCER_PROFILE_EDIT("editFreelancerProfileWebView"),
    WEB_VIEW_FREELANCER_PROFILE_EDIT_AVAILABILITY("editFreelancerProfileAvailabilityWebView"),
    WEB_VIEW_FREELANCER_COMPANY_EDIT("editFreelancerCompanyWebView"),
    WEB_VIEW_FREELANCER_PROFILE_MISSION_PREFERENCES_EDIT("editFreelancerProfileMissionPreferencesWebView"),

    WEB_VIEW_FREELANCER_PROFILE_RECOMMENDATIONS_MANAGE("manageFreelancerProfileRecommendationsWebView"),

    WEB_VIEW_ACCOUNT_SETTINGS_EDIT("editAccountSettingsWebView"),
    WEB_VIEW_ACCOUNT_NOTIFICATION_SETTINGS_EDIT("editAccountNotificationsSettingsWebView"),

    WEB_VIEW_FREELANCER_HELP("freelancerHelpWebView"),
    WEB_VIEW_HELP_CENTER("helpCenterWebView"),
    WEB_VIEW_FREELANCER_CHARTER("freelancerCharterWebView"),

    WEB_VIEW_SIGN_FREELANCER_CHARTER("signFreelancerCharterWebView"),

    WEB_VIEW_FREELANCER_BANK_INFORMATION_EDIT("freelancerBankInformationWebView"),
    WEB_VIEW_FREELANCER_COMPLIANCE_DOCUMENTS_EDIT("freelancerComplianceDocumentsWebView"),

    TERMS_AND_CONDITIONS_WEB_VIEW("termsAndConditionsWebView"),

    FAMILIES("families"),
    COUNTRIES("countries"),
    /**
     * The name is plural, but the value is singular: "suggestLocation". Its neighbour
     * SUGGEST_COMPANIES stays plural as "suggestCompanies".
     */
    SUGGEST_LOCATIONS("suggestLocation"),
    SUGGEST_COMPANIES("suggestCompanies"),
    AUTOCOMPLETE_TAGS("autocompleteTags"),
    SUGGEST_TAGS("suggestTags"),

    PRICE_STATS_AVERAGE("priceStatsAverage"),
    PRICE_STATS_AVERAGE_CURRENT_PROFILE("priceStatsAverageForCurrentProfile"),

    PROFILE_CREATION("profileCreation"),
    SUPPORTED_HOSTS("supportedHosts"),
    /**
     * This is the reverse of the profile entries above: the value carries an "update" prefix
     * ("updatePreferredHost") that the name lacks.
     */
    PREFERRED_HOST("updatePreferredHost"),

    LANGUAGES("languages"),

    FLAGS("flags"),

    LAST_VERSION("lastVersion"),

    TERMS("terms"),

    UPGRADE("upgrade"),

    BLACKLISTED_COUNTRIES("blacklistedCountries"),

    /**
     * The value adds "Profile" between the words of the name, giving "updateProfileHeadline".
     */
    UPDATE_HEADLINE("updateProfileHeadline"),

    CATEGORY_PREDICTOR("categoryPredictor"),

    /**
     * The value "resendEmailValidation" drops the PROFILE prefix of the name.
     */
    PROFILE_RESEND_EMAIL_VALIDATION("resendEmailValidation"),
    VALIDATE_EMAIL("validateEmail"),

    AB_TESTING("abTesting"),

    EXCHANGE_RATE("exchangeRate"),
    EXTERNAL_LINKS("externalLinks"),

    ACTIVITY_REPORT_SUBMIT("activityReportSubmit"),
    ACTIVITY_REPORT_DRAFT("activityReportDraft"),
    ACTIVITY_REPORT_ESTIMATION("activityReportEstimation"),

    TRACK_EVENT("trackEvent"),

    SEARCH_FREELANCE("searchFreelance"),

    SHARE_FREELANCER("shareFreelancer"),

    UPDATE_EXPERIENCE_LEVEL("updateExperienceLevel"),

    PROPOSAL_ACTIONS("proposalActions"),

    CLIENT_FREELANCER_COMPATIBILITY("clientFreelancerCompatibility"),
    /**
     * This value extends the CLIENT_FREELANCER_COMPATIBILITY value above with a suffix. A prefix
     * match such as startsWith on "clientFreelancerCompatibility" would hit both constants, while
     * an equality check picks one.
     */
    CLIENT_FREELANCER_COMPATIBILITY_FOR_QUOTE_CREATION("clientFreelancerCompatibilityForQuoteCreation"),

    WEB_VIEW_BUSINESS_REFERRAL("businessReferralWebView"),

    CLIENT_PAYMENT_INFORMATION("clientPaymentInformation"),

    FREELANCER_APPLICATION_ACCEPTED("freelancerApplicationAccepted"),
    FREELANCER_APPLICATION_REFUSED("freelancerApplicationRefused"),

    PROFILE_EXPERTISES("profileExpertises"),
    FUNCTIONAL_SCOPES("functionalScopes"),
    INDUSTRY_EXPERTISES("industryExpertises"),

    UPDATE_GLOBAL_SKILLS("updateGlobalSkills"),
    UPDATE_INDUSTRY_EXPERTISES("updateIndustryExpertises"),
    UPDATE_FUNCTIONAL_SKILLS("updateFunctionalSkills"),

    EXISTING_FREELANCER_PITCH("existingFreelancerPitch"),

    ATTESTATION_DE_VIGILANCE_UPLOAD_MODAL("attestationDeVigilanceUploadModal"),

    CHECK_EXISTING_FREELANCER_SIGNUP_WORKFLOW("checkExistingFreelancerSignupWorkflow"),

    /**
     * This is the last constant, and it ends without a trailing comma or semicolon. Its value
     * "getDraftQuote" reorders the words of the name and adds "get". A new constant goes after it,
     * with a comma added here. Declaration order sets each ordinal and the order of values(), so
     * inserting a constant in the middle shifts the ordinal of every constant below it.
     */
    QUOTE_DRAFT("getDraftQuote")
}
