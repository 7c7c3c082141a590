/*
 * Builds a Compose screen for editing a headline and leaves all state and actions to a
 * Koin-provided view model. handleIntent tints the status bar and sets the content. The text field
 * sends each edit to onHeadlineChanged, and the save button reflects the view model's validity and
 * loading values. setupObservers turns the view model's error and finish events into a banner or
 * closing the activity.
 */
package com.calvomex.features.profile.edition.headline

import unnamed.setThemedContent
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.core.extensions.applyStatusBarColor
import app.shadow.ShadowBox
import app.ui.DialogButton as Button
import app.ui.JoyButtonStyle
import app.ui.TextStyles
import common.ui.base.BaseActivity
import dailyrate.renderHeadline
import com.calvomex.app.R as DesignSystemR
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R
import scaffold.ScaffoldTitleScrollable
import ui.components.ErrorBanner
import mh.TipsCardsView
import viewmodels.FreelancerProfileHeadlineViewModel

class FreelancerProfileHeadlineComposeActivity : BaseActivity() {

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        // The status bar uses the same background_primary colour as the save area below, with
        // isDark false.
        applyStatusBarColor(
            window = window,
            context = context,
            color = R.color.background_primary,
            isDark = false,
        )
        setThemedContent {
            ScaffoldTitleScrollable(
                title = stringResource(R.string.freelancer_profile_headline_title),
                onBack = { onBackPressedDispatcher.onBackPressed() },
                bodyTitle = {
                    ShadowBox(modifier = Modifier.background(colorResource(R.color.background_primary))) {
                        // The button is enabled only while checkedHeadline is true and shows
                        // loading from saveHeadlineActionLoading. A tap only calls saveHeadline;
                        // the result comes back through the errorHeadline or finish observers.
                        Button(
                            text = getString(R.string.common_save),
                            style = JoyButtonStyle.mainMediumStyle(),
                            modifier = Modifier.fillMaxWidth(),
                            onClick = { viewModel.saveHeadline() },
                            loading = viewModel.saveHeadlineActionLoading.value,
                            enabled = viewModel.checkedHeadline.value,
                            contentPadding = PaddingValues(dimensionResource(DesignSystemR.dimen.button_padding)),
                        )
                    }
                },
                content = {
                    Column {
                        Text(
                            text = stringResource(R.string.freelancer_profile_headline_description),
                            style = TextStyles.regularStyle,
                            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.content_horizontal_padding))
                        )
                        // The text and the remaining-characters string are read from the view
                        // model on each composition, so the counter follows every change that
                        // onHeadlineChanged makes.
                        renderHeadline(
                            headline = viewModel.headline.value,
                            hintRes = viewModel.maxLength,
                            remainingCharsString = viewModel.getRemainingCharsString(),
                            onValueChange = { viewModel.onHeadlineChanged(it) }
                        )
                        TipsCardsView(viewModel.recommendations)
                    }
                }
            )
        }
    }

    /**
     * Left empty because the whole UI is built in handleIntent.
     */
    override fun setupViews() {
    }

    /**
     * Each observer is bound to this activity's lifecycle, so events are delivered only while it
     * is active.
     */
    override fun setupObservers() {
        observeErrors()
        observeFinish()
    }

    private fun observeErrors() {
        // Each emitted error creates and shows a new banner. Earlier banners are not dismissed
        // here.
        viewModel.errorHeadline.observe(this) { error ->
            ErrorBanner(context, window, error).showWithColor()
        }
    }

    private fun observeFinish() {
        // Any emission closes the activity; the emitted value is ignored.
        viewModel.finish.observe(this) { finish() }
    }

    /**
     * Koin's viewModel() delegate is lazy, so this declaration can sit below handleIntent; the view
     * model is first resolved when the content or observers touch it.
     */
    private val viewModel: FreelancerProfileHeadlineViewModel by viewModel()

    companion object
}
