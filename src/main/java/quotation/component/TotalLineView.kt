/*
 * Draws a full-width row with a title on the left and a value on the right. The highlighted flag
 * picks one style for both texts.
 */
package quotation.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import com.calvomex.app.R.color as ColorRes
import app.ui.TextStyles

@Composable
fun TotalLineView(
    title: String,
    value: String,
    highlighted: Boolean,
    titleStyle: TextStyle = TextStyles.boldStyle,
    valueStyle: TextStyle = TextStyles.regularStyle
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Both texts use the same choice: when highlighted is true, title and value both get
        // titleStyle; otherwise both get valueStyle, so a plain title is not bold by default.
        Text(
            text = title,
            color = colorResource(ColorRes.textColor),
            style = if (highlighted) titleStyle else valueStyle
        )

        // Fills the free width so the value is pushed right; a long title leaves the spacer zero
        // width.
        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = value,
            color = colorResource(ColorRes.textColor),
            style = if (highlighted) titleStyle else valueStyle
        )
    }
}
