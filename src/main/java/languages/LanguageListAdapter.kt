/*
 * Shows languages in a RecyclerView, inflating text_only for each row and reading it through
 * TextOnlyBinding. search marks the matches inside each name, and a tap hands the language to
 * onItemClicked.
 */
package languages

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.extensions.highlight
import app.ui.binding3.TextOnlyBinding
import com.calvomex.api.models.LanguageResource
import com.calvomex.app.R.layout as Layout

/**
 * The rows of the language picker, with the typed text highlighted in each name, like the skills
 * picker's TagAdapter.
 * Written from its caller, LanguagesAutocompleteActivity.
 */
class LanguageListAdapter(
    var context: Context,
    val languages: MutableList<LanguageResource>,
    val search: String,
    val onItemClicked: (LanguageResource) -> Unit
) :
    RecyclerView.Adapter<LanguageListAdapter.LanguageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        // Inflating against parent without attaching gives the row the parent's layout params;
        // RecyclerView adds the row itself.
        val view = LayoutInflater.from(parent.context).inflate(Layout.text_only, parent, false)
        return LanguageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        val language = languages[position]
        // If highlighting throws, the row falls back to the plain name, so it still shows the
        // language.
        try {
            holder.binding.messageText.text = language.name.highlight(search)
        } catch (e: Exception) {
            holder.binding.messageText.text = language.name
        }

        holder.itemView.setOnClickListener { onItemClicked(language) }
    }

    class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is looked up once, when the holder is created, and reused on every rebind.
         */
        val binding: TextOnlyBinding = TextOnlyBinding.bind(itemView)
    }
}
