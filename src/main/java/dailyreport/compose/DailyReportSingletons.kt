/*
 * Holds two prebuilt composable lambdas, an empty Text and a back-arrow Icon, each created once
 * inside this object and reused on every access.
 */
package dailyreport.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.calvomex.app.R.color as AppAttributes
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack

object DailyReportSingletons {
    internal val emptyTextLambda: @Composable () -> Unit = { Text("") }
    /**
     * The tint is looked up with colorResource each time this lambda composes, not when the object
     * is created.
     */
    internal val backIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = "Back",
            tint = colorResource(AppAttributes.backIconTint)
        )
    }
}
