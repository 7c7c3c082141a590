package app.core.extensions

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

/**
 * Makes [toolbar] the action bar, titled [titleRes] with [descriptionRes] under it, with the up button
 * when [isHomeAsUpEnabled], and styles the status bar (dark or light icons) as [setStatusBarStyle] does.
 */
fun AppCompatActivity.setupToolbar(
    toolbar: Toolbar,
    titleRes: Int,
    descriptionRes: Int,
    isHomeAsUpEnabled: Boolean,
    isDark: Boolean,
) {
    setSupportActionBar(toolbar)
    supportActionBar?.apply {
        title = getString(titleRes)
        subtitle = getString(descriptionRes)
        setDisplayHomeAsUpEnabled(isHomeAsUpEnabled)
    }
    setStatusBarStyle(window, isDark)
}
