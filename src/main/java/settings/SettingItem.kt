/*
 * Draws one settings row with a gray label on the left and a small primary button on the right
 * that calls onItemClicked. The row has a fixed height and no state of its own.
 */
package settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles
import com.calvomex.app.R

@Composable
fun ItemSetting(title: String, titleButton: String, onItemClicked: () -> Unit) {
    Row(
        Modifier
            .height(50.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label keeps its natural width, and the spacer below absorbs whatever space is left.
        Text(text = title,
            color = colorResource(id = R.color.joy_color_neutral_gray_6),
            style = TextStyles.altStyle)
        // Weight 1f gives this spacer all the width the label and button leave, which pushes the
        // button to the row's right end.
        Spacer(modifier = Modifier.weight(1f))
        DialogButton(
            text = titleButton,
            style = JoyButtonStyle.primarySmallStyle(),
            onClick = {onItemClicked.invoke()}
        )
    }
}
