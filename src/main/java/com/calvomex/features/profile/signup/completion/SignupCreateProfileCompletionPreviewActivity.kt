/*
 * Plays a short animation of three shapes while the profile is being finished, then passes control
 * to the signup completion step. handleIntent stores the context and sets the status bar style. It
 * fades the container in after 300 ms and asks the view model to load the user after 3000 ms. A
 * failure LiveData shows an error banner. The profileSavedLiveData signal starts launchAnimations
 * and, 2000 ms later, calls signupViewModel.openCompletion. Back and up navigation are ignored
 * throughout.
 */
package com.calvomex.features.profile.signup.completion

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.animation.AccelerateInterpolator
import androidx.lifecycle.Observer
import ui.components.ErrorBanner
import common.ui.base.BaseBindingActivity
import com.calvomex.app.core.data.models.common.Failure
import com.calvomex.features.profile.signup.SignupViewModel
import app.ui.binding3.ShapeAnimationBinding
import app.core.extensions.dpToPxInt
import app.core.extensions.fadeIn
import app.core.extensions.setStatusBarStyle
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.profile.signup.SignupCreateProfileCompletionPreviewViewModel

class SignupCreateProfileCompletionPreviewActivity : BaseBindingActivity<ShapeAnimationBinding>() {

    /**
     * Lateinit and assigned only in handleIntent, so the failure banner reads it there; reading it
     * before that assignment throws.
     */
    private lateinit var context: Context
    private val viewModel by viewModel<SignupCreateProfileCompletionPreviewViewModel>()
    private val signupViewModel by inject<SignupViewModel>()

    override fun initListeners() {
    }

    override fun initViewModel() {
        binding = ShapeAnimationBinding.inflate(layoutInflater)
    }

    override fun initData() {
        viewModel.failure.observe(this, Observer<Failure> { error ->
            ErrorBanner(context, window, error).showWithDefaultColor()
        })
    }

    override fun initViews() {
        // The emitted Boolean is not checked, so any emission starts the animation and schedules
        // the hand-off.
        viewModel.profileSavedLiveData.observe(this, Observer<Boolean> { success ->
            launchAnimations()

            // 2000 ms matches the end of the image fade in launchAnimations, which starts at 1000
            // ms and lasts 1000 ms.
            Handler(Looper.getMainLooper()).postDelayed({ signupViewModel.openCompletion(this) }, 2000)
        })
    }

    /**
     * Timeline: at 0 ms the shapes rotate to 70/50/30 degrees over 500 ms. At 500 ms they drop
     * 60/40/30 dp with acceleration. At 1000 ms shapes two and three rotate back to 0, shape one
     * stretches, and the image starts fading.
     */
    private fun launchAnimations() {
        with(binding) {
            topRelative.postDelayed({
                topFrame.post {
                    imageView.animate().setDuration(1000).alpha(0f).start()
                }
            }, 1000)

            // Posting to the view queues the animation on that view's message queue instead of
            // running it immediately.
            shapeOne.post {
                shapeOne.animate().setDuration(500).translationX(0f).start()
            }
            shapeOne.post {
                shapeOne.animate().setDuration(500).rotation(70f).start()
            }
            shapeTwo.post {
                shapeTwo.animate().setDuration(500).rotation(50f).start()
            }
            shapeThree.post {
                shapeThree.animate().setDuration(500).rotation(30f).start()
            }
            shapeOne.postDelayed({
                shapeOne.post {
                    shapeOne.animate().setInterpolator(AccelerateInterpolator()).setDuration(500)
                        .translationY(dpToPxInt(60).toFloat()).start()
                }
            }, 500)
            shapeTwo.postDelayed({
                shapeTwo.post {
                    shapeTwo.animate().setInterpolator(AccelerateInterpolator()).setDuration(500)
                        .translationY(dpToPxInt(40).toFloat()).start()
                }
            }, 500)
            shapeThree.postDelayed({
                shapeThree.post {
                    shapeThree.animate().setInterpolator(AccelerateInterpolator()).setDuration(500)
                        .translationY(dpToPxInt(30).toFloat()).start()
                }
            }, 500)


            shapeOne.postDelayed({
                shapeOne.post {
                    shapeTwo.post {
                        shapeTwo.animate().setInterpolator(AccelerateInterpolator()).setDuration(500)
                            .rotation(0f).start()
                    }
                    shapeThree.post {
                        shapeThree.animate().setInterpolator(AccelerateInterpolator()).setDuration(500)
                            .rotation(0f).start()
                    }

                    // Both scale calls go to shape one's single ViewPropertyAnimator, so scaleY
                    // and scaleX run together over 500 ms.
                    shapeOne.animate().setDuration(500).scaleY(3f).start()

                    // Resetting the status bar style is deferred until this scale animation ends,
                    // about 1500 ms after launch.
                    shapeOne.animate().setDuration(500).scaleX(10f).withEndAction {
                        setStatusBarStyle(window, false)
                    }
                }
            }, 1000)
        }
    }

    override fun onBackPressed() {
        // In case the user tries to navigate back a step during this process, this action should be ignored
    }

    /**
     * Returns false without calling super, so the toolbar up action is also ignored.
     */
    override fun onSupportNavigateUp(): Boolean = false

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        context = this
        setStatusBarStyle(window, false)

        Handler(Looper.getMainLooper()).postDelayed({
            binding.container.fadeIn()
        }, 300)

        // loadUser is what eventually drives profileSavedLiveData or failure, so nothing animates
        // for the first 3000 ms.
        Handler(Looper.getMainLooper()).postDelayed({
            viewModel.loadUser()
        }, 3000)
    }

    companion object {
        /**
         * Carries no extras; the screen reads everything it needs from its view models.
         */
        fun newIntent(context: Context): Intent =
            Intent(context, SignupCreateProfileCompletionPreviewActivity::class.java)
    }
}
