/*
 * Lays out a section title and a trailing add button in one vertically centred row.
 */
package headers

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.TextStyles

/**
 * A section title with an add button at its end; [onAdd] runs when the button is tapped.
 */
@Composable
fun AddItemHeader(title: String, onAdd: () -> Unit) {
    Row(modifier = Modifier.padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the title all the width the button leaves, which pushes the button to
        // the row's end.
        Text(text = title, modifier = Modifier.weight(1f), style = TextStyles.title())
        // The icon reuses the title as its content description, so screen readers name the
        // section.
        IconButton(onClick = onAdd) { Icon(Icons.Filled.Add, contentDescription = title) }
    }
}
