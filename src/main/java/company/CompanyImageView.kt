/*
 * Shows a company's avatar at a given size. If the optional resource link yields a photo URL, the
 * image loads asynchronously. Otherwise a rounded box is filled with a color derived from the
 * company name and shows its uppercase initials. Both branches use the same corner radius
 * dimension and a 1dp light-colored border, so the photo and the fallback look alike.
 */
package company

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.extensions.common.getPhotoUrl
import app.core.extensions.avatarColor
import app.core.extensions.initials
import app.avatar.AvatarSizes
import app.ui.TextStyles
import com.calvomex.app.R

/**
 * avatarSize is only passed as the spec for building the photo URL, size sets the on-screen
 * dimensions, and fontSize is used only by the initials fallback.
 */
@Composable
fun CompanyImageView(
    companyName: String,
    resourceLink: ResourceLink? = null,
    avatarSize: Int = AvatarSizes.smallSize,
    size: Dp = 46.dp,
    fontSize: TextUnit = 22.sp,
) {
    val context = LocalContext.current
    // A null resourceLink makes url null here, so a company without a link goes straight to the
    // initials box.
    val url =
        resourceLink?.getPhotoUrl(
            context = context,
            spec = avatarSize,
        )
    // A blank URL is treated like null, so no image request is made for it.
    if (url == null || url == "") {
        // No photo: colored box with the company's initials
        Box(
            modifier =
                Modifier
                    .background(
                        color = colorResource(id = companyName.avatarColor()),
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.company_image_corner_radius)),
                    )
                    .size(size)
                    .border(
                        width = 1.dp,
                        color = colorResource(id = R.color.text_light),
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.company_image_corner_radius)),
                    ),
            contentAlignment = Alignment.Center,
        ) {
            // The title style is copied with only the color and size overridden, so the initials
            // are drawn in white over the name-based background.
            Text(
                text = companyName.initials().uppercase(),
                style =
                    TextStyles.title().copy(
                        color = Color.White,
                        fontSize = fontSize,
                    ),
            )
        }
    } else {
        // Clip is applied before the border so the image corners follow the same rounded shape the
        // border outlines. The placeholder shows until the image loads, and FillBounds stretches
        // the image to the box regardless of its aspect ratio.
        AsyncImage(
            model = url,
            contentDescription = null,
            modifier =
                Modifier
                    .size(size)
                    .clip(shape = RoundedCornerShape(dimensionResource(id = R.dimen.company_image_corner_radius)))
                    .border(
                        width = 1.dp,
                        color = colorResource(id = R.color.text_light),
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.company_image_corner_radius)),
                    ),
            placeholder = painterResource(R.drawable.company_placeholder),
            contentScale = ContentScale.FillBounds,
        )
    }
}
