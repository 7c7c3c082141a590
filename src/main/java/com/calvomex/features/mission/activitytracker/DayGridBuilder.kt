/*
 * Fills a lazy grid with one centered column per view-model entry. A tap toggles the entry's
 * preselection in edit mode, or its hours otherwise. A long press outside edit mode opens a bottom
 * sheet for that day, and the sheet's result is written back through updateEntry at the same
 * index.
 */
package com.calvomex.features.mission.activitytracker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.Alignment

class DayGridBuilder(
    private val activity: DailyReportGranularActivity
) : (LazyGridScope) -> Unit {
    override fun invoke(scope: LazyGridScope) {
        buildDayGrid(scope)
    }

    fun buildDayGrid(scope: LazyGridScope) {
        val vm = activity.viewModel
        // The item count comes from entries.size when the grid is built, and each cell looks up
        // its entry by index.
        scope.items(vm.entries.size) { index ->
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val dayItem = vm.entries[index]
                DayItemView(
                    day = dayItem,
                    onItemClicked = {
                        if (vm.editMode.value) {
                            // Edit mode is read at click time, not when the cell is composed.
                            vm.toggleEntryPreselected(index)
                        } else {
                            vm.toggleEntryHours(index)
                        }
                    },
                    onItemLongClick = {
                        // Editing a single day is only offered outside edit mode
                        if (!vm.editMode.value) {
                            // If the edited day has no description, it is saved as an empty
                            // string.
                            val dialog = DayReportBottomSheetEditComposeFragment(vm.entries[index]) { d ->
                                vm.updateEntry(index, d.value, d.description ?: "")
                            }
                            dialog.show(activity.supportFragmentManager, dialog.tag)
                        }
                    }
                )
            }
        }
    }
}
