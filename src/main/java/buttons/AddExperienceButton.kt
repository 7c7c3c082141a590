package buttons

import androidx.compose.runtime.Composable
import app.ui.DialogButton
import app.ui.JoyButtonStyle

/** The "add an experience" button above the experiences list: a secondary button. */
@Composable
fun AddExperienceButton(text: String, onClick: () -> Unit) {
    DialogButton(text = text, style = JoyButtonStyle.secondary(), onClick = onClick)
}
