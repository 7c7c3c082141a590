/*
 * Shows the daily-rate signup step as a Compose view and passes its view model's state back to the
 * host through the two constructor callbacks. View setup first seeds the view model with the
 * starting days and flag, then loads stats when an experience level was given. The composable's
 * clicks and text edits go into the view model. Validation and price changes come back out through
 * the callbacks, and failure or message events show an error banner built from the context saved
 * in onAttach.
 */
package com.calvomex.features.profile.signup.steps.dailyrate

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.calvomex.api.models.ExperienceLevel
import com.calvomex.common.ui.base.ObserverComposeFragment
import dailyrate.DailyRateComponent
import com.calvomex.app.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import signup.SignupStep
import viewmodels.SignupDailyRateViewModel
import ui.components.ErrorBanner
import unnamed.setThemedContent

class SignupStepDailyRateComposeFragment(
    private val initialPrice: String?, private val experienceLevel: ExperienceLevel?,
    val onPriceChanged: (hideDailyRate: Boolean, price: Int) -> Unit,
    val onValidationChanged: (enabled: Boolean) -> Unit,
    private val initialDays: Int,
    private val initialFlag: Boolean
) : ObserverComposeFragment(), SignupStep {
    /**
     * For the fragment manager. The callbacks cannot be saved, so a page that it re-creates
     * (rotation, process restore) comes without them and removes itself in onCreate; the
     * activity's step observer shows the current step again, built afresh.
     */
    constructor() : this(null, null, { _, _ -> }, {}, 0, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a re-created instance has saved state, so a page built fresh with its real
        // callbacks always stays.
        if (savedInstanceState != null) parentFragmentManager.beginTransaction().remove(this).commit()
    }

    private val viewModel: SignupDailyRateViewModel by viewModel()

    override fun observeData() {
        // Failures and messages show the same banner, so the host cannot tell which source raised
        // it.
        viewModel.failure.observe(this) { message ->
            val parentContext = fragmentContext
            ErrorBanner(parentContext, requireActivity().window, message).showWithColor()
        }
    }

    override fun setupListeners() {
        // Both callbacks fire from observers owned by the fragment, so they stop once the
        // fragment's lifecycle ends.
        viewModel.validation.observe(this) { validation -> onValidationChanged(validation) }
        viewModel.priceState.observe(this) { (hideDailyRate, price) -> onPriceChanged(hideDailyRate, price) }
        viewModel.messages.observe(this) { message ->
            val parentContext = fragmentContext
            ErrorBanner(parentContext, requireActivity().window, message).showWithColor()
        }
    }

    override fun initViews(view: View, savedInstanceState: Bundle?) {
        // This runs before loadStats, so the days and flag are in place when the rate is set up.
        viewModel.updatePrice(initialDays, initialFlag)
        // Stats load only when an experience level was given, and a null starting price is sent as
        // an empty string.
        experienceLevel?.let { viewModel.loadStats(initialPrice.orEmpty(), experienceLevel) }
    }

    private fun displayFeesBottomSheet() {
        // The sheet gets the fee-range text as it is at the click; later updates do not reach it.
        val sheet = SignupDailyRateBottomSheetInfoComposeFragment(viewModel.feeRangeText.value)
        sheet.show(childFragmentManager, sheet.tag)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Saved here because the banners in both observers read this field rather than calling
        // requireContext.
        fragmentContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The view gets the context from requireContext, while the banners use the context stored
        // in onAttach.
        val view = ComposeView(requireContext())

        view.setThemedContent {
            Column(
                modifier = Modifier.padding(top = 24.dp, bottom = dimensionResource(R.dimen.bottom_spacing)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                DailyRateComponent(
                    priceState = viewModel.dailyRateState,
                    earningState = viewModel.feeSummary,
                    averageOtherFreelancersPriceState = viewModel.dailyRateWarning,
                    onLessClick = { viewModel.decrementDailyRate() },
                    onMoreClick = { viewModel.incrementDailyRate() },
                    onPriceUpdate = { newRate ->
                        when {
                            // An empty field sets the rate to 0 rather than keeping the last
                            // value.
                            newRate.isEmpty() -> {
                                viewModel.updatePrice(0)
                            }

                            // Only text made entirely of digits gets through. For example, "150"
                            // sets 150, while "12a", "-5" or "1.5" match no branch, so the rate
                            // stays as it was.
                            newRate.matches("^\\d+$".toRegex()) -> {
                                try {
                                    // Digit-only text can still overflow: "99999999999" passes the
                                    // regex but makes toInt throw.
                                    viewModel.updatePrice(newRate.toInt())
                                } catch (e: NumberFormatException) {
                                    // Values too large for an Int are ignored
                                }
                            }
                        }
                    },
                    updateHideDailyRate = { isChecked -> viewModel.setHideDailyRate(isChecked) },
                    displayFeesBottomSheet = { displayFeesBottomSheet() },
                    hideDailyRate = false,
                )
            }
        }

        return view
    }
}
