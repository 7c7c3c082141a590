/*
 * Shows company suggestions in a RecyclerView. Each row is inflated from item_company_suggestion
 * and bound through IconRowBinding. Its label shows the suggestion text with the search term
 * highlighted, and its avatar uses the text and the PHOTO resource link. Tapping a row passes that
 * suggestion to onItemClicked. The list and the search term are fixed at construction, so new
 * results need a new adapter.
 */
package app.profile.companies

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.avatar.setResourceAvatar
import app.core.extensions.highlight
import app.ui.binding3.IconRowBinding
import com.calvomex.api.models.CompanySuggestion
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.R

class CompanySuggestionAdapter(
    var context: Context,
    private val companies: List<CompanySuggestion>,
    private val search: String,
    private val onItemClicked: ((CompanySuggestion) -> Unit)
) : RecyclerView.Adapter<CompanySuggestionAdapter.CompanySuggestionViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompanySuggestionViewHolder =
        LayoutInflater.from(parent.context)
            .inflate(R.layout.item_company_suggestion, parent, false)
            .let { view ->
                CompanySuggestionViewHolder(view)
            }

    override fun getItemCount() = companies.size

    override fun onBindViewHolder(holder: CompanySuggestionViewHolder, position: Int) {
        val suggestion = companies[position]
        holder.binding.labelText.text = suggestion.text.highlight(search)
        holder.binding.iconView.setResourceAvatar(context,
            suggestion.text,
            suggestion.links.findResource(ResourceLinks.PHOTO)
        )
        // The listener is reset on every bind, so a recycled row reports the suggestion it now
        // shows rather than its earlier one.
        holder.itemView.setOnClickListener { onItemClicked(suggestion) }
    }

    class CompanySuggestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is created once per holder, so each bind reuses the same view references.
         */
        val binding: IconRowBinding = IconRowBinding.bind(itemView)
    }
}
