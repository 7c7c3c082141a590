/*
 * Collects one work amount (days or hours) for a mission lot, shows an earnings summary and
 * submits it through `DailyReportSimpleViewModel`. `handleIntent` reads the mission and lot from
 * the launch intent, binds them to the view model, then builds a Compose screen. That screen reads
 * the view model's `state`, `viewState`, `workAmountInput` and `isSubmitting` values and sends
 * stepper, text and button events back to it. Failures show an error banner. Each value emitted on
 * `refreshing` returns an OK result and closes the activity. Back navigation asks for confirmation
 * while the view model reports unsaved changes.
 */
package com.calvomex.features.mission.activitytracker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import common.ui.base.BaseActivity
import com.calvomex.api.models.CostPlusMissionResource
import com.calvomex.api.models.missions.MissionLotResource
import com.calvomex.app.core.data.models.common.ConversionRate
import com.calvomex.common.ui.components.compose.dialog.ComposeDialog
import com.calvomex.features.quotation.component.EstimatedConversionBottomSheetInfoComposeFragment
import com.calvomex.app.R
import ui.components.ErrorBanner
import dailyreport.compose.renderSummary
import app.core.extensions.applyStatusBarColor
import joy.DecimalInputFormatter
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.EditTextJoy
import app.ui.TextStyles
import org.koin.androidx.viewmodel.ext.android.viewModel
import scaffold.ScaffoldTitleScrollable
import app.shadow.ShadowBox
import stepper.RoundIconButton
import app.navigation2.MissionNavigator
import unnamed.setThemedContent

class DailyReportSimpleActivity : BaseActivity() {

  /**
   * Koin creates this view model lazily, scoped to the activity, so every observer and composable
   * below reads the same instance.
   */
  val viewModel: DailyReportSimpleViewModel by viewModel()

  companion object {
    // `createIntent` and `handleIntent` must use the same keys. Both objects are read back with
    // `getSerializable`, so both types must stay serializable.
    private val MISSION_LOT_EXTRA = "missionLot"
    private val MISSION_EXTRA = "mission"

    // Callers must pass both objects. `handleIntent` binds the lot only when both extras
    // deserialize to non-null values.
    fun createIntent(context: Context, mission: CostPlusMissionResource, lot: MissionLotResource) =
      Intent(context, DailyReportSimpleActivity::class.java).apply {
        putExtra(MISSION_LOT_EXTRA, lot)
        putExtra(MISSION_EXTRA, mission)
      }

  }

  override fun setupViews() {
    // A new banner opens for each emitted failure. It uses the `context` that `handleIntent`
    // assigns.
    viewModel.failure.observe(this) { failure ->
      ErrorBanner(context, window, failure).showWithDefaultColor()
    }
  }

  override fun setupObservers() {
    // The emitted Boolean is returned to the caller as the draft-mode extra. Any emission, true or
    // false, ends the screen with `RESULT_OK`.
    viewModel.refreshing.observe(this) { isDraftMode ->
      val result = Intent()
      result.putExtra(MissionNavigator.draftModeKey, isDraftMode)
      setResult(Activity.RESULT_OK, result)
      finish()
    }
  }

  /**
   * When `isDirty()` is false, back goes straight through the dispatcher. Otherwise, back
   * navigation continues only if the dialog runs the callback passed to it.
   */
  override fun onBackPressed() {
    val isLotWithMeasuredData = viewModel.isDirty()

    if (isLotWithMeasuredData) {
      val warningDialog =
        ComposeDialog(
          getString(R.string.mission_lost_value_alert_title),
          getString(R.string.mission_lost_value_description),
          getString(R.string.common_cancel),
          getString(R.string.common_yes),
          { onBackPressedDispatcher.onBackPressed() },
        )
      warningDialog.show(supportFragmentManager, warningDialog.tag)
    } else
      onBackPressedDispatcher.onBackPressed()
  }


