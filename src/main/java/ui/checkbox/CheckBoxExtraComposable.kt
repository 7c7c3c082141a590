package ui.checkbox

import androidx.compose.runtime.Composable

/**
 *  class to display a CheckBoxExtra with a composable component,
 *
 * @property composable the composable to display
 * @property tag a String to identify the CheckBoxExtraComposable
 * (especially when using many CheckBoxExtraComposable)
 */
data class CheckBoxExtraComposable(val composable: @Composable () -> Unit, val tag: String)
