/*
 * Shows a daily report screen for one mission lot. A launching screen passes a mission and a lot
 * as extras; handleIntent gives them to the Koin-provided view model, then sets Compose content
 * drawn by ReportScreenContent with this activity and a few remembered state holders. The view
 * model's failure stream shows an error banner, and its refreshing stream closes the screen with a
 * result. Back navigation asks for confirmation while the view model reports changes. The activity
 * also opens a conversion-rate sheet and a zero-value confirmation dialog on request.
 */
package com.calvomex.features.mission.activitytracker

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.compose.runtime.Composable
import unnamed.setThemedContent
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ui.components.ErrorBanner
import common.ui.base.BaseActivity
import com.calvomex.api.models.CostPlusMissionResource
import com.calvomex.api.models.missions.MissionLotResource
import com.calvomex.app.core.data.models.common.ConversionRate
import com.calvomex.common.ui.components.compose.dialog.ComposeDialog
import com.calvomex.features.quotation.component.EstimatedConversionBottomSheetInfoComposeFragment
import app.core.extensions.applyStatusBarColor
import app.navigation2.MissionNavigator
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R
import app.ui.TextStyles

class DailyReportGranularActivity : BaseActivity() {

    /**
     * Resolved lazily by Koin on first access and scoped to this activity, so the observers, the
     * top bar and the dialogs all share one instance.
     */
    internal val viewModel : DailyReportGranularViewModel by viewModel()

    override fun setupViews() {
        // Every failure emission builds a new banner on this window, so repeated failures show
        // repeated banners.
        viewModel.failure.observe(this) {
            ErrorBanner(context, window, it).showWithDefaultColor()
        }
    }

    override fun setupObservers() {
        // Each successful submit returns the emitted value to the caller under
        // MissionNavigator.draftModeKey with RESULT_OK, then closes the screen.
        viewModel.refreshing.observe(this) {
            val intent = Intent()
            intent.putExtra(MissionNavigator.draftModeKey, it)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    companion object {
        /**
         * These keys are shared by createIntent and handleIntent. Changing one side alone makes
         * handleIntent read null and skip setMissionLot.
         */
        private const val MISSION_LOT_KEY = "missionLot"
        private const val MISSION_KEY = "mission"

        /**
         * The lot and mission travel as Serializable extras, and handleIntent reads them back under
         * the same keys.
         */
        fun createIntent(context: Context, mission: CostPlusMissionResource, lot: MissionLotResource): Intent {
            return Intent(context, DailyReportGranularActivity::class.java).apply {
                putExtra(MISSION_LOT_KEY, lot)
                putExtra(MISSION_KEY, mission)
            }
        }
    }

    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        // The status bar is set to the same background color the top bar uses, so the two blend.
        applyStatusBarColor(window, context, R.color.background, false)
        // With no extras at all, the whole block is skipped, but the Compose content below is
        // still set.
        intent.extras?.run {
            // From API 33 the typed getSerializable overload is used. Older versions use the
            // untyped call with a cast to a nullable type, so a missing key gives null rather than
            // a cast failure.
            val missionLot: MissionLotResource? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable(MISSION_LOT_KEY, MissionLotResource::class.java)
            } else {
                getSerializable(MISSION_LOT_KEY) as MissionLotResource?
            }

            val mission: CostPlusMissionResource? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable(MISSION_KEY, CostPlusMissionResource::class.java)
            } else {
                getSerializable(MISSION_KEY) as CostPlusMissionResource?
            }

            // The view model is initialized only when both extras are present. If either is
            // missing, setMissionLot is never called and the screen renders whatever state the
            // view model starts with.
            if (missionLot != null && mission != null) {
                viewModel.setMissionLot(mission, missionLot)
            }
        }

        setThemedContent {
            // The summary row's measured height, the summary area's height and its animated value
            val selectedIndex = remember { mutableStateOf(0) }
            val contentHeight = remember { mutableStateOf(0.dp) }
            // Each change of contentHeight starts an animation from the current animated value
            // toward the new target, so the height slides rather than jumps.
            val animatedHeight = animateDpAsState(contentHeight.value)
            ReportScreenContent(this, selectedIndex, contentHeight, animatedHeight).renderScreen()
        }
    }

    @Composable
    internal fun TopBar() {
        TopAppBar(
            title = {
                Text(text = stringResource(R.string.mission_daily_report_title))
            },
            navigationIcon = {
                IconButton(onClick = { onBackPressed() }) {
                    Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                }
            },
            actions = {
                if (!viewModel.touchToReportState.value.isVisible) {
                    Box(
                        modifier = Modifier
                            .padding(end = 12.dp)
                            .clip(RoundedCornerShape(dimensionResource(R.dimen.corner_radius)))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = androidx.compose.material.ripple(color = colorResource(R.color.ripple)),
                                onClick = {
                                    viewModel.touchToReportState.value = viewModel.touchToReportState.value.copy(isVisible = true)
                                }
                            )
                            .padding(horizontal = 8.dp, vertical = 4.dp)
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(
                                painter = painterResource(R.drawable.ic_help),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(16.dp)
                                    .padding(end = 4.dp),
                                tint = colorResource(R.color.primary)
                            )
                            Text(
                                text = stringResource(R.string.common_help),
                                style = TextStyles.label().copy(color = colorResource(R.color.primary))
                            )
                        }
                    }
                }
            },
            backgroundColor = colorResource(R.color.background),
            elevation = 0.dp
        )
}

    override fun onBackPressed() {
        // hasChanged is read at the moment back is pressed, so any edits up to then trigger the
        // warning dialog.
        if (viewModel.hasChanged) {
            val dialog = ComposeDialog(getString(R.string.mission_report_lost_value_alert_title), getString(R.string.mission_report_lost_value_description), getString(R.string.common_cancel), getString(R.string.common_yes), {
                // This goes through the dispatcher rather than this override, so confirming leaves
                // the screen without the hasChanged check showing the dialog again.
                onBackPressedDispatcher.onBackPressed()
            })

            // The dialog's own tag is used, so showing it twice adds a second instance under the
            // same tag.
            dialog.show(supportFragmentManager, dialog.tag)
        } else {
            // Without unsaved changes, back proceeds straight away with no prompt.
            onBackPressedDispatcher.onBackPressed()
        }
    }

    /**
     * The sheet only displays the given rate. It returns nothing to this activity or the view
     * model.
     */
    internal fun showConversionRateSheet(estimatedRate : ConversionRate){
        var fragment = EstimatedConversionBottomSheetInfoComposeFragment(estimatedRate)
        fragment.show(supportFragmentManager, fragment.tag)
    }

    /**
     * Asks the user to confirm before saving a lot whose estimate is zero. saveLot is reached from
     * here only through the dialog's confirm callback.
     */
    internal fun showZeroAlertDialog() {
        val zeroTitle = getString(R.string.mission_estimation_zero_alert_title)
        val zeroDialog = ComposeDialog(zeroTitle, getString(R.string.mission_estimation_zero_alert_content), getString(R.string.common_cancel), getString(R.string.common_yes), {
            // Cancelling does nothing. Only the confirm button continues the submission, through
            // saveLot(false).
            viewModel.saveLot(false)
        })
        zeroDialog.show(supportFragmentManager, zeroDialog.tag)
    }
}
