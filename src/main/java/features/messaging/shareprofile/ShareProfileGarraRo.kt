/*
 * Holds three fixed composable lambdas: an empty one, a back-arrow icon tinted with the back-icon
 * colour, and a decorative drawable icon with 18 dp padding.
 */
package features.messaging.shareprofile

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.drawable as Drawables

object ShareProfileGarraRo {

    /**
     * Renders nothing, so it can fill a composable slot that should stay blank.
     */
    val searchLambda1: @Composable () -> Unit =
        @Composable {}

    val searchLambda2: @Composable () -> Unit =
        @Composable {
            // Accessibility services announce the "Back" label for this icon.
            Icon(
                imageVector = Icons.Filled.ArrowBack,
                contentDescription = "Back",
                tint = colorResource(id = AppAttributes.backIconTint)
            )
        }

    val searchLambda3: @Composable () -> Unit =
        @Composable {
            // The 18 dp padding enlarges the icon's laid-out size around the drawable.
            Icon(
                painterResource(id = Drawables.decorativeIcon),
                contentDescription = "",
                modifier = Modifier.padding(18.dp),
                tint = colorResource(id = AppAttributes.iconTint)
            )
        }
}
