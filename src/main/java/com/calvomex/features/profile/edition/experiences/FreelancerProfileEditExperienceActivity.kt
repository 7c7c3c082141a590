/*
 * Edits a single profile work experience, or starts a new one when no experience is passed in.
 * handleIntent loads any experience from the intent into the view model, then builds the toolbar,
 * company row and both date pickers from that state. After that, typing, checkbox, picker and chip
 * actions push changes into the view model, and its viewStateLiveData redraws the form. Company,
 * location and skill choices come back from other screens through result launchers. Save starts
 * the loader and calls viewModel.save; on success the screen finishes with RESULT_OK, and on
 * failure it resets the loader and shows a banner.
 */
package com.calvomex.features.profile.edition.experiences

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import common.ui.base.BaseBindingActivity2
import com.google.accompanist.flowlayout.FlowRow
import com.calvomex.api.models.CompanySuggestion
import com.calvomex.api.models.Location
import com.calvomex.api.models.ProfileExperience
import com.calvomex.api.models.ResourceLinks
import com.calvomex.api.models.Tag
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.company.getLabel
import com.calvomex.common.ui.components.compose.dialog.ComposeDialog
import com.calvomex.features.profile.common.location.LocationAutocompleteActivity
import com.calvomex.features.profile.common.skills.SkillsAutocompleteActivity
import company.CompanyImageView
import unnamed.setThemedContent
import app.ui.binding3.DatePickerFormBinding
import com.calvomex.app.R as DesignR
import app.core.extensions.addAfterTextChangedListener
import app.core.extensions.applyPrimaryFont
import app.core.extensions.applySecondaryFont
import app.core.extensions.setupActionBar
import app.core.extensions.updateVisibility
import app.core.extensions.hideKeyboard
import app.core.extensions.onClick
import ui.components.ErrorBanner
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R
import expertises.GlobalSkillView
import app.ui.TextStyles

/**
 * Form screen whose state lives in ProfileExperienceEditViewModel; the views only mirror that
 * state and forward user input to it.
 */
class FreelancerProfileEditExperienceActivity : BaseBindingActivity2<DatePickerFormBinding>() {
    companion object {
        private val EXPERIENCE_KEY = "experience"
        /**
         * The experience travels as a Serializable extra, and a null argument means handleIntent
         * never calls loadExperience.
         */
        fun createIntent(context: Context, experience: ProfileExperience?): Intent {
            return Intent(context, FreelancerProfileEditExperienceActivity::class.java).apply {
                putExtra(EXPERIENCE_KEY, experience)
            }
        }
    }

    /**
     * Koin supplies the view model lazily, scoped to this activity, so its state survives
     * configuration changes.
     */
    private val viewModel: ProfileExperienceEditViewModel by viewModel()

    override fun inflateBinding() {
        binding = DatePickerFormBinding.inflate(layoutInflater)
    }

