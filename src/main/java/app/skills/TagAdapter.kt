/*
 * Shows a fixed list of tags in a RecyclerView, one text_only row per tag, with the search text
 * highlighted in its label. Taps are reported through onItemClicked. The list and search text are
 * set when the adapter is created and cannot be changed, so new results need a new adapter.
 */
package app.skills

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.extensions.highlight
import app.ui.binding3.TextOnlyBinding
import com.calvomex.api.models.Tag
import com.calvomex.app.R.layout as Layout

class TagAdapter(
    var context: Context,
    val tags: List<Tag>,
    val search: String,
    val onItemClicked: (Tag) -> Unit
) :
    RecyclerView.Adapter<TagAdapter.TagViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        // Inflates without attaching to the parent, because RecyclerView adds the row itself.
        val view = LayoutInflater.from(parent.context).inflate(Layout.text_only, parent, false)
        return TagViewHolder(view)
    }

    override fun getItemCount(): Int {
        return tags.size
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val tag = tags[position]
        // If highlighting the label throws, the row shows the plain label.
        try {
            holder.binding.messageText.text = tag.label.highlight(search)
        } catch (e: Exception) {
            holder.binding.messageText.text = tag.label
        }

        // The listener is set again on every bind, so a recycled row reports the tag it now shows.
        holder.itemView.setOnClickListener {onItemClicked(tag)}
    }

    class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is looked up once per holder and reused on every bind.
         */
        val binding: TextOnlyBinding = TextOnlyBinding.bind(itemView)
    }
}
