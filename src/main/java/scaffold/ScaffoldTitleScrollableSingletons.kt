/*
 * Follows the same pattern with three shared composable lambdas. The first two draw nothing. The
 * third draws the auto-mirrored back arrow with the same backIconTint color and the fixed "Back"
 * description.
 */
package scaffold

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.calvomex.app.R.color as ColorRes

internal object ScaffoldTitleScrollableSingletons {
  val lambda1: @Composable () -> Unit = {}
  val lambda2: @Composable () -> Unit = {}
  val lambda3: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.AutoMirrored.Filled.ArrowBack,
      contentDescription = "Back",
      tint = colorResource(ColorRes.backIconTint)
    )
  }
}