    /**
     * Result of the company autocomplete screen; cancelled results or a missing extra are ignored,
     * and no company change happens.
     */
    private val companyLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data ->
                val key = CompanyExperienceAutocompleteActivity.getExtraKey()
                // API 33 added a type-checked getSerializableExtra; older releases use the untyped
                // call with a nullable cast, so an absent extra yields null.
                val suggestion = if (Build.VERSION.SDK_INT >= 33) {
                    data.getSerializableExtra(key, CompanySuggestion::class.java)
                } else {
                    data.getSerializableExtra(key) as CompanySuggestion?
                }
                suggestion?.let {
                    viewModel.setCompany(it)
                    // The company row is redrawn right away as well as stored in the view model.
                    setCompanyView(it)
                }
            }
        }
    }

    /**
     * Location result is only stored in the view model here; no view is touched directly in this
     * callback.
     */
    private val locationLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data ->
                val key = LocationAutocompleteActivity.locationExtraKey
                val location = if (Build.VERSION.SDK_INT >= 33) {
                    data.getSerializableExtra(key, Location::class.java)
                } else {
                    data.getSerializableExtra(key) as Location?
                }
                location?.let {
                    viewModel.setLocation(it)
                }
            }
        }
    }

    /**
     * Only the tag's label is kept, so the view model's tag list holds plain strings.
     */
    private val skillsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.let { data ->
                val key = SkillsAutocompleteActivity.EXTRA_SKILL
                val tag = if (Build.VERSION.SDK_INT >= 33) {
                    data.getSerializableExtra(key, Tag::class.java)
                } else {
                    data.getSerializableExtra(key) as Tag?
                }
                tag?.let {
                    viewModel.addTag(it.label)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The delete action exists only while editing an existing experience, so a new one cannot
        // be deleted.
        if (viewModel.isEditing()) {
            menuInflater.inflate(R.menu.menu_delete, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Toolbar up arrow behaves exactly like the system back action.
                onBackPressedDispatcher.onBackPressed()
                return true
            }
            R.id.delete -> {
                // This branch does not return, so the result comes from the superclass.
                showDeleteConfirmation()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        // Stores this activity as the context used later for string lookups, intents and the error
        // banner.
        context = this
        intent.extras?.let {
            val experience: ProfileExperience? = if (Build.VERSION.SDK_INT >= 33) {
                it.getSerializable(EXPERIENCE_KEY, ProfileExperience::class.java)
            } else {
                it.getSerializable(EXPERIENCE_KEY) as ProfileExperience?
            }
            // Loading must run before the calls below, because setupToolbar, setCompanyView and
            // both pickers read getState and would otherwise show empty values.
            experience?.let(viewModel::loadExperience)
        }
        setupToolbar()
        // Keyboard open or closed swaps which bottom bar is visible through updateBottomBar.
        KeyboardVisibilityEvent.setEventListener(this) { isOpen -> updateBottomBar(isOpen) }
        // The start picker's maxDate is the current end date, and each later end date change
        // tightens it again. For example, an end date of March makes every date after March
        // unselectable as the start.
        setCompanyView(viewModel.getState().company)
        // The end date bounds the start picker and the start date bounds the end picker
        binding.datePicker1.configure(
            title = context.getString(DesignR.string.profile_experience_edition_begin_date),
            placeholder = context.getString(DesignR.string.profile_experience_edition_begin_date_placeholder),
            supportFragmentManager = supportFragmentManager,
            onDateChanged = { date ->
                viewModel.setBeginDate(date)
                binding.datePicker.minDate = date
            },
            onClicked = this::onDateClicked,
            yearsBackward = true,
            maxDate = viewModel.getState().endDate
        )
        // Mirror of the start picker: its minDate starts at the begin date and moves each time a
        // new begin date is picked.
        binding.datePicker.configure(
            title = context.getString(DesignR.string.profile_experience_edition_end_date),
            placeholder = context.getString(DesignR.string.profile_experience_edition_end_date_placeholder),
            supportFragmentManager = supportFragmentManager,
            onDateChanged = { date ->
                viewModel.setEndDate(date)
                binding.datePicker1.maxDate = date
            },
            onClicked = this::onDateClicked,
            yearsBackward = true,
            minDate = viewModel.getState().beginDate
        )
        // Save stays disabled until formValidLiveData reports a valid form.
        binding.loader.isEnabled = false
    }

    /**
     * Shared click hook for both pickers; it takes focus away from the title and description
     * fields before a date is chosen.
     */
    private fun onDateClicked() {
        binding.input4.clearFocus()
        binding.input.clearFocus()
    }

    override fun setupViews() {
        // Any failure resets the loader so save can be pressed again, then shows the error with
        // the default colour.
        viewModel.failure.observe(this) { failure ->
            binding.loader.resetLoader()
            ErrorBanner(context, window, failure).showWithDefaultColor()
        }
    }

    override fun setupObservers() {
        viewModel.formValidLiveData.observe(this) {
            binding.loader.isEnabled = it
        }
        // Each emission closes the screen, so only a finished save should publish here.
        viewModel.saveSucceededLiveData.observe(this) {
            finishWithResult()
        }
        // Full redraw from view model state on every emission.
        viewModel.viewStateLiveData.observe(this) { state ->
            binding.run {
                setCompanyView(state.company)
                input3.setText(state.area?.getLabel(context) ?: "")
                checkBox2.isChecked = state.currentJob
                container1.updateVisibility(!state.currentJob)
                // Writing the same text back would fire the after-text-changed listener again and
                // move the cursor while the user types, so text is only replaced when it differs;
                // the dates are guarded the same way.
                if (input4.text.toString() != state.title) {
                    input4.setText(state.title)
                }
                if (input.text.toString() != state.description) {
                    input.setText(state.description)
                }
                if (datePicker1.date != state.beginDate) {
                    datePicker1.date = state.beginDate
                }
                if (datePicker.date != state.endDate) {
                    datePicker.date = state.endDate
                }
                checkBox.isChecked = state.asFreelancer
                input1.setText(state.location?.formattedAddress)
                // A null tag list is treated as empty, which hides the chip area.
                displayTags(state.tags ?: arrayListOf())
                applyCheckboxStyle(label, state.asFreelancer)
                applyCheckboxStyle(label1, state.currentJob)
            }
        }
        viewModel.locationLiveData.observe(this) { location ->
            binding.input1.setText(location.formattedAddress)
        }
    }

    override fun setupListeners() {
        with(binding) {
            // Every edit is sent to the view model, which in turn drives form validation.
            input.addAfterTextChangedListener(viewModel::setDescription)
            input4.addAfterTextChangedListener(viewModel::setTitle)
            // Button that only hides the keyboard.
            button.onClick { this@FreelancerProfileEditExperienceActivity.hideKeyboard() }

            loader.onClick {
                // The loader stays in its loading state until a failure or finishWithResult resets
                // it.
                loader.startLoading()
                viewModel.save()
            }
            input3.onClick {
                // The bottom sheet gets the view model's area list and returns the chosen area
                // through the callback.
                val fragment = JobAreaSelectionBottomSheetFragment(viewModel.getActivityAreas()) { area ->
                    viewModel.setActivityArea(area)
                }
                fragment.show(supportFragmentManager, fragment.tag)
            }
            // Tapping a label toggles its checkbox, and that fires the checked-change listener, so
            // the view model is updated through one path only.
            label1.setOnClickListener { checkBox2.isChecked = !checkBox2.isChecked }
            checkBox2.setOnCheckedChangeListener { _, checked -> viewModel.setCurrentJob(checked) }
            label.setOnClickListener { checkBox.isChecked = !checkBox.isChecked }
            checkBox.setOnCheckedChangeListener { _, checked -> viewModel.setAsFreelancer(checked) }

            input1.onClick {
                locationLauncher.launch(
                    LocationAutocompleteActivity.createIntent(context, viewModel.getState().location)
                )
            }
            input2.onClick {
                // The current tags are passed along so the skills screen can see what is already
                // chosen.
                skillsLauncher.launch(
                    SkillsAutocompleteActivity.createIntent(
                        context,
                        viewModel.getState().tags?.toTypedArray() ?: arrayOf()
                    )
                )
            }
        }
    }

    /**
     * Chip click handler; removing the tag triggers a new state emission that redraws the chips.
     */
    private fun onRemoveSkill(skill: String) {
        viewModel.removeTag(skill)
    }

    /**
     * Content is replaced on each call, so the FlowRow always matches the given list; an empty
     * list also hides the view.
     */
    private fun displayTags(tags: List<String>) {
        binding.composeView1.updateVisibility(tags.isNotEmpty())
        binding.composeView1.setThemedContent {
            FlowRow {
                tags.forEach {
                    GlobalSkillView(
                        content = it,
                        modifier = Modifier.padding(4.dp),
                        onSkillClick = ::onRemoveSkill,
                    )
                }
            }
        }
    }

    /**
     * A checked option gets the primary font and an unchecked one the secondary font, both in the
     * primary text colour.
     */
    private fun applyCheckboxStyle(view: AppCompatTextView, checked: Boolean) {
        if (checked) {
            view.applyPrimaryFont(context, DesignR.color.text_primary)
        } else {
            view.applySecondaryFont(context, DesignR.color.text_primary)
        }
    }

    private fun setupToolbar() {
        // The title text comes from view model state, so it must be read after loadExperience.
        binding.appBar.title = viewModel.getState().titleView
        setupActionBar(
            binding.appBar.toolbar,
            DesignR.color.toolbar_icon,
            DesignR.color.toolbar_background,
            true,
            false
        )
        // Links the app bar to the scroll view and the title view so it can react to scrolling.
        binding.appBar.bindScrollListener(binding.scrollView, binding.title)
    }

    private fun finishWithResult() {
        // Stops the loader before closing; the caller only receives RESULT_OK, with no data.
        binding.loader.resetLoader()
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * When the keyboard is open, layout is hidden and container is shown; when it closes, they
     * swap back.
     */
    private fun updateBottomBar(showCloseKeyboard: Boolean) {
        binding.layout.updateVisibility(!showCloseKeyboard)
        binding.container.updateVisibility(showCloseKeyboard)
    }

    /**
     * Draws the bordered, clickable company row. Any tap opens the company autocomplete with no
     * initial value, and the pick comes back through companyLauncher.
     */
    private fun setCompanyView(suggestion: CompanySuggestion?) {
        binding.composeView.setThemedContent {
            Row(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .border(
                        dimensionResource(DesignR.dimen.border_width),
                        colorResource(DesignR.color.border),
                        RoundedCornerShape(dimensionResource(DesignR.dimen.corner_radius))
                    )
                    .clip(RoundedCornerShape(dimensionResource(DesignR.dimen.corner_radius)))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = androidx.compose.material.ripple(color = colorResource(DesignR.color.ripple)),
                        onClick = {
                            companyLauncher.launch(
                                CompanyExperienceAutocompleteActivity.createIntent(context, null)
                            )
                        }
                    )
                    .padding(dimensionResource(DesignR.dimen.spacing_medium))
            ) {
                // A known company shows its logo from the PHOTO resource link; otherwise a
                // placeholder icon is drawn.
                if (suggestion != null) {
                    CompanyImageView(
                        companyName = suggestion.text,
                        resourceLink = suggestion.links.findResource(ResourceLinks.PHOTO),
                        size = 24.dp,
                        fontSize = 16.sp
                    )
                } else {
                    Image(
                        painter = painterResource(DesignR.drawable.ic_company_placeholder),
                        contentDescription = "",
                        modifier = Modifier.size(24.dp)
                    )
                }
                // Single-line name, cut with an ellipsis; when no company is set, the placeholder
                // text is shown in the placeholder colour.
                Text(
                    text = suggestion?.text
                        ?: stringResource(DesignR.string.profile_experience_edition_company_placeholder),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = 12.dp),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    style = TextStyles.body().copy(
                        color = colorResource(
                            if (suggestion == null) DesignR.color.text_placeholder else DesignR.color.text_primary
                        )
                    )
                )
            }
        }
    }

    /**
     * Deletion happens only when the user confirms; cancelling just closes the dialog.
     */
    private fun showDeleteConfirmation() {
        val dialog = ComposeDialog(
            title = getString(DesignR.string.profile_experiences_deletion_title),
            description = getString(DesignR.string.profile_experiences_deletion_description),
            titleCancel = getString(DesignR.string.common_cancel),
            titleOk = getString(DesignR.string.common_confirm),
            onOk = { viewModel.deleteExperience() }
        )
        dialog.show(supportFragmentManager, dialog.tag)
    }
}
