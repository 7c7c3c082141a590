package ui.checkbox

import androidx.compose.runtime.Composable

/**
 * hold composable functions for the checkbox layout
 */
object ComposableSingletons {

  /**
   * composable function that displays nothing
   */
  val lambda1: @Composable () -> Unit = {}

  /**
   * composable function that displays nothing
   */
  val lambda2: @Composable () -> Unit = {}
}
