package components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.DialogButton
import app.ui.JoyButtonStyle

/** The main action of an empty state: a full-width primary button. */
@Composable
fun ActionButton(text: String, onClick: () -> Unit) {
    DialogButton(text, JoyButtonStyle.primary(), Modifier.fillMaxWidth(), onClick)
}
