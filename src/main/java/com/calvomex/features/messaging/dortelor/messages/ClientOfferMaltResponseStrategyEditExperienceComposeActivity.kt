/*
 * Hosts a Compose form for creating or editing a single project experience and returns the result
 * to the screen that launched it. A launcher builds the intent with createIntent, and handleIntent
 * restores the experience into RelevantExperienceFormViewModel and keeps the optional list index.
 * The form reads its field values, counters and button flags from the view model and reports each
 * edit back to it. Two date picker views limit each other's ranges. Saving packs the current form
 * state and the index into a result intent and closes the activity, while view model success and
 * failure events are watched in setupViews and setupObservers.
 */
package com.calvomex.features.messaging.dortelor.messages

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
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
import androidx.compose.ui.viewinterop.AndroidView
import common.ui.base.BaseActivity
import com.calvomex.api.models.RelevantProjectExperienceRequest
import com.calvomex.common.ui.components.datepicker.DatePicker
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles
import app.ui.EditTextJoy
import ui.components.ErrorBanner
import app.core.extensions.applyStatusBarColor
import app.core.extensions.hideKeyboard
import org.koin.androidx.viewmodel.ext.android.viewModel
import scaffold.ScreenScaffold
import app.shadow.ShadowBox
import com.calvomex.app.R
import com.calvomex.app.R as SharedR

class ClientOfferMaltResponseStrategyEditExperienceComposeActivity : BaseActivity() {

    companion object {
        private val EXTRA_EXPERIENCE: String = "experience"
        private val EXTRA_EXPERIENCE_INDEX: String = "experienceIndex"

        /**
         * Builds the launch intent; the experience may be null for a new entry, and handleIntent
         * reads it back with getSerializable. The index extra is only added when an index is
         * given, so the receiving side can tell a missing index apart from index 0 by checking
         * hasExtra.
         */
        fun createIntent(context: Context, experienceRequest: RelevantProjectExperienceRequest?, index: Int?): Intent {
            return Intent(context, ClientOfferMaltResponseStrategyEditExperienceComposeActivity::class.java).apply {
                putExtra(EXTRA_EXPERIENCE, experienceRequest)
                index?.let {
                    putExtra(EXTRA_EXPERIENCE_INDEX, it)
                }
            }
        }
    }

    /**
     * Resolved lazily through Koin's viewModel delegate. It holds the form state that the UI reads
     * and that addRelevantExperience packs into the result.
     */
    private val viewModel: RelevantExperienceFormViewModel by viewModel()

    /**
     * Null unless the launching intent carried EXTRA_EXPERIENCE_INDEX; it is echoed back unchanged
     * in the result intent.
     */
    private var experienceIndex: Int? = null

    /**
     * Each failure the view model emits shows an error banner over this window; the form stays
     * open so the user can retry.
     */
    override fun setupObservers() {
        viewModel.failure.observe(this) { failure ->
            ErrorBanner(context, this.window, failure).showWithDefaultColor()
        }
    }

