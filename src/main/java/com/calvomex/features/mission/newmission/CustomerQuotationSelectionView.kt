/*
 * Shows one customer as a tappable list row and keeps its highlighted look in step with the shared
 * selection flag. The constructor fills the title and subtitle from the customer state and sets a
 * customer avatar plus a secondary company icon. A tap flips the row's selection through
 * updateSelection and then hands the customer state to the caller's callback. The callback
 * therefore sees isSelected already changed on the same object the view model holds in its lists.
 */
package com.calvomex.features.mission.newmission

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.avatar.setCustomerAvatar
import app.avatar.setResourceAvatar
import app.core.extensions.onClick
import com.calvomex.app.R.drawable as IconRes
import app.ui.binding2.ListItemBinding
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.extensions.common.findResource

/**
 * Selectable row showing a customer with their photo and company.
 */
class CustomerQuotationSelectionView(context: Context, val customerState: MissionChooseCustomerViewModel.CustomerViewState, onSelected: (MissionChooseCustomerViewModel.CustomerViewState) -> Unit): LinearLayout(context) {

    /**
     * Inflated with attach-to-parent set to true, so the item layout becomes a child of this
     * LinearLayout itself.
     */
    private val binding = ListItemBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Mirrors customerState.isSelected; only updateSelection writes either, so the two stay equal.
     */
    var selected = false
        private set

    init {
        binding.titleText.text = customerState.customerName

        binding.subtitleText.text = customerState.companyName

        binding.primaryIcon.setCustomerAvatar(context, customerState.customer)

        // The company's logo link is preferred; without a company object only the company name is
        // passed, with a null image; with neither, the secondary icon is left untouched.
        customerState.customer.company?.let {
            binding.secondaryIcon.setResourceAvatar(context, it.name, it.links.findResource(ResourceLinks.LOGO))
        } ?: run {
            customerState.customer.companyName?.let {
                binding.secondaryIcon.setResourceAvatar(context, it, null)
            }
        }

        // The toggle runs before the callback, so a row that was selected reports itself with
        // isSelected already set to false.
        binding.root.onClick {
            updateSelection(!selected)
            onSelected(customerState)
        }
    }

    /**
     * Writes the view flag, the shared state object and the background together, so a list rebuilt
     * from the same state objects can restore the highlight.
     */
    fun updateSelection(selected: Boolean) {
        if (selected) {
            this.selected = true
            customerState.isSelected = true
            binding.root.background = ContextCompat.getDrawable(
                context,
                IconRes.selectedBackground
            )
        } else {
            this.selected = false
            customerState.isSelected = false
            binding.root.background = ContextCompat.getDrawable(
                context,
                IconRes.unselectedBackground
            )
        }
    }
}
