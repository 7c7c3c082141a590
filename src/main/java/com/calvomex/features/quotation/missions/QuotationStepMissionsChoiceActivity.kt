/*
 * Lets the user pick one pending action, then continues to the mission-name screen. The shimmer
 * starts in handleIntent and stops once QuotationSummaryViewModel emits its pending actions, which
 * are drawn as round single-choice checkboxes. The confirm button hands the chosen action to the
 * view model and opens the mission-name screen through the navigator. A RESULT_OK from that screen
 * is passed back to this screen's caller before this one finishes.
 */
package com.calvomex.features.quotation.missions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.core.extensions.onClick
import app.core.extensions.stopAndHide
import app.quotation.di.QuotationBaseActivity
import app.quotation.di.QuotationStepNavigator
import com.calvomex.api.models.AbstractPendingAction
import com.calvomex.app.core.data.models.extensions.conversations.projectTitle
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.binding2.ShimmerLoadingBinding
import ui.checkbox.CheckBoxLayout
import ui.components.CheckBoxItem
import ui.components.ErrorBanner
import unnamed.setThemedContent
import summary.QuotationSummaryViewModel

class QuotationStepMissionsChoiceActivity :
    QuotationBaseActivity<ShimmerLoadingBinding>() {

    private val viewModel by viewModel<QuotationSummaryViewModel>()
    private val missionsHelper by inject<QuotationStepNavigator>()

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, QuotationStepMissionsChoiceActivity::class.java)
        }
    }

    /**
     * Stays null until a checkbox is picked, so the confirm button does nothing before a choice.
     */
    private var selectedAction: AbstractPendingAction? = null

    override fun setupListeners() {
        binding.actionButton.onClick {
            selectedAction?.let { action ->
                viewModel.selectPendingAction(action)
                missionsHelper.openMissionNameForResult(
                    context as AppCompatActivity,
                    resultLauncher
                )
            }
        }
    }
    /**
     * Registered as a property initializer, so registration happens during construction, before
     * the activity is started. Any result other than RESULT_OK leaves this screen open.
     */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

    override fun inflateBinding() {
        binding = ShimmerLoadingBinding.inflate(layoutInflater)
    }

    override fun setupObservers() {
        // Any failure reported by the view model is shown as a colored error banner.
        viewModel.failure.observe(this) {
            ErrorBanner(context, window, it).showWithColor()
        }
    }
    override fun setupViews() {
        viewModel.loadPendingActions()

        // Each emission sets the compose content again, rebuilding the checkbox list from the new
        // actions.
        viewModel.pendingActions.observe(this) { pendingActions ->
            binding.composeView.setThemedContent {
                // Mantener el estado fuera del check list
                val selected = remember { mutableStateOf<CheckBoxItem<AbstractPendingAction>?>(null) }

                // Each item keeps its action as data, so a checked item maps straight back to the
                // action.
                val checkBoxItems = pendingActions.map { action ->
                    CheckBoxItem(
                        data = action,
                        title = action.projectTitle,
                        description = ""
                    )
                }

                // selected keeps at most one item checked, and the checked item is copied to
                // selectedAction for the confirm button.
                CheckBoxLayout(
                    items = checkBoxItems,
                    selectedItems = selected.value?.let { listOf(it) },
                    onItemChanged = { item, _ ->
                        selected.value = item
                        selectedAction = item.data
                    },
                    round = true
                )
            }
            // Runs after the content is set, so the loading shimmer hides only once actions have
            // arrived.
            binding.shimmerLayout.stopAndHide()
        }
    }

    override fun handleIntent(extras: Bundle?, intent: Intent) {
        // Assigns the activity to context, which setupListeners later casts to AppCompatActivity
        // for the navigator.
        context = this
        this.initToolBar(binding.included.toolBar, true)
        binding.shimmerLayout.startShimmer()
    }

}
