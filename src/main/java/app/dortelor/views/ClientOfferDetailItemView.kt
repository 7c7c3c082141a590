/*
 * Builds one full-width row from an inflated four-text layout. The first title and description go
 * into thirdText and firstText, and the optional second pair goes into fourthText and secondText.
 */
package app.dortelor.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.binding.FourTextBinding

class ClientOfferDetailItemView(
    context: Context,
    titleFirst: String,
    descriptionFirst: String,
    title2: String? = null,
    description2: String? = null
) : LinearLayout(context) {

    init {
        // Inflated with attachToParent set to true, so the layout's views become children of this
        // LinearLayout.
        val binding = FourTextBinding.inflate(LayoutInflater.from(context), this, true)

        binding.thirdText.text = titleFirst
        binding.firstText.text = descriptionFirst

        binding.fourthText.text = title2
        binding.secondText.text = description2

        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
    }
}
