/*
 * Builds one checklist row from a CheckListItem. It inflates the row layout, sets a checked or
 * unchecked icon from item.filled, fills the texts, and forwards header taps to the caller.
 * showChecked and showUnchecked are public, so a caller can switch the state later.
 */
package checklist

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout

import app.core.extensions.animateScaleIn
import app.core.extensions.hide
import app.core.extensions.makeInvisible
import app.core.extensions.onClick

import com.calvomex.app.R.drawable as IconRes

import ui.binding2.ProfileItemBinding

import androidx.core.content.res.ResourcesCompat

class CheckListItemView(
    context: Context,
    enabled: Boolean,
    onItemClicked: (CheckListItem) -> Unit,
    val item: CheckListItem,
    showDivider: Boolean = true,
    val animateCheck: Boolean = false
) : RelativeLayout(context) {
    val binding = ProfileItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        if (item.filled) showChecked() else showUnchecked()

        if (!showDivider) binding.divider.hide()
        binding.subtitle.text = item.title
        binding.label.text = item.subtitle

        if (item.subtitle.isNullOrEmpty()) {
            binding.label.hide()
        }

        binding.header.onClick {
            // Taps are forwarded only for a filled or current step, and only when the list is
            // enabled; every other row ignores them.
            if ((item.filled || item.isCurrent) && enabled) {
                onItemClicked(item)
            }
        }
    }

    fun showChecked() {
        // With animateCheck on, the icon is hidden before its drawable is swapped and then scaled
        // back in.
        if (animateCheck) binding.icon.makeInvisible()

        binding.header.isClickable = true
        binding.icon.setImageDrawable(
            ResourcesCompat.getDrawable(context.resources, IconRes.checkboxChecked, null)
        )

        if (animateCheck) binding.icon.animateScaleIn()
        binding.body.alpha = 1f
    }

    fun showUnchecked() {
        binding.header.isClickable = false
        binding.icon.setImageDrawable(
            ResourcesCompat.getDrawable(context.resources, IconRes.checkboxUnchecked, null)
        )
        // Unchecked rows are dimmed to 0.7 opacity unless they are the current step, which stays
        // fully opaque.
        binding.body.alpha = if (item.isCurrent) 1f else 0.7f
    }
}
