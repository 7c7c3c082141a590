package base

/**
 * The action the quick-response decline screen hands on with its reason.
 */
enum class DeclineAction {
    DECLINE,
}
