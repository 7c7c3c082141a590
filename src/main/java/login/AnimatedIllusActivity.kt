/*
 * Hides a login or signup illustration that is too short, and otherwise shrinks and fades it out
 * while the soft keyboard is open and restores it when the keyboard closes. manageIllus is the
 * entry point: it either hides the view or registers a keyboard listener whose callbacks post the
 * out or in animation to the view. The animating flag makes the first callback only clear itself.
 * setupToolbar is a separate helper that styles the action bar.
 */
package login

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import common.ui.base.BaseBindingActivity
import app.core.extensions.dpToPxInt
import app.core.extensions.fadeIn
import app.core.extensions.hide
import app.core.extensions.setupActionBar
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import app.navigation2.FreelancerNavigator
import org.koin.android.ext.android.inject
import com.calvomex.app.R.color as ColorRes

/**
 * Base class to manage login/signup illuss. To avoid broken layout
 */
abstract class AnimatedIllusActivity<T : Any> : BaseBindingActivity<T>() {
    lateinit var context: AppCompatActivity
    val service: FreelancerNavigator by inject()
    var animating = true
    val threshold = 100

    fun manageIllus(img: View) {
        // threshold is in dp and converted to pixels here, so a view under 100 dp tall is hidden
        // and never animated; before layout its height is 0, so the view is hidden then too.
        if (img.height < dpToPxInt(threshold)) {
            img.hide()
        } else {
            observeKeyboard(img)
        }
    }

    private fun observeKeyboard(view: View) {
        // check keyboard state
        KeyboardVisibilityEvent.setEventListener(this) { isOpen ->
            onKeyboardVisibilityChanged(view, isOpen)
        }
    }

    private fun onKeyboardVisibilityChanged(img: View, isOpen: Boolean) {
        // The first visibility event only sets animating to false, so no animation runs for it.
        if (!animating) {
            if (isOpen) {
                postAnimateOut(img)
            } else if (!isOpen) {
                postAnimateIn(img)
            }
        } else {
            animating = false
        }
    }

    private fun postAnimateOut(view: View) {
        view.post { animateOut(view) }
    }

    private fun animateOut(img: View) {
        img.animate().setDuration(100).alpha(0f).start()
        img.animate().setDuration(100).scaleX(0f).start()
        img.animate().setDuration(100).scaleY(0f).withEndAction {
            hideView(img)
        }.start()
    }

    private fun hideView(img: View) {
        img.hide()
    }

    private fun postAnimateIn(view: View) {
        view.post { animateIn(view) }
    }

    private fun animateIn(img: View) {
        img.animate().setDuration(200).scaleX(1f).start()
        img.animate().setDuration(200).scaleY(1f).start()
        img.fadeIn()
    }

    fun setupToolbar(toolbar: Toolbar) {
        setupActionBar(
            toolbar,
            ColorRes.iconSecondary, ColorRes.toolbarTitle, showHomeAsUp = true, isDark = false
        )
    }
}
