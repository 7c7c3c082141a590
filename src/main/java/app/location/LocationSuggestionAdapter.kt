/*
 * Shows a fixed list of locations in a RecyclerView. Each row renders the location's suggestion
 * value with the search text highlighted, and a tap is reported through the callback. Rows are
 * inflated from the labelled-text layout, and each holder binds that view once. onBindViewHolder
 * then fills the text and click listener for whichever location sits at the position. The list and
 * search text are set only at construction, so showing new results needs a new adapter.
 */
package app.location

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calvomex.api.models.Location
import app.ui.binding3.LabelledTextBinding
import app.core.extensions.highlight
import com.calvomex.app.R.layout as Layout
import timber.log.Timber

class LocationSuggestionAdapter(
        var context: Context,
        private val locations: List<Location>,
        private val search: String,
        private val onItemClicked: (location: Location) -> Unit) : RecyclerView.Adapter<LocationSuggestionAdapter.LocationViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationViewHolder {
        return LocationViewHolder(LayoutInflater.from(parent.context).inflate(Layout.labelledText, parent, false))
    }

    override fun getItemCount(): Int = locations.size

    override fun onBindViewHolder(holder: LocationViewHolder, position: Int) {
        val location = locations[position]
        // If highlighting throws, the row shows the location's plain value instead, so one bad entry
        // does not break binding.
        try {
            holder.binding.txtLabel.text = location.suggestionValue.highlight(search)
        } catch (e: Exception) {
            Timber.w(e, "Could not highlight location suggestion")
            holder.binding.txtLabel.text = location.suggestionValue
        }
        // The listener is set again on every bind, so a recycled row always reports the location
        // it currently shows, not the one it held before.
        holder.itemView.setOnClickListener { onItemClicked(location) }
    }

    class LocationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = LabelledTextBinding.bind(itemView)
    }
}
