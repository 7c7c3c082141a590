/*
 * Lets the user edit a free-text description on a Compose screen and returns the edited text to
 * the caller as an activity result. The caller starts the screen with the intent from
 * createIntent, which carries the starting text under one extra key. handleIntent copies that text
 * into DescriptionViewModel before it builds the UI. The text field, the character counter and the
 * confirm button all read their state from the view model. Confirming puts the current description
 * into a result intent with RESULT_OK and finishes the activity.
 */
package com.calvomex.features.mission.activitytracker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import common.ui.base.BaseActivity
import dailyreport.compose.DescriptionViewModel
import app.core.extensions.applyStatusBarColor
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R
import scaffold.ScaffoldTitleScrollable
import app.shadow.ShadowBox
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles
import app.ui.EditTextJoy
import unnamed.setThemedContent

class DayReportDescriptionComposeActivity : BaseActivity() {
    /**
     * Resolved lazily through Koin; it holds the description, confirm-enabled flag, counter text
     * and maximum length that the composables below share.
     */
    private val viewModel: DescriptionViewModel by viewModel()

    override fun setupObservers() {}
    override fun setupViews() {}

    override fun handleIntent(bundle: Bundle?, intent: Intent) {
        applyStatusBarColor(
            window = window,
            context = context,
            color = R.color.background,
            isDark = false
        )
        // Without extras the view model keeps whatever description it starts with.
        intent.extras?.let { extras ->
            val description = if (Build.VERSION.SDK_INT >= 33) {
                extras.getSerializable(EXTRA_DESCRIPTION, String::class.java)
            } else {
                extras.getSerializable(EXTRA_DESCRIPTION) as String?
            }
            // A null value, such as one from createIntent(context, null), is skipped so it cannot
            // overwrite the view model's current text.
            if (description != null) {
                viewModel.setDescription(description)
            }
        }

        setThemedContent {
            // Captured during composition so the keyboard's Done action can clear focus from the
            // field.
            val focusManager = LocalFocusManager.current
            ScaffoldTitleScrollable(
                title = context.getString(R.string.activity_tracker_description_title),
                onBack = { onBackPressedDispatcher.onBackPressed() },
                topBarTitle = {
                    ShadowBox(modifier = Modifier.background(colorResource(R.color.background))) {
                        // The confirm button sits in the top-bar slot; its enabled flag is read
                        // from isConfirmEnabled.value on each composition, so the view model
                        // decides when confirming is allowed.
                        DialogButton(
                            text = getString(R.string.common_confirm),
                            style = JoyButtonStyle.primaryMediumStyle(),
                            modifier = Modifier.fillMaxWidth(),
                            onClick = {
                                val intent = Intent()
                                intent.putExtra(EXTRA_DESCRIPTION, viewModel.description.value)
                                setResult(Activity.RESULT_OK, intent)
                                finish()
                            },
                            enabled = viewModel.isConfirmEnabled.value,
                            contentPadding = PaddingValues(dimensionResource(R.dimen.spacing_medium))
                        )
                    }
                },
                content = {
                    Column {
                        // The field is controlled: each edit goes to setDescription and the
                        // displayed value is read back from the view model. maxLength also comes
                        // from the view model, so the input limit and the counter below use one
                        // source. Multiple lines are allowed, and the field keeps a minimum height
                        // of 90dp.
                        EditTextJoy(
                            value = viewModel.description.value,
                            onValueChange = { new -> viewModel.setDescription(new) },
                            modifier = Modifier
                                .padding(
                                    start = dimensionResource(R.dimen.spacing_medium),
                                    end = dimensionResource(R.dimen.spacing_medium)
                                )
                                .fillMaxWidth()
                                .defaultMinSize(minHeight = 90.dp),
                            placeholder = stringResource(R.string.activity_tracker_description_hint),
                            keyboardOptions = KeyboardOptions.Default.copy(
                                capitalization = KeyboardCapitalization.Sentences
                            ),
                            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                            singleLine = false,
                            maxLength = viewModel.maxLength,
                        )
                        // Arrangement.End pushes the counter to the right edge, under the field.
                        Row(
                            modifier = Modifier
                                .padding(
                                    start = dimensionResource(R.dimen.spacing_medium),
                                    top = 8.dp,
                                    end = dimensionResource(R.dimen.spacing_medium)
                                )
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.End
                        ) {
                            Text(
                                text = viewModel.counterText,
                                color = colorResource(R.color.text_secondary),
                                style = TextStyles.caption()
                            )
                        }
                    }
                },
            )
        }
    }

    companion object {
        /**
         * The same key is used for the incoming extra and for the result extra, so the caller
         * reads the result back with it.
         */
        private const val EXTRA_DESCRIPTION = "description"

        /**
         * A null description is still put into the intent as an extra, and handleIntent then
         * ignores it.
         */
        fun createIntent(context: Context, description: String?): Intent =
            Intent(context, DayReportDescriptionComposeActivity::class.java).apply {
                putExtra(EXTRA_DESCRIPTION, description)
            }
    }
}
