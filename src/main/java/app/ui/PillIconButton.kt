/*
 * Draws a single tinted icon centred inside a circular, clickable pill whose fill and icon tint
 * come from the app's colour resources.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.calvomex.app.R

/**
 * A round pill holding one icon of the given size, clickable as a whole.
 */
@Composable
fun PillIconButton(icon: Int, size: Dp, onClick: () -> Unit, testTag: String = "") {
    Box(
        modifier = Modifier
            .testTag(testTag)
            .clip(CircleShape)
            .background(colorResource(R.color.input_border))
            .clickable(onClick = onClick)
            .padding(8.dp),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            tint = colorResource(R.color.primary),
            modifier = Modifier.size(size)
        )
    }
}
