/*
 * Shows a screen where a freelancer edits their profile description, with all state held in a
 * Koin-injected view model. handleIntent sets the status bar colour and builds a Compose layout: a
 * scrollable titled area with a label, a multi-line text field, a minimum-length hint and a
 * counter, followed by a save button below that area. Each edit goes to setDescription, and the
 * view model's description, counter text, validity and saving flags drive what is drawn. Pressing
 * save calls save(). A success emission closes the screen with RESULT_OK, and a failure emission
 * shows an error banner.
 */
package com.calvomex.features.profile.edition.description

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import common.ui.base.BaseActivity
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles
import app.ui.EditTextJoy
import ui.components.ErrorBanner
import app.core.extensions.applyStatusBarColor
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R.color as ColorRes
import com.calvomex.app.R.dimen as DimenRes
import app.resource.ResourceConstants
import scaffold.ScaffoldTitleScrollable
import app.shadow.ShadowBox
import unnamed.setThemedContent
import app.profile.description.FreelancerProfileDescriptionViewModel

class FreelancerProfileDescriptionComposeActivity : BaseActivity() {

    /**
     * Resolved lazily through Koin's viewModel delegate, so the instance is kept in this
     * activity's ViewModelStore and survives configuration changes.
     */
    private val viewModel: FreelancerProfileDescriptionViewModel by viewModel()

    override fun setupObservers() {
        // Observation is tied to the activity lifecycle, so each failure delivered while the
        // screen is active shows one banner over this window.
        viewModel.failure.observe(this) { failure ->
            ErrorBanner(context, window, failure).showWithColor()
        }
    }

    override fun setupViews() {
        // The result carries only RESULT_OK and no data, so the calling screen must reload the
        // description itself after a successful save.
        viewModel.saveSucceeded.observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        applyStatusBarColor(window, context, ColorRes.background, false)
        setThemedContent {
            // Captured in composition so the Done keyboard action below can drop focus from the
            // field.
            val focusManager = LocalFocusManager.current
            Column {
            // The weight gives the scrollable part all the height left over, which keeps the save
            // button visible at the bottom instead of scrolling away with the content.
            Box(Modifier.weight(1f)) {
            ScaffoldTitleScrollable(
                title = stringResource(ResourceConstants.descriptionTitle),
                onBack = { onBackPressedDispatcher.onBackPressed() },
            ) {
                Column {
                    Text(
                        stringResource(ResourceConstants.descriptionLabel),
                        modifier = Modifier.padding(
                            start = dimensionResource(DimenRes.padding),
                            end = dimensionResource(DimenRes.padding)
                        ),
                        style = TextStyles.title(),
                    )
                    // Read on every composition and passed straight to the field, so the view
                    // model is the only owner of the text.
                    val description = viewModel.description.value
                    // Each change goes to setDescription. The field itself is capped at
                    // viewModel.maxLength, and the minimum is only shown as a hint.
                    EditTextJoy(
                        value = description,
                        onValueChange = viewModel::setDescription,
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(DimenRes.padding),
                                top = dimensionResource(DimenRes.padding),
                                end = dimensionResource(DimenRes.padding)
                            )
                            .fillMaxWidth()
                            .defaultMinSize(minHeight = 120.dp),
                        keyboardOptions = KeyboardOptions.Default.copy(
                            capitalization = KeyboardCapitalization.Sentences
                        ),
                        keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                        singleLine = false,
                        contentPadding = PaddingValues(dimensionResource(DimenRes.fieldPadding)),
                        maxLength = viewModel.maxLength,
                    )
                    // Holds the minimum-length hint on the left and the counter on the right, with
                    // the same side padding as the field above.
                    Row(
                        modifier = Modifier.padding(
                            start = dimensionResource(DimenRes.padding),
                            top = 8.dp,
                            end = dimensionResource(DimenRes.padding)
                        )
                    ) {
                        // The minimum length is converted to a string before it is formatted into
                        // the resource text.
                        Text(
                            text = stringResource(
                                ResourceConstants.minimumCharacters,
                                viewModel.minLength.toString()
                            ),
                            color = colorResource(ColorRes.textSecondary),
                            style = TextStyles.caption(),
                        )
                        // Takes up all free width so the counter sits against the right edge.
                        Spacer(modifier = Modifier.weight(1f))
                        // Aligned to the bottom so that, if the hint wraps onto several lines, the
                        // counter lines up with its last line.
                        Text(
                            text = viewModel.counterText,
                            modifier = Modifier.align(Alignment.Bottom),
                            color = colorResource(ColorRes.textSecondary),
                            style = TextStyles.caption(),
                        )
                    }
                }
            }
            }
                    // Placed outside the weighted Box so it stays fixed under the scrollable
                    // content.
                    ShadowBox(modifier = Modifier.background(colorResource(ColorRes.background))) {
                        // The button is disabled while isValid is false and shows loading while
                        // isSaving is true.
                        DialogButton(
                            text = stringResource(ResourceConstants.saveButton),
                            style = JoyButtonStyle.mainMediumStyle(),
                            modifier = Modifier.fillMaxWidth(),
                            onClick = { viewModel.save() },
                            enabled = viewModel.isValid.value,
                            loading = viewModel.isSaving.value,
                            contentPadding = PaddingValues(all = dimensionResource(DimenRes.padding)),
                        )
                    }
            }
        }
    }

    companion object
}
