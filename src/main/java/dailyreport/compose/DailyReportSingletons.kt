package dailyreport.compose

import androidx.compose.runtime.Composable
import d2.colorResource
import com.calvomex.app.R.color as AppAttributes
import q0.Icon
import q0.Text
import r0.a_2

/**
 * Each lambda is created once, so all callers share the same instance.
 */
object DailyReportSingletons {
    internal val emptyTextLambda: @Composable () -> Unit = { Text("") }
    /**
     * Accessibility services announce this icon as "Back".
     */
    internal val backIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = s0.a_2.a(a_2.a),
            contentDescription = "Back",
            tint = colorResource(AppAttributes.backIconTint)
        )
    }
}
