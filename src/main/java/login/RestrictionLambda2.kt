/*
 * Composable that draws the filled back-arrow icon, labelled "Back" for accessibility and tinted
 * with the iconSecondary color resource.
 */
package login

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.calvomex.app.R.color as ColorRes

internal object RestrictionLambda2 {
    @Composable
    fun Content() {
        Icon(
            Icons.Filled.ArrowBack,
            contentDescription = "Back",
            tint = colorResource(ColorRes.iconSecondary)
        )
    }
}
