package buttons

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.DialogButton
import app.ui.JoyButtonStyle

/** The "add" button above an edited list: a secondary button. */
@Composable
fun AddButton(text: String, onClick: () -> Unit) {
    DialogButton(text = text, style = JoyButtonStyle.secondary(), modifier = Modifier.padding(top = 16.dp), onClick = onClick)
}
