/*
 * Draws a text input with an outlined border, built on BasicTextField, taking its colors, border
 * thickness, corner radius and padding from app resources. One remembered interaction source is
 * shared by the field, its decoration box and the border box, so focus changes show in the border.
 * A coroutine collects the same source's interactions through InteractionCallback, so a released
 * press calls the caller's onClick. Every edit passes through a length limit before it reaches the
 * caller, who holds the text and passes it back in as value.
 */
package app.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import com.calvomex.app.R.color as ColorRes
import com.calvomex.app.R.dimen as DimenRes

/**
 * Stateless field: what is shown is always the value argument, so typing has no effect unless
 * onValueChange feeds the new text back. With maxLength 5, pasting "abcdef" into an empty field
 * reports "abcde". With maxLength 0, any non-empty edit reports "". With a null maxLength the text
 * is passed on unchanged.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun EditTextJoy(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = "",
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = true,
    cornerRadiusRes: Int = DimenRes.cornerRadius,
    maxLines: Int = 20,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    maxLength: Int? = null,
    enabled: Boolean = true,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    contentPadding: PaddingValues = PaddingValues(dimensionResource(DimenRes.contentPadding)),
    unfocusedBorderColorRes: Int = ColorRes.unfocusedBorder,
    textAlign: TextAlign = TextAlign.Start,
    onClick: () -> Unit = NoOpAction
) {
    // Remembered so the same source lives across recompositions. A new instance on each
    // recomposition would change the LaunchedEffect key and restart collection, and the field,
    // decoration box and border would no longer share focus and press state.
    val interactionSource = remember { MutableInteractionSource() }
    // These colors reach only BorderBox. The unfocused border uses the caller's resource, while
    // the focused and error borders use fixed resources; BorderBox picks the error color when
    // isError is true.
    val colors = TextFieldDefaults.outlinedTextFieldColors(
        unfocusedBorderColor = colorResource(unfocusedBorderColorRes),
        focusedBorderColor = colorResource(ColorRes.focusedBorder),
        errorBorderColor = colorResource(ColorRes.error),
        errorLabelColor = colorResource(ColorRes.error),
        cursorColor = colorResource(ColorRes.cursor),
        errorCursorColor = colorResource(ColorRes.error)
    )
    // The key never changes, so collection starts once and runs until the field leaves
    // composition. A release calls the onClick of the latest composition.
    val currentOnClick by rememberUpdatedState(onClick)
    LaunchedEffect(interactionSource){
        // collect suspends for as long as the effect runs. InteractionCallback reacts only to
        // PressInteraction.Release, so a press that ends in PressInteraction.Cancel does not call
        // onClick.
        interactionSource.interactions.collect(InteractionCallback { currentOnClick() })
    }
    // Only the typed text turns the error color when isError is set. The placeholder builds its
    // own style from regularStyle, so textAlign is not applied to it.
    val textStyle = TextStyles.regularStyle.copy(
        color = colorResource(if(isError) ColorRes.error else ColorRes.text),
        textAlign = textAlign
    )
    // BasicTextField paints the cursor with this brush, so the cursor keeps the cursor color even
    // in the error state.
    val cursorBrush = SolidColor(colorResource(ColorRes.cursor))

    // The visual transformation is applied here to the text shown. The decoration box gets
    // VisualTransformation.None, so it checks whether to show the placeholder against the raw
    // value.
    BasicTextField(
        value = value,
        onValueChange = { newValue->
            // Input longer than maxLength is cut before it is passed on
            onValueChange(if (maxLength != null && newValue.length > maxLength) newValue.substring(0, maxLength) else newValue)
        },
        modifier = modifier,
        enabled = enabled,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        visualTransformation = visualTransformation,
        interactionSource = interactionSource,
        cursorBrush = cursorBrush
    ) { innerTextField ->
        // The custom colors are only applied to the border; the decoration box keeps its default colors
        TextFieldDefaults.OutlinedTextFieldDecorationBox(
            value = value,
            innerTextField = innerTextField,
            enabled = enabled,
            singleLine = singleLine,
            visualTransformation = VisualTransformation.None,
            interactionSource = interactionSource,
            isError = false,
            placeholder = {
                Text(
                    text = placeholder,
                    style = TextStyles.regularStyle.copy(
                        color = colorResource(ColorRes.placeholder)
                    )
                )
            },
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            contentPadding = contentPadding,
            border = {
                val shape = RoundedCornerShape(dimensionResource(cornerRadiusRes))
                TextFieldDefaults.BorderBox(
                    enabled = enabled,
                    isError = isError,
                    interactionSource = interactionSource,
                    colors = colors,
                    shape = shape,
                    focusedBorderThickness = dimensionResource(DimenRes.borderThickness),
                    unfocusedBorderThickness = dimensionResource(DimenRes.borderThickness)
                )
            }
        )
    }
}
