/*
 * Renders a full-width headline input with a right-aligned caption below it that shows the given
 * remaining-characters text. The caller owns the text: each edit goes out through onValueChange,
 * and the field shows whatever headline is passed back on the next composition. Pressing Done on
 * the keyboard clears focus.
 */
package dailyrate

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import app.ui.TextStyles
import app.ui.EditTextJoy
import com.calvomex.app.R

@Composable
fun renderHeadline(
    headline: String,
    hintRes: Int,
    remainingCharsString: String,
    onValueChange: (String) -> Unit
) {
    // Read here during composition because the onDone lambda below runs later, outside
    // composition, where CompositionLocals cannot be read.
    val focusManager = LocalFocusManager.current
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Padding goes on the start, top and end only, so no gap is added below the field and the
        // caption sits 8dp under it.
        val modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.content_padding),
                top = dimensionResource(R.dimen.content_padding),
                end = dimensionResource(R.dimen.content_padding)
            )
            .fillMaxWidth()
        val hint = stringResource(R.string.headline_hint)
        // The test tag lets UI tests find the input, and sentence capitalization asks the keyboard
        // to capitalize the first letter of each sentence.
        EditTextJoy(
            headline,
            { onValueChange(it) },
            modifier.testTag("INPUT_HEADLINE_TEST_TAG"),
            placeholder = hint,
            keyboardOptions = KeyboardOptions.Default.copy(capitalization = KeyboardCapitalization.Sentences),
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                }
            ),
            maxLength = hintRes
        )

        // align(Alignment.End) overrides the column's Start alignment for this child only, which
        // pushes the counter to the right edge, inset by content_padding to line up with the
        // field.
        Text(
            modifier = Modifier
                .padding(
                    top = 8.dp,
                    bottom = 0.dp,
                    start = 0.dp,
                    end = dimensionResource(R.dimen.content_padding)
                )
                .align(Alignment.End),
            text = remainingCharsString,
            style = TextStyles.caption(),
            color = colorResource(R.color.remaining_chars)
        )
    }
}
