/*
 * Holds one shared composable lambda that draws an 18 dp success icon tinted from a color
 * resource. Because it lives in an object, every caller gets the same lambda instance.
 */
package app.visibility

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.drawable as Drawables

object SuccessCompleteProfileViewSingletons {
    val lambda1: @Composable () -> Unit = @Composable {
        Icon(
            painterResource(Drawables.success_icon),
            "",
            modifier = Modifier
                .size(18.dp),
            tint = colorResource(AppAttributes.success_icon_tint)
        )
    }
}