  /**
   * The toolbar up button goes through `onBackPressed`, so it gets the same unsaved-changes check.
   * Returning true marks the item as handled.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      onBackPressed(); return true
    }
    return super.onOptionsItemSelected(item)
  }


  override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {

    // This must run before the `context` calls below and in `setupViews`.
    context = this

    applyStatusBarColor(window, context, R.color.background, false)

    // Without extras, nothing is bound and the screen renders whatever initial state the view
    // model holds. The typed `getSerializable` overload is used on API 33 and above. Older
    // versions use the untyped call with a nullable cast.
    intent.extras?.let { extras ->
      val lot =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
          extras.getSerializable(MISSION_LOT_EXTRA, MissionLotResource::class.java)
        else
          extras.getSerializable(MISSION_LOT_EXTRA) as MissionLotResource?

      val mission =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
          extras.getSerializable(MISSION_EXTRA, CostPlusMissionResource::class.java)
        else
          extras.getSerializable(MISSION_EXTRA) as CostPlusMissionResource?

      if (lot != null && mission != null) {
        // The lot is bound only when both values were found. A missing mission or lot leaves the
        // view model unbound, without any error.
        viewModel.bindLot(mission, lot)
      }
    }


    // The screen title comes from `viewState`, while most other values come from `state`. Both are
    // read inside composition, so changes to either cause a recomposition.
    setThemedContent {
      ScaffoldTitleScrollable(
        title = viewModel.viewState.value.titleMonth,
        onBack = { onBackPressed() },
        content = {
          Column {
          Column(
            modifier = Modifier.padding(
              start = dimensionResource(R.dimen.spacing_medium),
              end = dimensionResource(R.dimen.spacing_medium),
              bottom = dimensionResource(R.dimen.spacing_medium),
            )
          ) {
            Text(
              text = getString(R.string.mission_estimation_description),
              modifier = Modifier.padding(bottom = dimensionResource(R.dimen.spacing_medium)),
              style = TextStyles.body(),
            )

            Column(
              modifier = Modifier
                .background(
                  colorResource(R.color.surface),
                  RoundedCornerShape(dimensionResource(R.dimen.corner_radius))
                )
                .padding(dimensionResource(R.dimen.spacing_medium))
            ) {
              // The label takes whatever width the fixed 180 dp stepper leaves over.
              Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                  text = viewModel.state.value.labelDaysOrHoursWorked,
                  modifier = Modifier.weight(1f),
                  style = TextStyles.bodyStrong(),
                )
                Row(
                  modifier = Modifier.width(180.dp),
                  horizontalArrangement = Arrangement.Center,
                  verticalAlignment = Alignment.CenterVertically,
                ) {
                  // Both stepper buttons are always enabled, so any limit on the amount must come
                  // from `stepDownWorkAmount` and `stepUpWorkAmount` in the view model.
                  RoundIconButton(
                    iconRes = R.drawable.ic_minus,
                    iconPadding = 10.dp,
                    iconTintRes = R.color.stepper_icon,
                    backgroundColorRes = R.color.decrease_button_background,
                    onClick = { viewModel.stepDownWorkAmount() },
                    isEnabled = true,
                  )
                  // The field shows `workAmountInput` from the view model, not its own text. Each
                  // keystroke is first passed through `DecimalInputFormatter.format`, and the
                  // field displays whatever the view model stores as a result.
                  EditTextJoy(
                    value = viewModel.workAmountInput.value,
                    onValueChange = {
                      viewModel.onWorkAmountChanged(DecimalInputFormatter.format(it, 3, 2))
                    },
                    modifier = Modifier
                      .padding(start = 8.dp, end = 8.dp)
                      .width(68.dp),
                    isError = viewModel.state.value.isError,
                    keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Decimal),
                    textAlign = TextAlign.Center,
                  )
                  RoundIconButton(
                    iconRes = R.drawable.ic_plus,
                    iconPadding = 10.dp,
                    iconTintRes = R.color.stepper_icon,
                    backgroundColorRes = R.color.increase_button_background,
                    onClick = { viewModel.stepUpWorkAmount() },
                    isEnabled = true,
                  )
                }
              }

              // The error row only reports that the value is invalid. Whether submit is enabled is
              // decided separately by `buttonsActionEnabled`.
              if (viewModel.state.value.isError) {
                Row {
                  Icon(
                    painter = painterResource(R.drawable.ic_error),
                    contentDescription = "",
                    modifier = Modifier.size(16.dp),
                    tint = colorResource(R.color.error),
                  )
                  Spacer(modifier = Modifier.width(8.dp))
                  Text(
                    text = getString(R.string.activity_tracker_invalid_value),
                    color = colorResource(R.color.error),
                    style = TextStyles.body(),
                  )
                }
              }
            }

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.spacing_medium)))

            // Reads the state once so every summary value comes from the same snapshot.
            val state = viewModel.state.value
            // The trailing lambda receives a `ConversionRate` from the summary and opens the
            // estimated-conversion sheet for it.
            renderSummary(
              state.labelDaysOrHoursWithoutTaxes,
              state.dailyRateWithoutTaxes,
              state.totalWithoutTaxes,
              state.totalToBeCharged,
              state.maltFeesWihoutTaxes,
              state.totalEarningWithTaxes,
              state.showConversionRate,
              state.conversionRate,
            ) { rate ->
              showEstimatedConversionSheet(rate)
            }
          }
          // The action bar sits below the scrolling column, on the background color.
          ShadowBox(modifier = Modifier.background(colorResource(R.color.background))) {
            Row {
              // The draft button appears only when `showDraftButton` is true. The spacer then
              // pushes submit to the far end. Without the draft button, submit fills the whole
              // width instead.
              if (viewModel.state.value.showDraftButton) {
                // Saving calls `saveLot(true)`. Submitting calls `saveLot(false)`. Both buttons
                // use the same `buttonsActionEnabled` flag, so they are enabled and disabled
                // together.
                DialogButton(
                  text = getString(R.string.common_save),
                  style = JoyButtonStyle.secondary(),
                  onClick = { viewModel.saveLot(true) },
                  enabled = viewModel.state.value.buttonsActionEnabled,
                  contentPadding = PaddingValues(dimensionResource(R.dimen.spacing_medium)),
                )
                Spacer(Modifier.weight(1f))
              }
              // The label comes from `viewState.titleBtnSubmit`. The loading indicator follows
              // `isSubmitting`.
              DialogButton(
                text = viewModel.viewState.value.titleBtnSubmit,
                style = JoyButtonStyle.primary(),
                modifier = Modifier.then(
                  if (viewModel.state.value.showDraftButton) Modifier else Modifier.fillMaxWidth()
                ),
                onClick = {
                  // A zero value asks for confirmation before sending
                  if (viewModel.workAmount > 0.0) {
                    viewModel.saveLot(false)
                  } else {
                    showZeroValueAlert()
                  }
                },
                enabled = viewModel.state.value.buttonsActionEnabled,
                loading = viewModel.isSubmitting.value,
                contentPadding = PaddingValues(dimensionResource(R.dimen.spacing_medium)),
              )
            }
          }
          }
        }
      )
    }
  }

  /**
   * Opens a bottom sheet built from the tapped rate, using the activity's fragment manager.
   */
  fun showEstimatedConversionSheet(estimatedConversion: ConversionRate) {
    val fragment =
      EstimatedConversionBottomSheetInfoComposeFragment(
        estimatedConversion
      )
    fragment.show(supportFragmentManager, fragment.tag)
  }

  /**
   * The dialog's callback calls `saveLot(false)`, the same call as the direct submit path.
   * Confirming therefore sends the zero amount unchanged.
   */
  fun showZeroValueAlert() {
    val dialog = ComposeDialog(
      getString(R.string.mission_estimation_zero_alert_title),
      getString(R.string.mission_estimation_zero_alert_content),
      getString(R.string.common_cancel),
      getString(R.string.common_yes),
      { viewModel.saveLot(false) },
    )
    dialog.show(supportFragmentManager, dialog.tag)
  }

}
