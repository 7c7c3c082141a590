/*
 * Shows a screen where the user rates a mission with a rating bar and a comment, then sends both
 * to MissionClientAppraisalViewModel. The mission travels as a serializable "mission" extra built
 * by createIntent, and handleIntent binds it to the view model before the rating and comment
 * inputs are wired. The view model's view state then fills the widgets and picks which buttons
 * show. The loader view saves, a failure resets it and shows an ErrorBanner, and an errorMessage
 * value is opened as a URL before the screen closes.
 */
package com.calvomex.features.mission.clientappraisal

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.view.MenuItem
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import ui.components.ErrorBanner
import common.ui.base.BaseBindingActivity2
import com.calvomex.api.models.AbstractMissionResource
import app.ui.binding2.RatingFormBinding
import app.core.extensions.addAfterTextChangedListener
import app.core.extensions.fadeIn
import app.core.extensions.goneWithAnimation
import app.core.extensions.hideKeyboard
import app.core.extensions.moveScrollToBottom
import app.core.extensions.onClick
import app.core.extensions.openUrl
import app.core.extensions.setupActionBar
import app.core.extensions.setupToolbar
import app.core.extensions.updateVisibility
import com.calvomex.app.R.id as ViewIds
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import app.navigation2.ExperienceNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R.color as ColorRes

class MissionClientAppraisalActivity : BaseBindingActivity2<RatingFormBinding>() {

    /**
     * Used only by the tertiary button to open the edit experience screen.
     */
    private val repository: ExperienceNavigator by inject()

    private val viewModel: MissionClientAppraisalViewModel by viewModel()

    /**
     * Assigned only when the intent carries a mission extra; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mission: AbstractMissionResource

    override fun inflateBinding() {
        binding = RatingFormBinding.inflate(layoutInflater)
    }

    private fun setupToolbar() {
        setupActionBar(
            binding.toolbar,
            ColorRes.toolbarBackground,
            ColorRes.toolbarForeground,
            true,
            false
        )
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        // The listeners below cast context to AppCompatActivity and pass it to the navigator and
        // ErrorBanner, so it is set to this activity first.
        context = this
        intent.extras?.let { bundle ->
            val resource = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable("mission", AbstractMissionResource::class.java)
            } else {
                bundle.getSerializable("mission") as AbstractMissionResource?
            }
            resource?.let { mission ->
                this@MissionClientAppraisalActivity.mission = mission
                viewModel.bindMission(mission)
            }
        }
        setupToolbar()
        setupRating()
        setupCommentField()

        // Puts the initial focus on the top layout instead of the comment field
        binding.topLayout.requestFocus()
    }

    override fun setupListeners() {
        binding.primaryButton.onClick { onBackPressedDispatcher.onBackPressed() }
        binding.secondaryButton.onClick { onBackPressedDispatcher.onBackPressed() }
        // The loader acts as the save button: it shows progress, hides the keyboard and sends the
        // current star count and comment text.
        binding.loader.onClick {
            binding.loader.startLoading()
            (context as AppCompatActivity).hideKeyboard()
            viewModel.updateAppraisal(
                rate = binding.ratingBar.getCount(),
                comment = binding.inputText.text.toString()
            )
        }
        binding.tertiaryButton.onClick {
            repository.goToEditExperienceScreen(context)
        }
    }

    override fun setupObservers() {
        viewModel.failure.observe(this@MissionClientAppraisalActivity) { failure ->
            binding.loader.resetLoader()
            ErrorBanner(context, window, failure).showWithColor()
        }
    }

    override fun setupViews() {
        viewModel.getViewState().observe(this@MissionClientAppraisalActivity) { state ->
            binding.ratingBar.setCount(state.rate)
            binding.inputText.setText(state.comment)
            binding.titleText.text = state.rateTitle
            binding.summaryText.text = state.commentTitle
            binding.loader.isEnabled = state.buttonSaveEnabled

            // experienceAddedToProfile shows only the primary button; otherwise the secondary and
            // tertiary buttons show instead.
            binding.primaryButton.updateVisibility(state.experienceAddedToProfile)
            binding.secondaryButton.updateVisibility(!state.experienceAddedToProfile)
            binding.tertiaryButton.updateVisibility(!state.experienceAddedToProfile)
        }
        // The emitted value is ignored: every emission restyles the toolbar and swaps the header
        // for the container.
        viewModel.getSaveButtonEnabled().observe(this@MissionClientAppraisalActivity) {
            setupToolbar(binding.toolbar, ColorRes.toolbarBackground)
            binding.containerLayout.fadeIn()
            binding.headerLayout.goneWithAnimation()
        }
        viewModel.errorMessage.observe(this@MissionClientAppraisalActivity) { msg ->
            context.openUrl(msg)
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupRating() {
        binding.ratingBar.setOnRatingChangeListener { ratingBar, _, count ->
            if (count < 1)
                ratingBar.setCount(1)

            // Any rating change enables saving.
            binding.loader.isEnabled = true
            updateCountText()
        }
        binding.ratingBar.setOnTouchListener { _, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_MOVE) {
                updateCountText()
            }
            // Returning false lets the rating bar still handle the touch while the caption follows
            // the drag.
            false
        }
    }

    private fun setupCommentField() {
        KeyboardVisibilityEvent.setEventListener(this@MissionClientAppraisalActivity) { opened ->
            if (opened) {
                // Posting defers the scroll until the scroll view has laid out again after the
                // keyboard opens.
                binding.scrollView.post {
                    binding.scrollView.moveScrollToBottom(binding.bodyLayout, true)
                }
            }
        }

        binding.run {
            // The length cap comes from the view model, and the counter text is rebuilt from the
            // current length after each edit.
            inputText.filters = arrayOf(InputFilter.LengthFilter(viewModel.getMaxRemainingCount()))
            inputText.addAfterTextChangedListener {
                valueText.text = viewModel.remainingText(inputText.text.toString().length)
            }
            // Lets the comment field scroll on its own inside the parent scroll view
            inputText.setOnTouchListener { v, event ->
                if (v.id == ViewIds.inputText) {
                    // While a finger is on the field the parent may not steal the gesture;
                    // ACTION_UP hands it back. The mask strips pointer-index bits from the action.
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    when (event.action and MotionEvent.ACTION_MASK) {
                        MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }

                // Returning false keeps the EditText's own touch handling, such as cursor
                // placement and scrolling.
                false
            }
        }
    }

    private fun updateCountText() {
        binding.captionText.text = viewModel.ratingTitle(binding.ratingBar.getCount())
    }

    companion object {
        fun createIntent(
            context: Context,
            mission: AbstractMissionResource
        ): Intent {
            return Intent(context, MissionClientAppraisalActivity::class.java).apply {
                // The key must match the one read in handleIntent.
                putExtra("mission", mission)
            }
        }
    }
}
