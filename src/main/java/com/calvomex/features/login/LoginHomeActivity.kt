/*
 * Runs an onboarding screen that plays a timed entrance animation, then shows story slides whose
 * content comes from OnboardingViewModel, and hands off to Flutter screens for signup.
 * handleIntent sets the status bar, schedules the animations, routes Google sign-in requests from
 * Flutter to SocialAuthHelper, and may go straight into the Flutter SIGNUP flow. Slide data flows
 * from the view model's current-slide LiveData into the binding, and segment changes from
 * storiesProgress go back through selectSlide. Flutter activities are launched through
 * activityResultLauncher, whose callback completes onboarding when a session is active. Companion
 * functions chain view animations by posting work to views, some with delays.
 */
package com.calvomex.features.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.animation.AccelerateInterpolator
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import login.AnimatedIllusActivity
import com.calvomex.app.core.flutter.FileChooserProxyActivity
import com.calvomex.app.core.flutter.FlutterScreen
import social.signin.SocialAuthHelper
import app.ui.binding.StoryViewBinding
import app.core.extensions.*
import com.calvomex.app.core.flutter.FlutterEngineService
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginHomeActivity : AnimatedIllusActivity<StoryViewBinding>() {

  /**
   * Koin's inject returns a Lazy, so the service is resolved only when the delegated property
   * below is first read.
   */
  private val flutterEngineServiceLazy: Lazy<FlutterEngineService> =
    inject<FlutterEngineService>()

  private val loginViewModelLazy: Lazy<OnboardingViewModel> =
    viewModel<OnboardingViewModel>()
  /**
   * Social sign-in results come back through this callback into onSocialLoginResult, which
   * forwards them to Flutter.
   */
  private val socialAuthHelper =
    SocialAuthHelper(this) { result ->
      onSocialLoginResult(result)
    }
  /**
   * Created as a field initializer so registration happens before the activity starts, as the
   * Activity Result API requires. The callback ignores the result code and only checks the session
   * state.
   */
  private val activityResultLauncher =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
      if (viewModel.isSessionActive()) {
        viewModel.completeOnboarding()
      }
    }

  private val flutterEngineService: FlutterEngineService by flutterEngineServiceLazy
  private val viewModel: OnboardingViewModel by loginViewModelLazy

  override fun initViewModel() {
    // Both initViews and initListeners read binding, so it has to be assigned here before they
    // run.
    binding = StoryViewBinding.inflate(layoutInflater)
  }

  override fun initData() {}

  override fun initViews() {
    // Each emitted slide replaces footer, title and image together; the drawable lookup uses the
    // context field, which handleIntent sets to this activity.
    viewModel.getCurrentSlide().observe(this) { slide ->
      binding.footerText.setText(slide.description)
      binding.titleText.setText(slide.title)
      binding.avatarImage.setImageDrawable(
        ContextCompat.getDrawable(
          context,
          slide.illusResourceId
        )
      )
    }
    // Any finish request opens home; the emitted value itself is not used.
    viewModel.getFinishRequested().observe(this) {
      this.service.openHome(context)
    }
  }

  override fun initListeners() {
    // The left tap goes back a segment and the right tap resumes the bar; each segment change is
    // reported to selectSlide, so the slide shown follows the progress bar.
    binding.leftTapArea.onClick { binding.storiesProgress.previous() }
    binding.rightTapArea.onClick { binding.storiesProgress.resume() }
    binding.storiesProgress.setOnSegmentChangeListener { segment ->
      viewModel.selectSlide(segment)
    }
    binding.previousButton.onClick { service.openLogin(context) }
    // The file chooser hook is set before launching, so the Flutter screen can open
    // FileChooserProxyActivity; the result returns through activityResultLauncher.
    binding.nextButton.onClick {
      flutterEngineService.setOnFileChooserOpen {
        startActivity(
          FileChooserProxyActivity.callingIntent(context),
        )
      }
      activityResultLauncher.launch(
        flutterEngineService.buildFlutterActivity(
          context,
          FlutterScreen.SIGNUP_USER_TYPE_SELECTION,
          emptyMap(),
        ),
      )
    }

  }

  /**
   * Timeline: posted right away, the shapes reset X and rotate; at 500ms they slide down; at
   * 1000ms the header moves up and the top shape stretches, ending in the login reveal; at 2000ms
   * the progress bar appears and starts.
   */
  private fun startEntranceAnimations() {
    with(binding) {
      // Inside with, this is the binding and this@LoginHomeActivity is the activity.
      storyHeader.postDelayed({ postLogoAnimation(this, this@LoginHomeActivity) }, 1000)
      shapeTop.post { resetTranslationX(this) }
      shapeTop.post { rotateShapeTop(this) }
      shapeMiddle.post { rotateShapeMiddle(this) }
      shapeBottom.post { rotateShapeBottom(this) }
      shapeTop.postDelayed({ postTranslateShapeTop(this, this@LoginHomeActivity) }, 500)
      shapeMiddle.postDelayed({ postTranslateShapeMiddle(this, this@LoginHomeActivity) }, 500)
      shapeBottom.postDelayed({ postFooterAnimation(this, this@LoginHomeActivity) }, 500)
      shapeTop.postDelayed({ postScaleAnimation(this, this@LoginHomeActivity) }, 1000)
      // Clears any running segments before the delayed showProgressBarStories starts the bar
      // again.
      storiesProgress.cancelAll()
      storiesProgress.postDelayed({ showProgressBarStories(this, this@LoginHomeActivity) }, 2000)
    }
  }

  /**
   * Finishes this activity directly without calling super.
   */
  override fun onBackPressed() {
    finish()
  }

  /**
   * The story bar is paused and started in step with the activity lifecycle.
   */
  override fun onPause() {
    binding.storiesProgress.pause2()
    super.onPause()
  }

  override fun onResume() {
    binding.storiesProgress.start2()
    super.onResume()
  }

  override fun handleIntent(
    savedInstanceState: Bundle?,
    intent: Intent,
  ) {
    val window: Window = this.getWindow()
    setStatusBarStyle(window, true)
    this.context = this
    startEntranceAnimations()
    // Google sign-in requested from Flutter goes to socialAuthHelper; its outcome returns through
    // onSocialLoginResult.
    flutterEngineService.setOnGoogleSignInOpen {
      socialAuthHelper.launchGoogleAuthentication()
    }
    // A non-empty getStorageValue() skips the story slides and opens the Flutter SIGNUP flow. This runs
    // on every handleIntent call.
    if (!viewModel.getStorageValue().isNullOrEmpty()) {
      flutterEngineService.setOnFileChooserOpen {
        startActivity(
          FileChooserProxyActivity.callingIntent(context),
        )
      }
      activityResultLauncher.launch(
        flutterEngineService.buildFlutterActivity(
          this,
          FlutterScreen.SIGNUP,
          emptyMap(),
        ),
      )
    }
  }

  /**
   * A success with a token sends it to Flutter only for GOOGLE; a success from another provider
   * sends nothing, and any failure or null token sends an empty string. Example: success true with
   * token null sends "".
   */
  private fun onSocialLoginResult(result: SocialAuthHelper.AuthResult) {
    if (result.success && result.token != null) {
      when (result.type) {
        SocialAuthHelper.Provider.GOOGLE -> flutterEngineService.sendSocialTokenAuth(result.token!!)
        else -> {}
      }
    } else {
      flutterEngineService.sendSocialTokenAuth("")
    }
  }

  companion object {
    fun newIntent(context: Context): Intent {
      return Intent(context, LoginHomeActivity::class.java)
    }

    /**
     * Posts through leftColumn because animateLogoTranslation reads its measured height, which is
     * 0 until the view has been measured.
     */
    private fun postLogoAnimation(
      binding: StoryViewBinding,
      activity: LoginHomeActivity,
    ) {
      binding.leftColumn.post { animateLogoTranslation(binding, activity) }
    }

    private fun animateLogoTranslation(
      binding: StoryViewBinding,
      activity: LoginHomeActivity,
    ) {
      // Example: leftColumn 1600px tall, status bar 72px, 46dp at density 3 is 138px. That gives
      // -800 + 72 + 138 = -590px.
      binding.storyHeader.animate()
        .setDuration(1000)
        .translationY(
          -binding.leftColumn.getMeasuredHeight() / 2f + activity.getStatusBarHeight() + activity.dpToPxInt(46),
        )
        .start()
      // The thumbnail fades out over the same 1000ms as the header moves.
      binding.thumbnail.animate()
        .setDuration(1000)
        .alpha(0f)
        .start()
    }

    private fun postFooterAnimation(
      binding: StoryViewBinding,
      activity: LoginHomeActivity,
    ) {
      binding.shapeBottom.post { animateFooterTranslation(binding, activity) }
    }

    private fun animateFooterTranslation(
      binding: StoryViewBinding,
      activity: LoginHomeActivity,
    ) {
      // The bottom shape slides 30dp down, accelerating, the smallest of the three drops (60, 40,
      // 30dp).
      binding.shapeBottom.animate()
        .setInterpolator(AccelerateInterpolator())
        .setDuration(500)
        .translationY(activity.dpToPxInt(30).toFloat())
        .start()
    }

    private fun postScaleAnimation(
      binding: StoryViewBinding,
      activity: LoginHomeActivity,
    ) {
      binding.shapeTop.post { animateScaleStep(binding, activity) }
    }

    /**
     * Straightens the middle and bottom shapes to 0 degrees while stretching the top shape 3x tall
     * and 10x wide; the top shape keeps its 70-degree rotation.
     */
    private fun animateScaleStep(
      binding: StoryViewBinding,
      activity: LoginHomeActivity,
    ) {
      binding.shapeMiddle.post { resetShapeMiddleRotation(binding) }
      binding.shapeBottom.post { resetShapeBottomRotation(binding) }
      binding.shapeTop.animate()
        .setDuration(500)
        .scaleY(3f)
        .start()
      // animate() returns the same animator for shapeTop, so scaleX joins the scaleY run;
      // ViewPropertyAnimator starts pending changes by itself, and the end action calls
      // revealLoginScreen when the stretch ends.
      binding.shapeTop.animate()
        .setDuration(500)
        .scaleX(10f)
        .withEndAction { revealLoginScreen(activity, binding) }
    }

    private fun resetShapeMiddleRotation(binding: StoryViewBinding) {
      binding.shapeMiddle.animate()
        .setInterpolator(AccelerateInterpolator())
        .setDuration(500)
        .rotation(0f)
        .start()
    }

    private fun resetShapeBottomRotation(binding: StoryViewBinding) {
      binding.shapeBottom.animate()
        .setInterpolator(AccelerateInterpolator())
        .setDuration(500)
        .rotation(0f)
        .start()
    }

    private fun revealLoginScreen(
      activity: LoginHomeActivity,
      binding: StoryViewBinding,
    ) {
      val window: Window = activity.getWindow()
      // Switches the status bar style back from the true set in handleIntent, as the login content
      // becomes visible.
      activity.setStatusBarStyle(window, false)
      // rightColumn fades in while leftColumn fades out. leftColumn is made invisible only after
      // its fade ends.
      binding.rightColumn.animate().setDuration(500).alpha(1f).start()
      binding.leftColumn.animate()
        .setDuration(500)
        .alpha(0f)
        .withEndAction { hideAnimationLayout(binding) }
    }

    private fun hideAnimationLayout(binding: StoryViewBinding) {
      val view = binding.leftColumn
      view.makeInvisible()
    }

    private fun showProgressBarStories(
      binding: StoryViewBinding,
      activity: LoginHomeActivity,
    ) {
      // Example: status bar 72px plus 4dp at density 3 (12px) gives an 84px top margin.
      binding.storiesProgress.setTopMargin((activity.getStatusBarHeight() + activity.dpToPxInt(4)))
      binding.storiesProgress.fadeIn()
      binding.storiesProgress.start2()
    }

    private fun resetTranslationX(binding: StoryViewBinding) {
      binding.shapeTop.animate().setDuration(500).translationX(0f).start()
    }

    private fun rotateShapeTop(binding: StoryViewBinding) {
      binding.shapeTop.animate().setDuration(500).rotation(70f).start()
    }

    private fun rotateShapeMiddle(binding: StoryViewBinding) {
      binding.shapeMiddle.animate().setDuration(500).rotation(50f).start()
    }

    private fun rotateShapeBottom(binding: StoryViewBinding) {
      binding.shapeBottom.animate().setDuration(500).rotation(30f).start()
    }

    private fun postTranslateShapeTop(
      binding: StoryViewBinding,
      activity: LoginHomeActivity,
    ) {
      binding.shapeTop.post { translateShapeTop(binding, activity) }
    }

    private fun translateShapeTop(
      binding: StoryViewBinding,
      activity: LoginHomeActivity,
    ) {
      // The top shape drops 60dp, more than the middle's 40dp, giving the shapes staggered end
      // positions.
      binding.shapeTop.animate()
        .setInterpolator(AccelerateInterpolator())
        .setDuration(500)
        .translationY(activity.dpToPxInt(60).toFloat())
        .start()
    }

    private fun postTranslateShapeMiddle(
      binding: StoryViewBinding,
      activity: LoginHomeActivity,
    ) {
      binding.shapeMiddle.post { translateShapeMiddle(binding, activity) }
    }

    private fun translateShapeMiddle(
      binding: StoryViewBinding,
      activity: LoginHomeActivity,
    ) {
      binding.shapeMiddle.animate()
        .setInterpolator(AccelerateInterpolator())
        .setDuration(500)
        .translationY(activity.dpToPxInt(40).toFloat())
        .start()
    }
  }
}
