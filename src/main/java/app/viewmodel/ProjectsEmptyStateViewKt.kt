/*
 * Shows a centered empty state for projects: an image with a title, a description, two icon-led
 * points and a full-width button. It keeps no state; all text, images, sizes and the tint come
 * from resources, and the one callback is handed unchanged to the button.
 */
package app.viewmodel

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles
import com.calvomex.app.R

/**
 * Callers decide what a quote-creation click does; this function only forwards
 * `onCreateQuoteClick` to the button.
 */
@Composable
fun ProjectsEmptyStateView(onCreateQuoteClick: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The Box centers this Column with its padding included, so the 48dp bottom padding lifts
        // the visible content 24dp above the true center.
        Column(
            modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 48.dp)
        ) {
            // Only the image and title are centered horizontally; the description, both rows and
            // the button use the outer Column's default start alignment.
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(R.drawable.empty_state_projects),
                    contentDescription = "",
                    modifier = Modifier.height(dimensionResource(R.dimen.empty_state_image_height))
                )
                Text(
                    text = stringResource(R.string.projects_empty_state_title),
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.empty_state_spacing)),
                    style = TextStyles.title()
                )
            }
            // This gap is a fixed 20dp, unlike the rows below, which share the
            // `empty_state_spacing` dimension with the title.
            Text(
                text = stringResource(R.string.projects_empty_state_description),
                modifier = Modifier.padding(top = 20.dp),
                style = TextStyles.body()
            )
            Row(
                modifier = Modifier.padding(top = dimensionResource(R.dimen.empty_state_spacing)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // `size` comes before `padding`, so the end padding is taken from inside the 24dp
                // box: the glyph gets 16dp of width (24 − 8) and the remaining 8dp forms the gap
                // before the text.
                Icon(
                    painter = painterResource(R.drawable.ic_projects_first_point),
                    contentDescription = "",
                    modifier = Modifier
                        .size(24.dp)
                        .padding(end = 8.dp),
                    tint = colorResource(R.color.empty_state_icon_tint)
                )
                Text(
                    text = stringResource(R.string.projects_empty_state_first_point),
                    style = TextStyles.body()
                )
            }
            // This row matches the first in spacing, icon size and tint, so a layout change to one
            // row should be made to both.
            Row(
                modifier = Modifier.padding(top = dimensionResource(R.dimen.empty_state_spacing)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_projects_second_point),
                    contentDescription = "",
                    modifier = Modifier
                        .size(24.dp)
                        .padding(end = 8.dp),
                    tint = colorResource(R.color.empty_state_icon_tint)
                )
                Text(
                    text = stringResource(R.string.projects_empty_state_second_point),
                    style = TextStyles.body()
                )
            }
            // The first four arguments are positional, so they must stay in the order of
            // DialogButton's parameters; only `contentPadding` is named.
            DialogButton(
                stringResource(R.string.projects_empty_state_create_quote),
                JoyButtonStyle.primary(),
                Modifier.fillMaxWidth(),
                onCreateQuoteClick,
                contentPadding = PaddingValues(top = 20.dp)
            )
        }
    }
}
