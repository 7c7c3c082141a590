package app.ui

import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt

// Expresses the rounded pixel size of the dimension in sp.
@Composable
fun getDimenSize(@DimenRes resId: Int): TextUnit {
    val context = LocalContext.current
    val res = context.resources
    // At scaledDensity 2.625, 14sp gives 36.75px, rounded to 37, returned as about 14.1sp.
    return (res.getDimension(resId).roundToInt() / res.displayMetrics.scaledDensity).sp
}
