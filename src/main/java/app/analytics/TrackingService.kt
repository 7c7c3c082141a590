/*
 * Declares the analytics contract: a suspending trackEvent that takes an event plus a string-keyed
 * property map, and setUtm, which stores campaign attribution for later events. The nested enums
 * hold the strings that callers use. TrackingEvent names each event, PageName lists page
 * identifiers, and the property enums list map keys grouped by topic. The map itself is untyped,
 * so nothing in these types ties a given property enum to a given event.
 */
package app.analytics

interface TrackingService {
    /**
     * Suspends, so callers need a coroutine. Property values may be null, and the keys are
     * expected to be the value strings of the property enums below.
     */
    suspend fun trackEvent(
        event: TrackingEvent,
        properties: Map<String, Any?>
    )

    /**
     * Passing null clears any stored attribution.
     */
    fun setUtm(
        utm: UtmProperties?
    )

    /**
     * The value string, not the Kotlin constant name, is what the implementation forwards as the
     * event name.
     */
    enum class TrackingEvent(val value: String) {
        APP_HOME_STARTED("app_home_started"),

        CREATE_ACCOUNT_STARTED("create_account_started"),
        ACCOUNT_CREATED("account_created"),

        PROFILE_CREATION_STARTED("profile_creation_started"),
        PROFILE_CREATED("profile_created"),

        FREELANCER_READ_BRIEF("freelancer_read_brief"),
        QUOTE_SENT("quote_sent"),
        FREELANCER_ANSWERED("freelancer_answered"),
        QUOTE_STARTED("quote_started"),

        PAGE_VIEWED("page_viewed"),

        PROFILE_SHARE_STARTED("profile_share_started"),
        PROFILE_SHARE_SELECTED("profile_share_selected"),
        PROFILE_SHARE_SUBMITTED("profile_share_submitted"),
        PROFILE_SHARE_CANCELLED("profile_share_cancelled"),

        PROFILE_EDITION_OPENED("profile_edition_opened");
    }

    enum class PageName(val value: String) {
        MESSENGER("messenger"),
        MISSION("mission"),
        CUSTOMER_DETAILS("customer_details"),
        PROFILE_PAGE("profile_page"),
        PROFILE_GAUGE("profile_gauge"),
        HIDDEN_OPPORTUNITY("hidden_opportunity"),
        DASHBOARD("dashboard");
    }

    enum class PageSourceProperty(val value: String) {
        PAGE_SOURCE("page_source");
    }

    enum class VerticalProperty(val value: String) {
        VERTICAL("vertical");
    }

    /**
     * Holds the same two key strings that VerticalProperty and PageSourceProperty each hold alone,
     * so either enum yields an identical map key.
     */
    enum class SourceProperty(val value: String) {
        VERTICAL("vertical"),
        PAGE_SOURCE("page_source");
    }

    enum class VerticalSourceProperty(val value: String) {
        VERTICAL("vertical");
    }

    enum class OpportunityProperty(val value: String) {
        OPPORTUNITY_ID("opportunity_id");
    }

    enum class QuoteProperty(val value: String) {
        QUOTE_ID("quote_id");
    }

    /**
     * opportunity_id and conversation_id here match the strings in ConversationProperty and
     * OpportunityProperty, so these enums describe one shared key space rather than separate ones.
     */
    enum class AnswerProperty(val value: String) {
        OPPORTUNITY_ID("opportunity_id"),
        CONVERSATION_ID("conversation_id"),
        ANSWER_CODE("answer_code"),
        REFUSAL_REASON("refusal_reason");
    }

    enum class ConversationProperty(val value: String) {
        OPPORTUNITY_ID("opportunity_id"),
        CONVERSATION_ID("conversation_id"),
        SOURCE("source");
    }

    enum class ProjectProperty(val value: String) {
        PROJECT_ID("project_id");
    }

    /**
     * The search-related enums repeat length_of_search_query, number_of_search_results and
     * project_id, so the keys stay consistent across search events.
     */
    enum class SearchResultsProperty(val value: String) {
        RECOMMENDED_PROFILE_ID("recommended_profile_id"),
        LENGTH_OF_SEARCH_QUERY("length_of_search_query"),
        NUMBER_OF_SEARCH_RESULTS("number_of_search_results"),
        PROJECT_ID("project_id");
    }

    enum class MessageProperty(val value: String) {
        RECOMMENDED_PROFILE_ID("recommended_profile_id"),
        IS_PRESET_MESSAGE("is_preset_message"),
        PROJECT_ID("project_id");
    }

    enum class SearchExitProperty(val value: String) {
        EXIT_PAGE("exit_page"),
        LENGTH_OF_SEARCH_QUERY("length_of_search_query"),
        NUMBER_OF_SEARCH_RESULTS("number_of_search_results"),
        PROJECT_ID("project_id");
    }

    enum class EntryProperty(val value: String) {
        PROFILE_SECTION("profile_section"),
        ENTRY_POINT("entry_point"),
        WORKFLOW("workflow");
    }

    enum class ScreenProperty(val value: String) {
        SCREEN("screen");
    }
}
