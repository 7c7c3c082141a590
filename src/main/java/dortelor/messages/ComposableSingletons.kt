/*
 * Holds two prebuilt composable lambdas. Each draws a tinted icon from a drawable resource with an
 * empty content description. Both use the same tint colour and differ only in the drawable they
 * paint.
 */
package dortelor.messages

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.calvomex.app.R

internal object ComposableSingletons {

    val experienceItemIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.relevant_experience_icon),
            contentDescription = "",
            tint = colorResource(id = R.color.relevant_experience_icon_tint)
        )
    }

    /**
     * This lambda also draws an icon, not text, using the alternate drawable.
     */
    val experienceItemTextLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.relevant_experience_alt_icon),
            contentDescription = "",
            tint = colorResource(id = R.color.relevant_experience_icon_tint)
        )
    }

}
