/*
 * Drives the location step of signup: the user picks a location through an autocomplete activity
 * and a workplace preference from checkboxes. Both choices go into a Koin-provided view model, and
 * LiveData observers on that view model update the input text, the error highlight and the
 * parent's callbacks. The constructor's initial values are fed to the view model in initViews, so
 * they reach the parent through the same observers. The location launcher must exist before the
 * fragment starts, and the binding must be inflated before any view is touched.
 */
package com.calvomex.features.profile.signup.steps.location

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.calvomex.app.R
import com.calvomex.api.models.Location
import com.calvomex.api.models.WorkplacePreference
import com.calvomex.common.ui.base.ObserverFragment
import com.calvomex.features.profile.common.location.LocationAutocompleteActivity
import signup.SignupStep
import app.highlight.HighlightData
import app.highlight.HighlightType
import app.highlight.HighlightView
import app.ui.binding3.TwoComposeInputBinding
import app.core.extensions.applyErrorState
import app.core.extensions.onClick
import app.core.extensions.updateVisibility
import unnamed.setThemedContent
import ui.components.CheckBoxItem
import ui.checkbox.CheckBoxLayout
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The three callbacks are the only way results leave this step; the parent gets each location,
 * each preference and every change in whether the step is valid.
 */
class SignupStepLocationFragment(
    val onLocationChange: (location: Location) -> Unit,
    val onWorkLocationChange: (workPlacePref: WorkplacePreference) -> Unit,
    val onValidationChange: (Boolean) -> Unit,
    private val initialLocation: Location?,
    val initialPreference: WorkplacePreference?,
) : ObserverFragment<TwoComposeInputBinding>(), SignupStep {

    /**
     * For the fragment manager. The callbacks cannot be saved, so a page that it re-creates
     * (rotation, process restore) comes without them and removes itself in onCreate; the
     * activity's step observer shows the current step again, built afresh.
     */
    constructor() : this({}, {}, {}, null, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) parentFragmentManager.beginTransaction().remove(this).commit()
    }

    /**
     * Resolved lazily through Koin on first access, which happens in initViews or in a launcher
     * result.
     */
    private val viewModel by viewModel<SignupStepLocationViewModel>()

    /**
     * Registered in a field initializer, so registration happens while the fragment is
     * constructed, before it starts, as the Activity Result API requires.
     */
    val locationLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A cancelled result, a null intent or a missing extra all leave selectedLocation
                // null, and the current selection stays unchanged.
                val selectedLocation = result.data?.let { intent ->
                    val key = LocationAutocompleteActivity.locationExtraKey
                    // The typed getSerializableExtra overload is only available from API 33
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        intent.getSerializableExtra(key, Location::class.java)
                    } else {
                        intent.getSerializableExtra(key) as Location?
                    }
                }
                selectedLocation?.also {
                    // The UI is not updated here; the selectedLocationLiveData observer writes the
                    // address and notifies the parent.
                    viewModel.selectLocation(it)
                }
            }
        }

    override fun observeData() {
        binding.input.onClick {
            // The current selection is passed to the autocomplete screen so it can open with that
            // location.
            locationLauncher.launch(
                LocationAutocompleteActivity.createIntent(fragmentContext, viewModel.getSelectedLocationValue())
            )
        }
    }

    override fun setupAdapter() {}

    override fun setupListeners() {
        // The observers use the fragment itself as lifecycle owner, and each emission is forwarded
        // straight to the parent callback.
        viewModel.selectedLocationLiveData.observe(this) {
            binding.input.setText(it.formattedAddress)
            onLocationChange(it)
        }

        viewModel.selectedWorkplace.observe(this) {
            onWorkLocationChange(it)
        }

        viewModel.canContinue.observe(this) {
            onValidationChange(it)
        }

        // One state sets both the input's error styling and the info banner below it.
        viewModel.errorState.observe(this) { state ->
            handleBlacklistedCountryLayoutDisplay(state)
        }
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // Only non-null initial values are applied; a null leaves the view model's default in
        // place.
        initialLocation?.let { viewModel.selectLocation(it) }
        initialPreference?.let { viewModel.setWorkplacePreference(it) }
        initLocationCheckboxLayout()
    }

    private fun handleBlacklistedCountryLayoutDisplay(state: SignupStepLocationViewModel.BlacklistedCountryErrorViewState) {
        // The input's error styling and the banner's visibility both follow showError, so they
        // appear and disappear together.
        binding.inputLayout.applyErrorState(
            fragmentContext,
            state.showError
        )
        binding.firstCompose.setThemedContent {
            HighlightView(
                highlightData = HighlightData(
                    description = state.labelDescription,
                    highlightType = HighlightType.INFO,
                    title = state.labelTitle,
                    hasAccentBar = true,
                )
            )
        }
        binding.firstCompose.updateVisibility(state.showError)
    }

    private fun initLocationCheckboxLayout() {
        // The ONSITE item is labelled as onsite-and-remote; each item's third argument is an empty
        // string.
        val list: ArrayList<CheckBoxItem<WorkplacePreference>> = ArrayList()
        list.add(
            CheckBoxItem(
                WorkplacePreference.ONSITE,
                getString(R.string.sign_up_profile_work_location_onsite_and_remotely),
                ""
            )
        )
        list.add(
            CheckBoxItem(
                WorkplacePreference.REMOTE,
                getString(R.string.sign_up_profile_work_location_remotely),
                ""
            )
        )

        binding.secondCompose.setThemedContent {
            // Seeded once from initialPreference; a preference not in the list, or none at all,
            // starts with nothing checked.
            var selectedPreference by remember {
                mutableStateOf(
                    if (initialPreference != null) {
                        list.find { it.data == initialPreference }
                    } else {
                        null
                    }
                )
            }

            // At most one item is selected; the checked flag is ignored, so a tap always makes the
            // tapped item the single selection and never clears it.
            CheckBoxLayout(
                items = list.toList(),
                selectedItems = if (selectedPreference != null) listOf(selectedPreference!!) else null,
                onItemChanged = { item, _ ->
                    selectedPreference = item
                    selectPreference(item.data)
                }
            )
        }
    }

    private fun selectPreference(preference: WorkplacePreference) {
        viewModel.setWorkplacePreference(preference)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for building the autocomplete intent and for applying the error state.
        fragmentContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the fragment manager adds the returned
        // root.
        binding = TwoComposeInputBinding.inflate(inflater, container, false)
        return binding.root
    }
}
