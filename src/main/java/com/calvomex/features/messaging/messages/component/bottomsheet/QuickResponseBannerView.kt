/*
 * A collapsible banner that lists pending projects, lets the user choose one, and starts a decline
 * or apply flow for that choice. `addProjects` fills `items` and selects the first entry, which
 * also sets `pendingResource`. Each action button builds entry data from `conversation`,
 * `pendingResource` and `customerCurrencyCode`, then hands it to the launcher along with
 * `activityResultLauncher`. `conversation`, `activityResultLauncher` and the navigator (through
 * `setNavigator`) must all be set before a button is tapped, because the click handlers read these
 * lateinit fields. `setExpansion` restyles the top corners and the icon for an expansion fraction.
 */
package com.calvomex.features.messaging.messages.component.bottomsheet

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import com.calvomex.api.models.Conversation
import com.calvomex.api.models.PendingProjectWaitingForApplicationOrDeclineResource
import com.calvomex.api.models.shared.QuickResponseViewEntryData
import app.binding.DialogActionsBinding
import app.core.extensions.onClick
import app.messaging2.QuickResponseFlutterLauncher
import com.calvomex.app.R.color as ColorRes
import com.calvomex.app.R.dimen as DimenRes
import com.calvomex.app.R.plurals as Plurals
import features.messaging.bottomsheet.EmptyAction
import ui.components.CheckBoxItem
import ui.checkbox.CheckBoxLayout
import unnamed.setThemedContent

class QuickResponseBannerView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    private lateinit var binding: DialogActionsBinding
    private lateinit var pendingActionsNavigator: QuickResponseFlutterLauncher
    lateinit var conversation: Conversation
    /**
     * Holds the data of the selected item and is updated together with `selectedItem`; while it is
     * null, both action buttons do nothing.
     */
    private var pendingResource: PendingProjectWaitingForApplicationOrDeclineResource? = null
    var customerCurrencyCode: String? = null
    private lateinit var quickResponseViewEntryData: QuickResponseViewEntryData
    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    var onHeaderClicked: () -> Unit = EmptyAction

    val items: MutableList<CheckBoxItem<PendingProjectWaitingForApplicationOrDeclineResource>> = mutableListOf()
    /**
     * Compose state, so `CheckBoxLayout` recomposes when the user checks a different item.
     */
    var selectedItem: MutableState<CheckBoxItem<PendingProjectWaitingForApplicationOrDeclineResource>?> = mutableStateOf(null)

    init {
        // Inflates in the constructor so that `binding` exists before any caller invokes
        // `addProjects` or `setExpansion`.
        initComponents()
    }

    fun addProjects(pendingActions: List<PendingProjectWaitingForApplicationOrDeclineResource>) {
        // Replaces rather than appends, so calling this again shows only the new list.
        items.clear()
        pendingActions.forEach { action ->
            items.add(
                CheckBoxItem(
                    data = action,
                    title = action.projectTitle,
                    description = ""
                )
            )
        }
        // `pendingActions` must be non-empty, because `items[0]` throws on an empty list; the
        // first project is preselected.
        pendingResource = items[0].data
        selectedItem.value = items[0]
        // The chooser is shown only for two or more projects; with exactly one, it is already
        // selected and needs no picker.
        if (pendingActions.size > 1) {
            binding.composeContent.setThemedContent {
                CheckBoxLayout(
                    items = items,
                    selectedItems = selectedItem.value?.let { listOf(it) },
                    onItemChanged = { checked, _ ->
                        selectedItem.value = checked
                        pendingResource = checked.data

                    },
                    round = true
                )
            }
        }
        // The plural form is chosen by the count, e.g. 1 picks the singular form and 3 the plural;
        // no format arguments are passed.
        binding.labelText.text = resources.getQuantityString(Plurals.projectCount, pendingActions.size)
    }

    fun setNavigator(pendingActionsNavigator: QuickResponseFlutterLauncher) {
        this.pendingActionsNavigator = pendingActionsNavigator
    }

    private fun initComponents() {
        val inflater = LayoutInflater.from(context)
        // `attachToParent` is true, so the inflated layout becomes a child of this LinearLayout.
        binding = DialogActionsBinding.inflate(inflater, this, true)

        binding.firstButton.onClick {
            pendingResource?.let { resource ->
                quickResponseViewEntryData = QuickResponseViewEntryData.fromConversationAndPendingAction(
                    conversation,
                    resource,
                    customerCurrencyCode
                )
                // Throws ClassCastException if the view was created with a context that is not an
                // AppCompatActivity.
                val activity = context as AppCompatActivity
                pendingActionsNavigator.launchDecline(activity, activityResultLauncher, quickResponseViewEntryData)
            }
        }

        binding.secondButton.onClick {
            pendingResource?.let { resource ->
                quickResponseViewEntryData = QuickResponseViewEntryData.fromConversationAndPendingAction(
                    conversation,
                    resource,
                    customerCurrencyCode
                )
                val activity = context as AppCompatActivity
                pendingActionsNavigator.launchApply(activity, activityResultLauncher, quickResponseViewEntryData)
            }
        }

        // Only the left row of the header forwards taps to `onHeaderClicked`.
        binding.leftRow.onClick {
            onHeaderClicked()
        }
    }

    /**
     * Scales the corner radius and the icon flip linearly with `change`: at 0 the corners are
     * square and the icon is unrotated, at 0.5 the corners get half of `cornerRadius` and the icon
     * tilts 90 degrees, and at 1 the corners get the full radius and the icon is flipped 180
     * degrees.
     */
    fun setExpansion(change: Float) {
        val radius = resources.getDimension(DimenRes.cornerRadius) * change
        binding.iconView.rotationX = 180 * change
        val backgroundDrawable = GradientDrawable().also {
            it.shape = GradientDrawable.RECTANGLE
            it.setColor(ContextCompat.getColor(context, ColorRes.surface))
            // The eight values are x/y pairs per corner, clockwise from top-left, so only the top
            // two corners are rounded.
            it.cornerRadii = floatArrayOf(
                radius, radius,    // Top-left (X, Y radius)
                radius, radius,      // Top-right
                0f, 0f,      // Bottom-right
                0f, 0f       // Bottom-left
            )
        }
        // A fresh drawable is built on every call, because the radius changes with each expansion
        // step.
        binding.bottomRow.background = backgroundDrawable

        // The two colors form a linear gradient using GradientDrawable's default top-to-bottom
        // orientation.
        val colors = intArrayOf(
            ContextCompat.getColor(context, ColorRes.gradientStart),
            ContextCompat.getColor(context, ColorRes.gradientEnd)
        )
        val actionBackgroundDrawable = GradientDrawable().also {
            it.shape = GradientDrawable.RECTANGLE
            it.gradientRadius = 90f
            it.colors = colors
            it.cornerRadii = floatArrayOf(
                radius, radius,    // Top-left (X, Y radius)
                radius, radius,      // Top-right
                0f, 0f,      // Bottom-right
                0f, 0f       // Bottom-left
            )
        }
        // Uses the same top-only rounding as `bottomRow`, so the two backgrounds change shape
        // together.
        binding.actionRow.background = actionBackgroundDrawable

    }
}
