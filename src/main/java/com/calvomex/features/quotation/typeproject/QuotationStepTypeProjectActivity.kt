/*
 * Shows the project types as a round, single-choice Compose checkbox list, preselecting the
 * draft's type or else the first entry, and on the header button stores the choice through the
 * presenter and goes back. A type that the presenter reports as the other type needs confirmation
 * in a dialog first. The current pick is copied into selectedItem because the button listener runs
 * outside Compose and cannot read the Compose state.
 */
package com.calvomex.features.quotation.typeproject

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import app.quotation.di.QuotationBaseActivity
import com.calvomex.common.ui.components.compose.dialog.ComposeDialog
import com.calvomex.features.quotation.typeproject.ProjectTypePresenter.ProjectType
import ui.binding2.HeaderIncludeBinding
import ui.checkbox.CheckBoxLayout
import ui.components.CheckBoxItem
import app.core.extensions.onClick
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R
import unnamed.setThemedContent

internal class QuotationStepTypeProjectActivity : QuotationBaseActivity<HeaderIncludeBinding>() {

    private val viewModel by viewModel<ProjectTypePresenter>()

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, QuotationStepTypeProjectActivity::class.java)
        }
    }

    /**
     * selectedItem is the pick read by the button, and selectedItemState is the list entry
     * matching the draft's type, found during composition.
     */
    private var selectedItem: ProjectType? = null
    private var selectedItemState: CheckBoxItem<ProjectType>? = null

    @Suppress("DEPRECATION")
    override fun setupViews() {
            //Do nothing
    }

    @Suppress("DEPRECATION")
    override fun setupListeners() {
        // With no selection the button does nothing.
        binding.button.onClick {
            selectedItem?.let {
                // Selecting and leaving happen only in the confirm callback, so cancelling keeps
                // the user on this screen.
                if (viewModel.isOtherType(it.type)) {
                    val dialog = ComposeDialog(getString(R.string.quotation_mission_type_alert_title),
                        getString(R.string.quotation_mission_type_alert_description),
                        getString(R.string.common_cancel),
                        getString(R.string.common_confirm),
                        ({
                            viewModel.selectType(it.type)
                            onBackPressedDispatcher.onBackPressed()
                        }))
                    dialog.show(supportFragmentManager, dialog.tag)
                } else {
                    viewModel.selectType(it.type)
                    onBackPressedDispatcher.onBackPressed()
                }
            }
        }
    }

    override fun setupObservers() {
            //Do nothing
    }

    override fun inflateBinding() {
        binding = HeaderIncludeBinding.inflate(layoutInflater)
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        context = this
        initToolBar(binding.header.toolBar, true)
        binding.composeView.setThemedContent {
            // The list is rebuilt and the draft match searched again on each run of this content
            // lambda.
            val list = viewModel.getProjectTypes()
            list.firstOrNull { it.data.type == viewModel.getDraftType() }?.let {
                selectedItemState = it
            }

            // remember fixes the initial choice across recompositions, so with a draft type
            // matching the third entry that entry stays checked, and with no match the first is
            // checked; an empty list throws here.
            val selected = remember { mutableStateOf<CheckBoxItem<ProjectType>?>(selectedItemState ?: list[0]) }
            // Syncing here lets the button work even if the user never touches the list.
            selectedItem = selected.value?.data
            Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                // The selection is passed as a one-element list, or null when nothing is selected.
                CheckBoxLayout(items = list, selectedItems = if (selected.value != null) listOf(selected.value!!) else null, onItemChanged = { item, _ ->
                    selected.value = item
                    setSelectedItem(item.data)
                }, round = true)
            }
        }
        // The edit title is shown when the presenter reports an existing draft.
        binding.title.text = if(viewModel.hasDraft()) getString(R.string.quotation_type_project_title_edit) else getString(R.string.quotation_type_project_title)
    }

    /**
     * Called from the checkbox callback to keep the button's pick in step with the list.
     */
    private fun setSelectedItem(data: ProjectType?) {
        selectedItem = data
    }
}
