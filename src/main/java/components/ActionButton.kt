package components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.JoyButtonStyle.Factory.ButtonStyle

/** The main action of an empty state: a full-width primary button. */
@Composable
fun ActionButton(text: String, onClick: () -> Unit) {
    DialogButton(text, JoyButtonStyle.primary(), Modifier.fillMaxWidth(), onClick)
}

/** A screen's main action in the given style, showing its progress while [loading]. */
@Composable
fun ActionButton(
    text: String,
    style: ButtonStyle,
    modifier: Modifier,
    onClick: () -> Unit,
    loading: Boolean,
    enabled: Boolean,
    contentPadding: PaddingValues,
) {
    DialogButton(text, style, modifier, onClick, contentPadding, enabled, loading)
}
