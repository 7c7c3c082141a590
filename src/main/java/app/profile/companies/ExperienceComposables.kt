/*
 * Holds a composable lambda that renders the experiences header string inside a Column. The text
 * is padded on both sides by the shared horizontalPadding dimension and by 4 dp below, and it uses
 * the regular text style.
 */
package app.profile.companies

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calvomex.app.R.dimen as ResourceDimensions
import app.ui.TextStyles
import com.calvomex.app.R

object ExperienceComposables {
    val contentLambda = @Composable {
        Column {
            // Start and end both read horizontalPadding, so changing that resource moves both
            // edges together. The bottom gap stays fixed at 4 dp.
            Text(
                text = stringResource(id = R.string.experiences_header),
                modifier = Modifier.padding(
                    start = dimensionResource(ResourceDimensions.horizontalPadding),
                    end = dimensionResource(
                        ResourceDimensions.horizontalPadding
                    ),
                    bottom = 4.dp
                ), style = TextStyles.regularStyle
            )
        }
    }
}
