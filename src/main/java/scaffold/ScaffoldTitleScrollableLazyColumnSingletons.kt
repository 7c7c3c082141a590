/*
 * Holds composable lambdas as single shared instances on an internal object, so callers reuse the
 * same values. Five of them draw nothing. The sixth draws the back arrow icon.
 */
package scaffold

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.calvomex.app.R.color as ColorRes

internal object ScaffoldTitleScrollableLazyColumnSingletons {
  val lambda1: @Composable () -> Unit = {}
  val lambda2: @Composable () -> Unit = {}
  val lambda3: @Composable () -> Unit = {}
  val lambda4: @Composable () -> Unit = {}
  val lambda5: @Composable () -> Unit = {}
  /**
   * The auto-mirrored arrow flips in right-to-left layouts; its tint comes from the backIconTint
   * color resource and its description is the fixed text "Back".
   */
  val lambda6: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.AutoMirrored.Filled.ArrowBack,
      contentDescription = "Back",
      tint = colorResource(ColorRes.backIconTint)
    )
  }
}
