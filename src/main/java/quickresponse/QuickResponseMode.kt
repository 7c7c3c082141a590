package quickresponse

/**
 * What the quick-response comment screen sends: an application to the project, or its decline with
 * the reason picked before.
 */
enum class QuickResponseMode {
    APPLY,
    DECLINE,
}