    /**
     * When the view model reports success, the keyboard is hidden before finishing so it does not
     * stay over the previous screen. The result here is RESULT_OK with no data intent.
     */
    override fun setupViews() {
        viewModel.success.observe(this) {
            hideKeyboard()
            setResult(RESULT_OK)
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        hideKeyboard()
        onBackPressedDispatcher.onBackPressed()
    }

    /**
     * The toolbar home arrow is routed through the same back dispatcher as the system back key,
     * and returning true marks the item as handled; other items fall through to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    @SuppressLint("CoroutineCreationDuringComposition")
    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        // Stores this activity in the base class's context field, which the date pickers and
        // string lookups below use.
        context = this

        applyStatusBarColor(this.window, this, R.color.background, false)

        // Extras are optional, and with no bundle the form starts empty and experienceIndex stays
        // null.
        intent.extras?.let { bundle ->
            val experience = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(EXTRA_EXPERIENCE, RelevantProjectExperienceRequest::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(EXTRA_EXPERIENCE) as RelevantProjectExperienceRequest?
            }

            // Only a present experience seeds the view model, so a new entry keeps the view
            // model's default state.
            experience?.let {
                viewModel.setExperience(it)
            }

            // hasExtra is checked because getInt returns 0 for a missing key; without it, a new
            // entry would come back as index 0 and look like an edit of the first item.
            experienceIndex = if (intent.hasExtra(EXTRA_EXPERIENCE_INDEX)) {
                bundle.getInt(EXTRA_EXPERIENCE_INDEX)
            } else {
                null
            }
        }

        // Every value below is read from the view model during composition, and user input flows
        // back through its on...Changed handlers rather than local state.
        setContent {
            val focusManager = LocalFocusManager.current

            ScreenScaffold(
                title = viewModel.state.value.screenTitle,
                onClose = {
                    hideKeyboard()
                    onBackPressedDispatcher.onBackPressed()
                },
                showClose = true,
                bottomBar = {
                    ShadowBox(modifier = Modifier.background(colorResource(R.color.background))) {
                        // Save calls addRelevantExperience directly. Whether the button can be
                        // tapped, and whether it shows a spinner, depends on the view model's
                        // isButtonEnabled and isLoading values.
                        DialogButton(
                            text = stringResource(id = R.string.save),
                            style = JoyButtonStyle.ghostMediumStyle(),
                            modifier = Modifier.fillMaxWidth(),
                            onClick = ::addRelevantExperience,
                            enabled = viewModel.isButtonEnabled.value,
                            loading = viewModel.isLoading.value,
                            contentPadding = PaddingValues(dimensionResource(R.dimen.spacing_medium))
                        )
                    }
                },
                content = {
                    Column(
                        modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.spacing_medium))
                    ) {
                        Text(
                            text = stringResource(id = R.string.work_experience_title_label),
                            style = TextStyles.label()
                        )
                        // A Done action on the keyboard only clears focus, which closes the
                        // keyboard without moving to the next field.
                        EditTextJoy(
                            value = viewModel.state.value.title,
                            onValueChange = { newValue ->
                                viewModel.onTitleChanged(newValue)
                            },
                            modifier = Modifier.padding(vertical = 8.dp).fillMaxWidth(),
                            placeholder = stringResource(id = R.string.work_experience_title_hint),
                            keyboardOptions = KeyboardOptions.Default.copy(capitalization = KeyboardCapitalization.Sentences),
                            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() })
                        )
                        Text(
                            text = stringResource(id = R.string.work_experience_description_label),
                            modifier = Modifier.padding(top = dimensionResource(R.dimen.spacing_medium)),
                            style = TextStyles.label()
                        )
                        // The description is capped at 100 characters and up to 10 lines, shown in
                        // a box no taller than 90dp. The counter row below shows the view model's
                        // descriptionCounter text for it.
                        EditTextJoy(
                            value = viewModel.state.value.description,
                            onValueChange = { newValue ->
                                viewModel.onDescriptionChanged(newValue)
                            },
                            modifier = Modifier.padding(vertical = 8.dp).fillMaxWidth().heightIn(max = 90.dp),
                            placeholder = stringResource(id = R.string.work_experience_description_hint),
                            keyboardOptions = KeyboardOptions.Default.copy(capitalization = KeyboardCapitalization.Sentences),
                            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                            singleLine = false,
                            maxLines = 10,
                            maxLength = 100
                        )
                        // The weighted Spacer takes up the free width, which pushes the counter to
                        // the end of the row.
                        Row {
                            Spacer(
                                modifier = Modifier.weight(1f)
                            )
                            Text(
                                text = viewModel.descriptionCounter.value,
                                modifier = Modifier.align(Alignment.CenterVertically),
                                color = colorResource(R.color.text_secondary),
                                style = TextStyles.caption()
                            )
                        }
                        Text(
                            text = stringResource(id = R.string.work_experience_company_label),
                            modifier = Modifier.padding(top = dimensionResource(R.dimen.spacing_medium)),
                            style = TextStyles.label()
                        )
                        EditTextJoy(
                            value = viewModel.state.value.company,
                            onValueChange = { newValue ->
                                viewModel.onCompanyChanged(newValue)
                            },
                            modifier = Modifier.padding(vertical = 8.dp).fillMaxWidth(),
                            placeholder = stringResource(id = R.string.work_experience_company_hint),
                            keyboardOptions = KeyboardOptions.Default.copy(capitalization = KeyboardCapitalization.Sentences),
                            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() })
                        )
                        Text(
                            text = stringResource(id = R.string.work_experience_from_label),
                            modifier = Modifier.padding(top = dimensionResource(R.dimen.spacing_medium)),
                            style = TextStyles.label()
                        )

                        // Both pickers are created before either one is configured, so each
                        // onDateChanged lambda can refer to the other picker.
                        val startDatePicker = DatePicker(context)
                        val endDatePicker = DatePicker(context)

                        // Each picker bounds the other: the start date is the earliest end date and vice versa.
                        startDatePicker.configure(
                            title = context.getString(R.string.work_experience_from_label),
                            placeholder = context.getString(SharedR.string.begin_date_placeholder),
                            supportFragmentManager = supportFragmentManager,
                            onDateChanged = { date ->
                                viewModel.onStartDateChanged(date)
                                endDatePicker.minDate = date
                            },
                            onClicked = {},
                            isMinToday = false,
                            yearsBackward = true,
                            maxDate = viewModel.state.value.endDate
                        )
                        // The stored start date is applied after configure, so a saved experience
                        // opens with its dates already filled in.
                        startDatePicker.date = viewModel.state.value.startDate
                        // The end picker's lower bound starts at the stored start date. After
                        // that, each new start date moves the lower bound through the start
                        // picker's callback. For example, picking 2021-03-01 as the start makes
                        // earlier end dates unavailable.
                        endDatePicker.configure(
                            title = context.getString(R.string.work_experience_to_label),
                            placeholder = context.getString(SharedR.string.begin_date_placeholder),
                            supportFragmentManager = supportFragmentManager,
                            onDateChanged = { date ->
                                viewModel.onEndDateChanged(date)
                                startDatePicker.maxDate = date
                            },
                            onClicked = {},
                            isMinToday = true,
                            yearsBackward = true,
                            minDate = viewModel.state.value.startDate
                        )
                        // The end date may be null, since the label marks it optional and
                        // the picker's delete button clears it.
                        endDatePicker.date = viewModel.state.value.endDate

                        // The factory hands the already configured picker view to Compose. Changes
                        // to it after creation come through the picker callbacks, not through an
                        // update block.
                        AndroidView(
                            factory = { _ -> startDatePicker },
                            modifier = Modifier.padding(vertical = 8.dp).fillMaxWidth()
                        )
                        // The "to" label gets an extra caption marking it optional. The "from"
                        // label has none, because addRelevantExperience requires a start date.
                        Row(
                            modifier = Modifier.padding(top = dimensionResource(R.dimen.spacing_medium))
                        ) {
                            Text(
                                text = stringResource(id = R.string.work_experience_to_label),
                                style = TextStyles.label()
                            )
                            Text(
                                text = stringResource(id = R.string.optional),
                                modifier = Modifier.padding(start = 4.dp),
                                style = TextStyles.caption().copy(color = colorResource(R.color.text_secondary))
                            )
                        }
                        AndroidView(
                            factory = { _ -> endDatePicker },
                            modifier = Modifier.padding(vertical = 8.dp).fillMaxWidth()
                        )
                    }
                }
            )
        }
    }

    /**
     * Builds the result from the view model's current state rather than from the picker views, so
     * it holds exactly what the handlers last recorded.
     */
    private fun addRelevantExperience() {
        // The state is read once into formState, so every field in the result comes from the same
        // snapshot.
        val formState = viewModel.state.value

        // The extra keys come from ClientOfferMaltResponseStrategyExperiencesComposeActivity, so
        // this result is read with that activity's constants. The constructor arguments are
        // positional in the order title, company, start, end, description. That order differs from
        // the form layout, so it must match the constructor when fields change. startDate!! throws
        // if no start date has been chosen, while endDate and description pass through as they
        // are.
        val result = Intent().apply {
            putExtra(
                ClientOfferMaltResponseStrategyExperiencesComposeActivity.EXTRA_RELEVANT_EXPERIENCE,
                RelevantProjectExperienceRequest(
                    formState.title,
                    formState.company,
                    formState.startDate!!,
                    formState.endDate,
                    formState.description
                )
            )
            // Returns the index received at launch, or null when none was given, so the receiver
            // can match the result to the entry it sent.
            putExtra(ClientOfferMaltResponseStrategyExperiencesComposeActivity.EXTRA_EXPERIENCE_INDEX, experienceIndex)
        }
        // Unlike the success observer, this path sets RESULT_OK together with the data intent and
        // then finishes at once, without waiting for a view model event.
        setResult(RESULT_OK, result)
        finish()
    }
}
