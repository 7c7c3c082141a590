/*
 * Holds the data for one checklist row: its step, texts, whether it is filled, and whether it is
 * the current step.
 */
package checklist

data class CheckListItem(
    val step: CheckListStep,
    val title: String,
    val subtitle: String,
    val filled: Boolean,
    val isCurrent: Boolean,
)
