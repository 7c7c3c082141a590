/*
 * Collects a quote line's description, quantity and unit price into QuotationLinesViewModel, and
 * closes once the view model emits savedEvent. handleIntent reads an optional existing QuoteLine,
 * which it hands to selectLine, and a required currency code, then builds the Compose UI. Each
 * field edit goes to a view model setter, and the quantity and price first pass through
 * DecimalInputFormatter.format. The view model's isValid, total and conversionRate values drive
 * the delete icon, the add button and the total card. Deletion and conversion details open over
 * the screen through supportFragmentManager, and callers build the launch intent with
 * createIntent.
 */
package com.calvomex.features.quotation.detailfixed

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.calvomex.app.core.data.models.common.ConversionRate
import quote.QuoteLine
import app.core.extensions.applyStatusBarColor
import app.core.extensions.formatCurrency
import app.currency.CurrencyFormatter
import scaffold.ScaffoldTitleScrollable
import app.shadow.ShadowBox
import joy.DecimalInputFormatter
import app.ui.DialogButton
import app.ui.JoyButtonStyle
import app.ui.EditTextJoy
import app.ui.TextStyles
import unnamed.setThemedContent
import common.ui.base.BaseActivity
import com.calvomex.common.ui.components.compose.dialog.ComposeDialog
import com.calvomex.app.R
import com.calvomex.features.quotation.component.EstimatedConversionBottomSheetInfoComposeFragment
import quotation.component.EstimatedConversionView
import quotation.component.TotalLineView
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.calvomex.app.R as CoreR

/**
 * Screen to enter a quote line's name, quantity and unit price. It shows the running total and the
 * add button, and offers deletion of an existing line when the view model reports the form as
 * valid. Every amount is formatted with the currency code passed in the intent.
 */
class QuotationStepLinesAddComposeActivity : BaseActivity() {

    /**
     * Set only inside the extras block of handleIntent. Reading it before that assignment throws
     * UninitializedPropertyAccessException, so every composable that formats amounts depends on
     * handleIntent having run first.
     */
    private lateinit var currencyCode: String

    /**
     * Koin's viewModel delegate resolves this lazily, scoped to the activity, so form state is
     * held by the view model rather than by the activity instance.
     */
    private val viewModel: QuotationLinesViewModel by viewModel()

    /**
     * Left empty because the whole UI is set up in handleIntent through setThemedContent.
     */
    override fun setupViews() {
    }

    override fun setupObservers() {
        // Any emission closes the screen and its value is ignored. This is the only close path
        // after a save, since the add button itself only calls saveLine.
        viewModel.savedEvent.observe(this) {
            finish()
        }
    }

