/*
 * A composable that lays out a full-width strip, colored and sized from resources, directly above
 * the caller's content inside a Column.
 */
package app.shadow

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import com.calvomex.app.R.color as ColorRes
import com.calvomex.app.R.dimen as DimenRes

@Composable
fun ShadowBox(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Column(modifier = modifier)
    {
        // The strip starts from a fresh Modifier, so the caller's modifier sizes and decorates
        // only the outer Column.
        Box(
            modifier = Modifier
                .background(colorResource(ColorRes.shadow_box_color))
                .fillMaxWidth()
                .height(dimensionResource(DimenRes.shadow_box_height))
        )
        // The Column stacks vertically, so the content always sits below the strip.
        content()
    }
}
