/*
 * Describes a banner as text, a type and an optional modifier; Banner draws it as a full-width
 * rounded row tinted by its type.
 */
package banner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import app.ui.TextStyles
import com.calvomex.app.R

enum class BannerType { INFO, WARNING }

/** An information or warning banner: its text on a tint of its type's colour. */
data class BannerModel(val text: String, val type: BannerType, val modifier: Modifier = Modifier)

@Composable
fun Banner(model: BannerModel) {
    /**
     * INFO takes the info icon tint and any other type takes the warning colour, so a new
     * BannerType value would get the warning look.
     */
    val color = colorResource(if (model.type == BannerType.INFO) R.color.info_icon_tint else R.color.warningIcon)
    Row(
        model.modifier
            .fillMaxWidth()
            .background(color.copy(alpha = 0.1f), RoundedCornerShape(dimensionResource(R.dimen.cornerRadius)))
            .padding(dimensionResource(R.dimen.contentPadding))
    ) {
        Text(text = model.text, style = TextStyles.body())
    }
}
