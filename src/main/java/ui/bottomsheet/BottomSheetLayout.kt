/*
 * Wraps bottom-sheet content in a column with rounded top corners and a white background, and
 * draws an optional grey drag handle above the content.
 */
package ui.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp

import com.calvomex.app.R.color as ColorRes
import com.calvomex.app.R.dimen as DimenRes

/** Draws the top rounded background with the drag handle **/
@Composable
fun BottomSheetLayout(
    withTopPadding: Boolean = false,
    hideDragHandle: Boolean = false,
    content: @Composable () -> Unit,
) {
    // Clipping comes before the background, so the white fill takes the rounded shape.
    // withTopPadding set to true adds 24 dp below the content.
    Column(
        modifier = Modifier
            .clip(
                RoundedCornerShape(
                    topStart = dimensionResource(DimenRes.spacerMedium),
                    topEnd = dimensionResource(DimenRes.spacerMedium)
                )
            )
            .background(color = colorResource(ColorRes.white))
            .padding(
                bottom = (if (withTopPadding) 24 else 0).dp
            )
    ) {
        if (!hideDragHandle) {
            // The handle is 36 by 6 dp inside 8 dp padding, so it takes 22 dp of height. Because
            // the padding comes first, only the inner bar is clipped and coloured.
            Box(
                modifier = Modifier
                    .padding(8.dp)
                    .width(36.dp)
                    .height(6.dp)
                    .clip(RoundedCornerShape(dimensionResource(DimenRes.spacerSmall)))
                    .background(color = colorResource(ColorRes.gray300))
                    .align(Alignment.CenterHorizontally)
            )
        }
        content()
    }
}