    /**
     * Applies the status bar colour, loads the extras into the view model and currencyCode, and
     * only then composes the UI that reads them.
     */
    override fun handleIntent(savedInstanceState: Bundle?, intent: Intent) {
        applyStatusBarColor(window, context, R.color.background, false)
        intent.extras?.apply {
            // From API 33 the typed getSerializable overload is used. Older versions use the
            // deprecated untyped call with a nullable cast, which accepts a missing key but throws
            // ClassCastException for a value of another type.
            val item = if (Build.VERSION.SDK_INT >= 33) {
                getSerializable(EXTRA_ITEM, QuoteLine::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(EXTRA_ITEM) as QuoteLine?
            }
            // selectLine runs only when a line was passed, so adding a new line leaves the view
            // model's starting state untouched.
            item?.let {
                viewModel.selectLine(it)
            }
            // The same API split applies here. The trailing !! throws NullPointerException if the
            // currency code extra is absent, and createIntent always puts it.
            currencyCode = if (Build.VERSION.SDK_INT >= 33) {
                getSerializable(EXTRA_CURRENCY_CODE, String::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(EXTRA_CURRENCY_CODE) as String?
            }!!
        }
        // Everything below reads the view model's current values and sends user input straight
        // back through its setters, so the view model holds the displayed state.
        setThemedContent {
            val focusManager = LocalFocusManager.current
            // The title is empty. Back is routed through onBackPressedDispatcher so that any
            // registered back callbacks still run.
            ScaffoldTitleScrollable(
                title = "",
                onBack = { onBackPressedDispatcher.onBackPressed() },
                topBarTitle = {
                    if (viewModel.isValid.value && intent.hasExtra(EXTRA_ITEM)) {
                        // The delete icon sits in the error slot and is shown only for an existing
                        // line while isValid is true.
                        IconButton(onClick = { showRemoveLineDialog() }) {
                            Icon(Icons.Default.Delete, contentDescription = null)
                        }
                    }
                },
                content = {
                  Column {
                    // The form column carries a test tag for UI tests. Its tap detector clears
                    // focus, which hides the keyboard when the user taps outside a field.
                    Column(
                        modifier = Modifier
                            .testTag("CONTENT_TEST_TAG")
                            .pointerInput(Unit) {
                                detectTapGestures(onTap = { focusManager.clearFocus() })
                            }
                    ) {
                        // Resource id for the horizontal inset that the titles and description
                        // text use.
                        val spacing = R.dimen.spacing_medium
                        Text(
                            text = getString(R.string.quotation_services_add_title),
                            modifier = Modifier.padding(
                                start = dimensionResource(spacing),
                                end = dimensionResource(spacing),
                                bottom = 4.dp
                            ),
                            style = TextStyles.subtitle()
                        )
                        Text(
                            text = getString(R.string.quotation_services_add_name_description),
                            modifier = Modifier.padding(
                                start = dimensionResource(spacing),
                                end = dimensionResource(spacing)
                            ),
                            style = TextStyles.body()
                        )
                        // The field shows viewState.description and passes every keystroke to
                        // setDescription unchanged. It allows up to five lines, its height is
                        // capped at 120dp, and Done clears focus.
                        EditTextJoy(
                            value = viewModel.viewState.value.description,
                            onValueChange = { viewModel.setDescription(it) },
                            modifier = Modifier
                                .padding(
                                    start = dimensionResource(spacing),
                                    top = dimensionResource(spacing),
                                    end = dimensionResource(spacing)
                                )
                                .fillMaxWidth()
                                .heightIn(max = 120.dp)
                                .testTag("INPUT_TITLE_TEST_TAG"),
                            keyboardOptions = KeyboardOptions.Default.copy(
                                capitalization = KeyboardCapitalization.Sentences
                            ),
                            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
                            singleLine = false,
                            maxLines = 5
                        )
                        // Quantity section header, spaced 24dp below the description field.
                        Text(
                            text = getString(R.string.quotation_services_add_quantity),
                            modifier = Modifier.padding(
                                start = dimensionResource(spacing),
                                top = 24.dp,
                                end = dimensionResource(spacing),
                                bottom = 4.dp
                            ),
                            style = TextStyles.subtitle()
                        )
                        Text(
                            text = getString(R.string.quotation_services_add_quantity_description),
                            modifier = Modifier.padding(
                                start = dimensionResource(spacing),
                                end = dimensionResource(spacing)
                            ),
                            style = TextStyles.body()
                        )
                        // CoreR is an import alias of the same com.calvomex.app.R class, so this
                        // names the same resource as spacing.
                        val coreSpacing = CoreR.dimen.spacing_medium
                        // Raw input is normalised by DecimalInputFormatter.format before it
                        // reaches setQuantity. The field then shows the view model's stored
                        // quantity rather than the raw keystrokes, with a number keyboard and a
                        // fixed 220dp width.
                        EditTextJoy(
                            value = viewModel.viewState.value.quantity,
                            onValueChange = {
                                viewModel.setQuantity(DecimalInputFormatter.format(it))
                            },
                            modifier = Modifier
                                .padding(
                                    start = dimensionResource(coreSpacing),
                                    top = dimensionResource(coreSpacing),
                                    end = dimensionResource(coreSpacing)
                                )
                                .width(220.dp)
                                .testTag("INPUT_QUANTITY_TEST_TAG"),
                            placeholder = getString(CoreR.string.quotation_services_add_quantity_placeholder),
                            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() })
                        )
                        // The title embeds the symbol for currencyCode, so it must be read after
                        // currencyCode has been assigned in handleIntent.
                        Text(
                            text = getString(
                                R.string.quotation_services_add_price,
                                CurrencyFormatter.getSymbol(currencyCode)
                            ),
                            modifier = Modifier.padding(
                                start = dimensionResource(spacing),
                                top = 24.dp,
                                end = dimensionResource(spacing),
                                bottom = 4.dp
                            ),
                            style = TextStyles.subtitle()
                        )
                        // Explanatory body text under the price title, using the same inset as the
                        // other descriptions.
                        Text(
                            text = getString(R.string.quotation_services_add_price_description),
                            modifier = Modifier.padding(
                                start = dimensionResource(spacing),
                                end = dimensionResource(spacing)
                            ),
                            style = TextStyles.body()
                        )
                        // The price uses the same pipeline as the quantity: format the input,
                        // store it with setPrice, and display viewState.price.
                        EditTextJoy(
                            value = viewModel.viewState.value.price,
                            onValueChange = {
                                viewModel.setPrice(DecimalInputFormatter.format(it))
                            },
                            modifier = Modifier
                                .padding(
                                    start = dimensionResource(coreSpacing),
                                    top = dimensionResource(coreSpacing),
                                    end = dimensionResource(coreSpacing)
                                )
                                .width(220.dp)
                                .testTag("INPUT_PRICE_TEST_TAG"),
                            placeholder = getString(CoreR.string.quotation_services_add_price_placeholder),
                            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() })
                        )
                    }
                    // The bottom area sits below the form column and holds the total card and the
                    // add button on the screen background colour.
                    ShadowBox(
                        modifier = Modifier.background(colorResource(R.color.background))
                    ) {
                        // Tapping outside a field clears the focus.
                        Column(
                            modifier = Modifier.pointerInput(Unit) {
                                // Taps on this bottom area also clear focus, matching the form
                                // column above.
                                detectTapGestures(onTap = { focusManager.clearFocus() })
                            }
                        ) {
                            // The card appears only for a strictly positive total. For example, a
                            // total of 0.0 hides it completely, conversion view included.
                            if (viewModel.total.value > 0.0) {
                                val spacing = R.dimen.spacing_medium
                                // Inset card with rounded corners and the secondary background,
                                // padded inside with the same spacing.
                                Box(
                                    modifier = Modifier
                                        .padding(
                                            start = dimensionResource(spacing),
                                            top = dimensionResource(spacing),
                                            end = dimensionResource(spacing)
                                        )
                                        .clip(RoundedCornerShape(dimensionResource(R.dimen.radius_medium)))
                                        .background(colorResource(R.color.background_secondary))
                                        .padding(dimensionResource(spacing))
                                ) {
                                    Column {
                                        // The label, the total formatted with the intent's
                                        // currencyCode, and the convertibility flag are passed
                                        // positionally to TotalLineView.
                                        TotalLineView(
                                            getString(R.string.quotation_total_ht_title),
                                            viewModel.total.value.formatCurrency(currencyCode),
                                            viewModel.isCurrencyConvertible()
                                        )
                                        // The estimated conversion appears only when the view
                                        // model reports the currency as convertible. Its callback
                                        // receives a ConversionRate and opens the info sheet.
                                        if (viewModel.isCurrencyConvertible()) {
                                            EstimatedConversionView(
                                                viewModel.conversionRate.value,
                                                { rate -> showConversionRateSheet(rate) },
                                                modifier = Modifier.padding(top = dimensionResource(spacing))
                                            )
                                        }
                                    }
                                }
                            }
                            // The button is enabled exactly while isValid is true. Clicking it
                            // only asks the view model to save, and finishing is left to the
                            // savedEvent observer.
                            DialogButton(
                                text = getString(R.string.quotation_services_add_button_title),
                                style = JoyButtonStyle.primary(),
                                modifier = Modifier.fillMaxWidth(),
                                onClick = { viewModel.saveLine() },
                                enabled = viewModel.isValid.value,
                                contentPadding = PaddingValues(dimensionResource(R.dimen.spacing_medium))
                            )
                        }
                    }
                  }
                }
            )
        }
    }

    /**
     * Builds a confirm dialog. Its onOk deletes the selected line and finishes at once, without
     * waiting for savedEvent. No cancel handler is passed.
     */
    private fun showRemoveLineDialog() {
        val title = getString(R.string.quotation_services_remove_line_title)
        val description = getString(R.string.quotation_services_remove_line_description)
        // The title, description and button labels all come from string resources, with the shared
        // cancel and confirm labels.
        val dialog = ComposeDialog(
            title = title,
            description = description,
            titleCancel = getString(R.string.common_cancel),
            titleOk = getString(R.string.common_confirm),
            onOk = {
                viewModel.deleteSelectedLine()
                finish()
            }
        )
        dialog.show(supportFragmentManager, dialog.tag)
    }

    private fun showConversionRateSheet(conversionRate: ConversionRate) {
        // The sheet is built with the rate that EstimatedConversionView handed to its callback.
        val fragment = EstimatedConversionBottomSheetInfoComposeFragment(conversionRate)
        fragment.show(supportFragmentManager, fragment.tag)
    }

    companion object {
        /**
         * These keys must match between createIntent and the reads in handleIntent.
         */
        private const val EXTRA_ITEM = "item"
        /**
         * The currency code is stored under this key as a String. handleIntent reads it back with
         * getSerializable, which returns it because String is Serializable.
         */
        private const val EXTRA_CURRENCY_CODE = "currencyCode"

        /**
         * Builds the only launch intent this screen expects. Pass null for item to add a new line,
         * or an existing QuoteLine to edit it and enable deletion.
         */
        fun createIntent(context: Context, currencyCode: String, item: QuoteLine?) =
            Intent(
                context, QuotationStepLinesAddComposeActivity::class.java
            ).apply {
                // A null item leaves EXTRA_ITEM absent, so handleIntent reads null for it.
                item?.let { putExtra(EXTRA_ITEM, it) }
                // This is put on every call, which is what the non-null assertion in handleIntent
                // relies on.
                putExtra(EXTRA_CURRENCY_CODE, currencyCode)
            }
    }
}
