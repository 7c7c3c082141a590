package footer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.calvomex.app.R

/**
 * The bar at the bottom of a screen or a sheet that holds its actions: a divider on top, then
 * [content] with a padding around it. The caller's modifier sets its background.
 */
@Composable
fun BottomContainer(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Column(modifier = modifier.fillMaxWidth()) {
        Divider(color = colorResource(R.color.divider))
        Column(modifier = Modifier.padding(16.dp)) {
            content()
        }
    }
}
