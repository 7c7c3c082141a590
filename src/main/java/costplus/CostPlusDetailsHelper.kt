package costplus

/** The text of the cost-plus details as the description step edits it. */
object CostPlusDetailsHelper {
    fun describe(details: CostPlusDetails): String = details.label ?: details.description ?: ""
}
