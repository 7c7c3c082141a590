/*
 * Draws a 43 dp company logo with the client's 32 dp avatar overlapping it, offset 25 dp right and
 * 23 dp down inside a bordered circle, and passes the avatar the client's name and uppercased
 * initials.
 */
package app.ui.avatars

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.core.extensions.initials
import avatar.Avatar
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.extensions.common.getPhotoUrl
import company.CompanyImageView
import com.calvomex.app.R
import app.avatar.AvatarSizes
import java.util.Locale

@Composable
fun CompanyCustomerImageView(companyName: String,
    companyLogo: ResourceLink?,
    clientFullName: String,
    clientPhoto: ResourceLink?) {
    Box(modifier = Modifier.padding(end = 5.dp)) {
        CompanyImageView(companyName, companyLogo, size =  43.dp)
        // Client photo overlaps the company logo inside a circular border
        Box(modifier = Modifier.padding(start = 25.dp, top = 23.dp)
            .border(dimensionResource(R.dimen.avatar_border_width), colorResource(R.color.avatar_border), CircleShape)
            .padding(1.dp)) {
            Avatar(url = clientPhoto?.getPhotoUrl(LocalContext.current, spec = AvatarSizes.smallSize),
                clientFullName,
                clientFullName.initials().uppercase(Locale.ROOT),
            size = 32.dp)
        }
    }
}
