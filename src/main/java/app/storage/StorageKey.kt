/*
 * Lists every preference key the storage layer uses. Each constant carries the exact string saved
 * on disk, so changing a string orphans values already stored under the old one.
 */
package app.storage

enum class StorageKey(val key: String) {
    REFRESH_TOKEN("refreshToken"),
    ACCESS_TOKEN("accessToken"),
    REGISTRY("registry"),
    SHOW_SALES_IN_DASHBOARD("showSalesInDashboard"),
    SKIP_OPTIONAL_UPDATE_SCREEN("skipOptionalUpdateScreen"),
    COUNT_APP_OPENED("countAppOpened"),
    /**
     * Holds a JSON list of customer identifiers that grows through addCustomerWithWarningShown.
     */
    LIST_CUSTOMERS_WITH_WARNING_FIRST_PROPOSAL_SHOWN("listCustomersWithWarningFirstProposalShown"),
    FREELANCER_EVENTS_PREFERRED_LANGUAGES("freelancerEventsPreferredLanguages"),
    PREFERRED_LOCALE("preferredLocale"),
    USER_CONNECTED("userConnected"),
    PROFILE_CONNECTED("profileConnected"),
    SIGN_UP_CURRENCY_CODE("signUpCurrencyCode"),
    SHOW_HELP_IN_DAILY_ACTIVITY_TRACKER("showHelpInDailyActivityTracker"),
    SHOW_HELP_IN_HOURLY_ACTIVITY_TRACKER("showHelpInHourlyActivityTracker"),
    DEVICE_ID("deviceId"),
    SIGNUP_AUTH_TOKEN("signupAuthToken");
}
