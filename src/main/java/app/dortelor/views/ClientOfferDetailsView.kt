/*
 * Renders an array of detail items as rows of ClientOfferDetailItemView added to the inflated
 * layout's contentLayout, pairing items two to a row.
 */
package app.dortelor.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding.LinearLayoutBinding
import com.calvomex.app.core.data.models.ClientOfferDetailItem

class ClientOfferDetailsView(
    context: Context,
    items: Array<ClientOfferDetailItem>
) : LinearLayout(context) {

    init {
        val binding = LinearLayoutBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        // Fills the parent's width and wraps its height, the same as each row.
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        // Items are shown two per row; a trailing odd item gets a row of its own
        var i = 0
        while (i < items.size) {
            // For example, five items give the rows (0,1), (2,3) and (4), and an empty array adds
            // no rows. The check keeps items[i + 1] within bounds.
            if (i + 1 < items.size) {
                binding.contentLayout.addView(
                    ClientOfferDetailItemView(
                        context,
                        items[i].title,
                        items[i].description,
                        items[i + 1].title,
                        items[i + 1].description
                    )
                )
                // Steps past both items placed in this row.
                i += 2
            } else {
                binding.contentLayout.addView(
                    ClientOfferDetailItemView(
                        context,
                        items[i].title,
                        items[i].description
                    )
                )
                // Only reached for the last item of an odd-sized array, which ends the loop.
                i++
            }
        }
    }
}
