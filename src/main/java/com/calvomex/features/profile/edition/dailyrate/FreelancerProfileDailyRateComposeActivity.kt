/*
 * Shows a screen for editing a freelancer's daily rate and saving it, with all state kept in a
 * FreelancerDailyRateViewModel. handleIntent sets the status bar color, asks the view model to
 * load stats, then builds a modal bottom sheet that wraps the scrollable rate editor and a save
 * button pinned beneath it. Edits from DailyRateComponent go straight to view model methods.
 * Observed view model streams either show error banners or, after a successful save, return
 * RESULT_OK and close the activity. The sheet shows feeRangeText; the editor opens it, and its
 * close button or back hides it.
 */
package com.calvomex.features.profile.edition.dailyrate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import ui.components.ErrorBanner
import common.ui.base.BaseActivity
import ui.bottomsheet.BottomSheetLayout
import com.calvomex.app.core.data.models.extensions.profile.isVerticalStrategy
import app.core.extensions.applyStatusBarColor
import dailyrate.DailyRateComponent
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R.color as ColorRes
import com.calvomex.app.R.dimen as DimenRes
import app.resource.ResourceConstants
import scaffold.ScaffoldTitleScrollable
import session.AppSessionManager
import app.shadow.ShadowBox
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.TextStyles
import edition.FreelancerDailyRateViewModel

class FreelancerProfileDailyRateComposeActivity : BaseActivity() {

    /**
     * Resolved through Koin's viewModel delegate, so it is an Android ViewModel tied to this
     * activity. The observers, the composition and every callback share this one instance.
     */
    val dailyRateViewModel: FreelancerDailyRateViewModel by viewModel()

    /**
     * Read only for profile.isVerticalStrategy, which is passed as the editor's last argument.
     */
    private val session: AppSessionManager by inject()

    override fun setupObservers() {
        // Each failure value shows its own banner with showWithColor. It is observed with the
        // activity as owner, so it stops once the activity is destroyed.
        dailyRateViewModel.failure.observe(this) {
            ErrorBanner(context, window, it).showWithColor()
        }
    }

    override fun setupViews() {
        // The result is set before finish so that a caller that started this screen for a result
        // gets RESULT_OK.
        dailyRateViewModel.saveSuccessEvent.observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }

        // This stream is separate from failure and uses the default banner color.
        dailyRateViewModel.errorMessage4.observe(this) {
            ErrorBanner(context, window, it).showWithDefaultColor()
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        applyStatusBarColor(window, context, ColorRes.screenBackground, false)
        // Runs before setContent, so the composition starts with the view model's own initial
        // state until the loaded stats arrive.
        dailyRateViewModel.loadStats()
        setContent {
            val sheetState = rememberModalBottomSheetState(
                initialValue = ModalBottomSheetValue.Hidden,
            )

            val coroutineScope = rememberCoroutineScope()

            // Enabled only while the sheet is visible, so back hides the sheet first. When the
            // sheet is hidden, back falls through to the normal dispatcher.
            BackHandler(enabled = sheetState.isVisible) {
                coroutineScope.launch {
                    sheetState.hide()
                }
            }

            ModalBottomSheetLayout(
                sheetState = sheetState,
                sheetShape = RoundedCornerShape(
                    topStart = dimensionResource(DimenRes.sheetCornerRadius),
                    topEnd = dimensionResource(DimenRes.sheetCornerRadius)
                ),
                sheetBackgroundColor = colorResource(ColorRes.sheetBackground),
                sheetContent = {
                    BottomSheetLayout {
                        Column {
                            Text(
                                text = dailyRateViewModel.feeRangeText.value,
                                style = TextStyles.body(),
                                modifier = Modifier.padding(dimensionResource(DimenRes.contentPadding))
                            )
                            ShadowBox(Modifier.background(colorResource(ColorRes.sheetBackground))) {
                                DialogButton(
                                    stringResource(ResourceConstants.closeSheetLabel),
                                    JoyButtonStyle.secondary(),
                                    Modifier.fillMaxWidth(),
                                    {
                                        coroutineScope.launch {
                                            sheetState.hide()
                                        }
                                    },
                                    contentPadding = PaddingValues(dimensionResource(DimenRes.contentPadding))
                                )
                            }
                        }
                    }
                }
            ) {
                Column {
                // weight(1f) gives the scrollable content all the height left over, keeping the
                // save button at the bottom.
                Box(Modifier.weight(1f)) {
                // The back arrow goes through onBackPressedDispatcher, so it also hides a visible
                // sheet before it leaves the screen.
                ScaffoldTitleScrollable(
                    stringResource(ResourceConstants.screenTitle),
                    { onBackPressedDispatcher.onBackPressed() },
                    true,
                ) {
                    DailyRateComponent(
                        dailyRateViewModel.dailyRateState,
                        dailyRateViewModel.feeSummary,
                        dailyRateViewModel.dailyRateWarning,
                        { dailyRateViewModel.decrementDailyRate() },
                        { dailyRateViewModel.incrementDailyRate() },
                        { value ->
                            if (value.isEmpty()) {
                                // Clearing the field sets the rate to 0 rather than ignoring the
                                // edit.
                                dailyRateViewModel.updatePrice(0)
                            } else if (Regex("^\\d+$").matches(value)) {
                                try {
                                    // toInt can still throw for digit strings past Int.MAX_VALUE,
                                    // such as "2147483648", which is why this call sits in a try
                                    // block.
                                    dailyRateViewModel.updatePrice(value.toInt())
                                } catch (e: NumberFormatException) {
                                    // Digits that do not fit in an Int leave the current rate unchanged.
                                }
                            }
                        },
                        { dailyRateViewModel.setHideDailyRate(it) },
                        {
                            // The editor's info callback opens the sheet that shows feeRangeText.
                            coroutineScope.launch {
                                sheetState.show()
                            }
                        },
                        session.profile.isVerticalStrategy
                    )
                }
                }
                ShadowBox(Modifier.background(colorResource(ColorRes.screenBackground))) {
                    // Enabled only while isValid is true, and shows loading from isLoading. A
                    // successful save reaches saveSuccessEvent, which closes the screen.
                    DialogButton(
                        stringResource(ResourceConstants.saveButtonLabel),
                        JoyButtonStyle.primary(),
                        Modifier.fillMaxWidth(),
                        { dailyRateViewModel.save() },
                        enabled = dailyRateViewModel.isValid.value,
                        loading = dailyRateViewModel.isLoading.value,
                        contentPadding = PaddingValues(dimensionResource(DimenRes.contentPadding))
                    )
                }
                }
            }
        }
    }

    companion object {
        /**
         * Builds an explicit intent with no extras, since the screen gets its data from the view
         * model and the session.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, FreelancerProfileDailyRateComposeActivity::class.java)
        }
    }
}
