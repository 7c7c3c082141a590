/*
 * Chooses between a network photo and an initials badge for a person; both are drawn as circles of
 * the same size.
 */
package avatar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.core.extensions.avatarColor
import app.ui.TextStyles
import coil.compose.AsyncImage

/**
 * A person's round avatar: the photo at [url] when there is one, otherwise [initials] on the
 * color of [name].
 */
@Composable
fun Avatar(url: String?, name: String, initials: String, size: Dp = 40.dp) {
    // A null url and an empty url both fall to the initials badge. For example, url "" with
    // initials "JD" shows "JD" in white on the colour resource that avatarColor derives from name.
    if (url.isNullOrEmpty()) {
        Box(
            modifier = Modifier
                .size(size)
                .background(colorResource(name.avatarColor()), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Text(text = initials, style = TextStyles.bodyStrong().copy(color = Color.White))
        }
    } else {
        // The image is clipped to a circle and cropped to fill it, and name doubles as its content
        // description.
        AsyncImage(
            model = url,
            contentDescription = name,
            modifier = Modifier.size(size).clip(CircleShape),
            contentScale = ContentScale.Crop,
        )
    }
}
