/*
 * A RecyclerView adapter that shows one row per visibility cause item, inflating
 * item_visibility_cause and reaching its views through ImageTextBinding. Each row's background,
 * font and text color depend on the item's isCompleted flag. The adapter keeps the list it was
 * built with and adds no way to change it.
 */
package app.visibility

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.extensions.applyPrimaryFont
import app.core.extensions.applySecondaryFont
import app.ui.binding3.ImageTextBinding
import com.calvomex.app.R.drawable as Backgrounds
import com.calvomex.app.R.layout as LayoutRes
import com.calvomex.app.R.color as TextStyleRes

class AlertsAdapter(private val context: Context, private val items: List<VisibilityAlertHelper.HiddenVisibilityCauseItem?>) :
    RecyclerView.Adapter<AlertsAdapter.AlertViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: AlertViewHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        // Entries may be typed nullable, but a null entry throws NullPointerException here.
        binding.container.setBackgroundResource(if (item!!.isCompleted) Backgrounds.cause_completed_background else Backgrounds.cause_pending_background)
        binding.textView.text = item.label
        // Both branches set a font and color, so a recycled row never keeps the style of the item
        // it showed before.
        if (item.isCompleted) binding.textView.applySecondaryFont(context,
            TextStyleRes.completed_text
        ) else binding.textView.applyPrimaryFont(context, TextStyleRes.pending_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlertViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(LayoutRes.item_visibility_cause, parent, false)
        return AlertViewHolder(itemView)
    }

    class AlertViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is made once per holder and reused on every bind.
         */
        val binding: ImageTextBinding = ImageTextBinding.bind(itemView)

    }
}
