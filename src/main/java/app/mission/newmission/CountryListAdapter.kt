/*
 * Shows a list of countries in a RecyclerView, one row per country showing its label, and passes
 * the tapped country back through the onItemClicked callback given at construction.
 */
package app.mission.newmission

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.extensions.onClick
import app.databinding.ItemCountryBinding
import com.calvomex.app.R.layout as AppLayouts
import com.calvomex.api.models.Country

class CountryListAdapter(
    val context: Context,
    val countries: List<Country>,
    val onItemClicked: (country: Country) -> Unit
) : RecyclerView.Adapter<CountryListAdapter.CountryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        // The row is inflated without attaching it to the parent, because the RecyclerView adds
        // and removes rows itself as they scroll.
        val view = LayoutInflater.from(parent.context).inflate(AppLayouts.item_country, parent, false)
        return CountryViewHolder(view)
    }

    override fun getItemCount() = countries.size

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val country = countries[position]

        holder.binding.countryLabel.text = country.label

        // The listener is set again on every bind, so a recycled row reports the country at its
        // current position rather than the one it showed before.
        holder.binding.parentLayout.onClick { onItemClicked(country) }
    }

    class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is made once per holder and reused each time the row is rebound.
         */
        val binding = ItemCountryBinding.bind(itemView)
    }
}
