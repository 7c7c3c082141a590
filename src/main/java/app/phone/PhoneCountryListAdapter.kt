/*
 * Feeds an AdapterView a fixed list of CountryPhone entries, each shown as a row with its flag,
 * label and phone prefix. The row whose countryCode matches selectedCountryCode is drawn with the
 * selected background and text colors. Tapping any row passes that row's country to onItemClicked.
 * getItem and getCount read straight from countries, and positions double as item ids.
 */
package app.phone

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.core.extensions.onClick
import com.calvomex.app.R.id as AppIds
import com.calvomex.app.R.layout as AppLayouts
import com.calvomex.app.R.color as ColorRes
import com.calvomex.app.core.data.models.common.CountryPhone

class PhoneCountryListAdapter(
    private val context: Context,
    private val countries: List<CountryPhone>,
    private val selectedCountryCode: String,
    val onItemClicked: (country: CountryPhone) -> Unit,
) : BaseAdapter() {
    /**
     * Each call inflates a new row, so the unselected branch only has to set text colors and no
     * background. arg is the row's index in countries.
     */
    override fun getView(arg: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(context)
        val item = inflater.inflate(AppLayouts.countryItem, parent, false)
        val flag: ImageView = item.findViewById(AppIds.flag)
        val label: TextView = item.findViewById(AppIds.label)
        val prefix: TextView = item.findViewById(AppIds.prefix)
        val parentLayout: LinearLayout = item.findViewById(AppIds.parentLayout)
        val country = this.countries[arg]

        flag.setImageDrawable(country.flagDrawable)
        label.text = country.label
        prefix.text = country.phonePrefix

        parentLayout.onClick {
            this@PhoneCountryListAdapter.onItemClicked(country)
        }

        // The code compared here is fixed at construction, so showing a different selection needs
        // a new adapter.
        if (country.countryCode == this.selectedCountryCode) {
            parentLayout.setBackgroundColor(ContextCompat.getColor(this.context, ColorRes.selectedBackground))
            label.setTextColor(ContextCompat.getColor(this.context, ColorRes.selectedText))
            prefix.setTextColor(ContextCompat.getColor(this.context, ColorRes.selectedText))
        } else {
            label.setTextColor(ContextCompat.getColor(this.context, ColorRes.text))
            prefix.setTextColor(ContextCompat.getColor(this.context, ColorRes.text))
        }

        return item
    }

    override fun getItem(position: Int): CountryPhone {
        return this.countries[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return this.countries.size
    }
}
