/*
 * Holds one composable lambda, scoped to AnimatedVisibility, that draws the profile-completion
 * illustration at the start of a full-width, vertically centred row. Because the lambda is a
 * property of an object, it is built once and every caller shares the same instance.
 */
package profilecompletion

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.calvomex.app.R.drawable as Drawables

internal object ComposableSingletons {
    val content: @Composable (AnimatedVisibilityScope.() -> Unit) = {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The fixed 240 dp width gives the illustration the same size on any screen, and the
            // bottom padding spaces it from what follows.
            Image(
                painterResource(Drawables.profile_completion_illustration),
                "",
                Modifier
                    .width(240.dp)
                    .padding(bottom = 24.dp))
        }
    }
}
