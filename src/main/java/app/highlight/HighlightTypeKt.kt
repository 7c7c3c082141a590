package app.highlight

import com.calvomex.app.R.color as ColorRes
import com.calvomex.app.R.drawable as IconRes

// Function to get the accent color based on highlight type
fun HighlightType.getAccentColor(): Int {
    // This when has no else branch, so a new HighlightType fails compilation until each mapping
    // here covers it.
    return when (this) {
        HighlightType.INFO -> ColorRes.accentInfo
        HighlightType.WARNING -> ColorRes.accentWarning
        HighlightType.ERROR -> ColorRes.accentError
        HighlightType.DEFAULT -> ColorRes.accentDefault
    }
}

// Function to get the background color based on highlight type
fun HighlightType.getBackgroundColor(): Int {
    return when (this) {
        HighlightType.INFO -> ColorRes.backgroundInfo
        HighlightType.WARNING -> ColorRes.backgroundWarning
        HighlightType.ERROR -> ColorRes.backgroundError
        HighlightType.DEFAULT -> ColorRes.backgroundDefault
    }
}

// Function to get the appropriate icon resource ID
fun HighlightType.getIconResId(): Int? {
    return when (this) {
        HighlightType.INFO -> IconRes.iconInfo
        HighlightType.WARNING -> IconRes.iconWarning
        HighlightType.ERROR -> IconRes.iconError
        // DEFAULT has no icon, so callers must handle a null result.
        HighlightType.DEFAULT -> null
    }
}
