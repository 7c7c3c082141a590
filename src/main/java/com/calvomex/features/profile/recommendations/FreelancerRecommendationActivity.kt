/*
 * Shows a form for writing a recommendation for a freelancer and sends it through
 * FreelancerRecommendationViewModel. The freelancer's first name and a ResourceLink arrive as
 * intent extras and are passed to the view model, which turns them into the subtitle and
 * description texts. The view model must receive them before any submit, because the send uses the
 * stored link. The three text inputs re-check form validity on every edit to enable or disable the
 * loader button. Success replaces the form layout with the success layout; failure resets the
 * button and shows an ErrorBanner.
 */
package com.calvomex.features.profile.recommendations

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.view.MenuItem
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import app.core.extensions.addAfterTextChangedListener
import app.core.extensions.fadeIn
import app.core.extensions.goneWithAnimation
import app.core.extensions.hideKeyboard
import app.core.extensions.onClick
import app.core.extensions.setupActionBar
import app.ui.binding3.LoaderFormBinding
import com.calvomex.api.models.ResourceLink
import common.ui.base.BaseBindingActivity2
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.components.ErrorBanner
import com.calvomex.app.R

class FreelancerRecommendationActivity :
    BaseBindingActivity2<LoaderFormBinding>() {

    /**
     * Resolved by Koin and scoped to this activity, so its LiveData state survives configuration
     * changes.
     */
    private val viewModel: FreelancerRecommendationViewModel by viewModel()

    override fun inflateBinding() {
        LoaderFormBinding.inflate(layoutInflater).let {
            binding = it
        }
    }

    override fun handleIntent(
        savedInstanceState: Bundle?,
        intent: Intent
    ) {
        // context is later cast to AppCompatActivity for hideKeyboard, so the context set
        // here must be this activity.
        context = this
        // Both extras must be present for setRecommendation to run; if either is missing,
        // viewState is never set and the texts stay empty.
        intent.extras?.apply {
            // API 33 added the typed getSerializable overload; older releases use the deprecated
            // untyped call, and the nullable cast turns a missing key into null instead of
            // throwing.
            val recommendationLink = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable(RECOMMENDATION_LINK_KEY, ResourceLink::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(RECOMMENDATION_LINK_KEY) as ResourceLink?
            }
            val freelancerFirstName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable(FREELANCER_FIRST_NAME_KEY, String::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(FREELANCER_FIRST_NAME_KEY) as String?
            }
            if (recommendationLink != null && freelancerFirstName != null) {
                viewModel.setRecommendation(freelancerFirstName, recommendationLink)
            }
        }

        setupToolbar()
        setupInputs()

        // Focus goes to the content layout rather than an input, and the button state is computed
        // once here so it starts correct before any edit.
        binding.run {
            gitlabTokenInput.setText("")
            contentLayout.requestFocus()
            updateSubmitState()
        }
    }

    override fun setupViews() {
        // Swaps the form for the success layout; the emitted Boolean is ignored.
        viewModel.successState.observe(this) {
            binding.layout2.fadeIn()
            binding.layout.goneWithAnimation()
        }
        viewModel.viewState.observe(this) { viewState ->
            binding.txt.text = viewState.subtitle
            binding.txt2.text = viewState.descriptionSuccess
            binding.txt3.text = viewState.descriptionBaseLine
        }
    }

    override fun setupObservers() {
        // Resetting the loader makes the button usable again, so the user can retry after the
        // banner.
        viewModel.failure.observe(this) {
            binding.buttonLoader.resetLoader()
            ErrorBanner(context, window, it).showWithColor()
        }
    }

    override fun setupListeners() {
        binding.run {
            buttonLoader.onClick {
                buttonLoader.startLoading()
                (context as AppCompatActivity).hideKeyboard()
                // Argument order matches the view model's company, role, comment parameters.
                viewModel.sendRecommendation(firstInput.text.toString(), githubTokenInput.text.toString(), gitlabTokenInput.text.toString())
            }

            // Closes the screen with RESULT_OK so the caller can tell the recommendation flow
            // finished.
            button.onClick {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    private fun setupToolbar() {
        this.setupActionBar(binding.toolbar, R.color.toolbar_background, R.color.toolbar_title, true, false)
    }

    private fun setupInputs() {
        binding.run {
            // Caps the comment at viewModel.maxLength (500), so typing alone cannot push the
            // remaining-count below zero.
            gitlabTokenInput.filters = arrayOf(InputFilter.LengthFilter(viewModel.maxLength))
            gitlabTokenInput.addAfterTextChangedListener {
                // Shows how many characters are left, for example 120 typed gives 380 remaining.
                txtHint.text = viewModel.formatRemainingChars(gitlabTokenInput.text.toString().length)
                updateSubmitState()
            }

            // Keeps the parent from stealing the scroll gesture while the comment field is touched
            gitlabTokenInput.setOnTouchListener { view, motionEvent ->
                if (view.id == R.id.gitlab_token_input) {
                    view.parent.requestDisallowInterceptTouchEvent(true)
                    // Masking removes the pointer-index bits so multi-touch events still match
                    // ACTION_UP; on release the parent may intercept again, and returning false
                    // lets the EditText handle the event itself.
                    when (motionEvent.action and MotionEvent.ACTION_MASK) {
                        MotionEvent.ACTION_UP -> view.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                false
            }

            githubTokenInput.addAfterTextChangedListener {
                updateSubmitState()
            }

            firstInput.addAfterTextChangedListener {
                updateSubmitState()
            }
        }
    }

    private fun updateSubmitState() {
        binding.run {
            // Enabled only while all three fields contain non-blank text.
            buttonLoader.isEnabled = viewModel.isFormValid(firstInput.text.toString(), githubTokenInput.text.toString(), gitlabTokenInput.text.toString())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The toolbar home arrow behaves like the system back action.
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * These keys are shared by createIntent and handleIntent, so both must change together.
     */
    companion object {
        val FREELANCER_FIRST_NAME_KEY = "freelancerFirstName"
        val RECOMMENDATION_LINK_KEY = "recommendationLink"

        /**
         * Builds the only intent shape handleIntent understands: the link and the first name under
         * their keys.
         */
        fun createIntent(context: Context, freelancerFirstName: String, recommendationLink: ResourceLink): Intent =
            Intent(context, FreelancerRecommendationActivity::class.java).apply {
                putExtra(RECOMMENDATION_LINK_KEY, recommendationLink)
                putExtra(FREELANCER_FIRST_NAME_KEY, freelancerFirstName)
            }
    }
}
