/*
 * Extension functions that style the toolbar and status bar, hide the soft keyboard and check
 * storage permissions. The top-level statusBarHeight is shared state: the inset listeners from
 * setupWindowInsets or setupViewInsets store the top inset on each dispatch, getStatusBarHeight
 * fills in a 28 dp fallback only while it is 0, and applyStatusBarInset reads it, doing nothing
 * until one of those has run. Status bar flags are assigned to systemUiVisibility, replacing
 * earlier flags.
 */
package app.core.extensions

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Context.INPUT_METHOD_SERVICE
import android.content.pm.PackageManager
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.os.Build
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
import android.view.Window
import android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
import android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calvomex.app.R
import com.google.android.material.button.MaterialButton
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

/* --------------------------------------------------------------------------
 * WINDOW & STATUS BAR
 * -------------------------------------------------------------------------- */

@JvmField
var statusBarHeight = 0
fun AppCompatActivity.setupToolbar(toolbar: Toolbar, color: Int) {
    // Needs setSupportActionBar to have run first; otherwise supportActionBar is null and only the
    // tint below takes effect.
    supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_toolbar_navigation)

    toolbar.navigationIcon?.setTint(
        ContextCompat.getColor(this, color)
    )
}

@Suppress("DEPRECATION")
fun AppCompatActivity.setStatusBarStyle(window: Window, isDark: Boolean) {
    // The window must draw its own bar background, not a translucent one, for statusBarColor below
    // to show.
    window.clearFlags(FLAG_TRANSLUCENT_STATUS)
    window.addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

    // A dark bar keeps light icons; otherwise the light-status-bar flag makes the icons dark. Both
    // branches lay content out behind the transparent bar.
    if (isDark) {
        window.decorView.systemUiVisibility = SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    } else {
        window.decorView.systemUiVisibility = SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }

    window.statusBarColor = android.graphics.Color.TRANSPARENT
}
fun Fragment.applyStatusBarInset(
    backgroundStatusBar: LinearLayout,
    toolbar: Toolbar,
    pullToRefreshView: SwipeRefreshLayout
) {
    // Zero means no height is known yet, so the views stay as laid out. With 84 px stored, the
    // background becomes 84 px tall and the toolbar and refresh view move down 84 px.
    if (statusBarHeight != 0) {
        backgroundStatusBar.updateLayoutParams { height = statusBarHeight }
        toolbar.setTopMargin(statusBarHeight)
        pullToRefreshView.setTopMargin(statusBarHeight)
    }
}
@Suppress("DEPRECATION")
fun Activity.applyStatusBarColor(
    window: Window,
    context: Context,
    color: Int,
    isDark: Boolean
) {
    if (!isDark) {
        // Null if resources or configuration is null; null is not UI_MODE_NIGHT_YES, so light
        // icons are still set in that case.
        val isNightMode =
            (context.resources?.configuration?.uiMode
                ?.and(UI_MODE_NIGHT_MASK))
        // This assignment drops other flags such as layout-fullscreen; when isDark is true or
        // night mode is on, the flags are left unchanged.
        if (isNightMode != UI_MODE_NIGHT_YES) {
            window.decorView.systemUiVisibility = SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    window.addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = ContextCompat.getColor(context, color)
    window.clearFlags(FLAG_TRANSLUCENT_STATUS)
}

@SuppressLint("CommitTransaction")
fun AppCompatActivity.removeAllFragments() {
    // One transaction per fragment; commit is asynchronous, so removal completes only when pending
    // transactions execute.
    supportFragmentManager.fragments.forEach { fragment ->
        supportFragmentManager.beginTransaction().remove(fragment).commit()
    }
}

fun AppCompatActivity.getStatusBarHeight(): Int {
    // Fallback used only while no inset listener has stored a value; a stored nonzero height is
    // returned as is.
    if (statusBarHeight == 0) {
        statusBarHeight = dpToPxInt(28)
    }
    return statusBarHeight
}

/* --------------------------------------------------------------------------
 * KEYBOARD
 * -------------------------------------------------------------------------- */

fun Activity.hideKeyboard() {
    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
    // The content view's token targets this window whatever view has focus.
    imm.hideSoftInputFromWindow(
        findViewById<View>(android.R.id.content).windowToken,
        0
    )
}
fun AppCompatActivity.requestStoragePermissions() {
    // On API 33 and up the array is empty; results return to the activity with request code 0.
    val permissionsArray = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
        arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    else
        arrayOf<String>()
    ActivityCompat.requestPermissions(this, permissionsArray, 0)
}
fun AppCompatActivity.hasReadStoragePermission(): Boolean {
    // Always true on API 33 and up; below that, true only if the permission is granted.
    // hasWriteStoragePermission follows the same rule.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
}
fun AppCompatActivity.hasWriteStoragePermission():Boolean{
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
}
fun AppCompatActivity.setupActionBar(
    toolbar: Toolbar,
    iconColor: Int,
    statusBarColor: Int,
    showHomeAsUp: Boolean,
    isDark:Boolean
) {
    setSupportActionBar(toolbar)

    supportActionBar?.apply {
        setDisplayHomeAsUpEnabled(showHomeAsUp)
        setDisplayShowHomeEnabled(showHomeAsUp)
        title = ""
    }

    // With showHomeAsUp false the navigation icon may be null, and then nothing is tinted.
    toolbar.navigationIcon?.setTint(
        ContextCompat.getColor(this, iconColor)
    )

    val window = window
    applyStatusBarColor(window, this, statusBarColor,isDark)
}

/**
 * Initializes “closable keyboard” behavior on this Activity:
 *  - When the keyboard opens, hide [layoutButtons] & show [layoutCloseKeyboard]
 *  - When it closes, do the inverse
 *  - Wires up [btnCloseKeyboard] click → hideKeyboard()
 */
fun AppCompatActivity.initClosableKeyboard(
    layoutButtons: LinearLayout,
    layoutCloseKeyboard: LinearLayout,
    btnCloseKeyboard: MaterialButton
) {
    // 1) Listen for open/close events
    KeyboardVisibilityEvent.setEventListener(this) { isOpen ->
        updateKeyboardLayouts(layoutButtons, layoutCloseKeyboard, isOpen)
    }

    // 2) “Close keyboard” button → hide
    btnCloseKeyboard.onClick { hideKeyboard() }
}

/**
 * Shows/hides the two button‐containers based on whether the keyboard is open.
 */
private fun updateKeyboardLayouts(
    layoutButtons: LinearLayout,
    layoutCloseKeyboard: LinearLayout,
    isOpen: Boolean
) {
    // Hide the main buttons when opening
    layoutButtons.updateVisibility(!isOpen)
    // Conversely for the close-keyboard layout
    layoutCloseKeyboard.updateVisibility(isOpen)
}


fun AppCompatActivity.setupWindowInsets() {
    // Updates the height on every dispatch, so it follows bar changes; returning the insets
    // unchanged lets them reach the rest of the hierarchy.
    window?.decorView?.setOnApplyWindowInsetsListener { view, insets ->
        statusBarHeight = insets.systemWindowInsetTop
        insets
    }
}

// Alternative approach using ViewCompat for AppCompatActivity
fun AppCompatActivity.setupViewInsets(view: View) {
    // Unlike setupWindowInsets, returning CONSUMED keeps the insets from reaching descendants of
    // view.
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        statusBarHeight = insets.systemWindowInsetTop
        WindowInsetsCompat.CONSUMED
    }
}
