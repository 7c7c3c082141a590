/*
 * Backs the screen that edits or adds one line of a quote draft. The description, quantity and
 * price are kept as raw strings in viewState. Each setter updates that state and re-runs
 * updateValidity, which recomputes the line total, the converted amount when the draft's currency
 * differs from the profile currency, and isValid. selectLine loads an existing line for editing;
 * if no line is selected, saveLine appends a new one. The line list lives in the shared
 * ProposalDraftState, which saveLine and deleteSelectedLine change in place, and savedEvent
 * signals a completed save.
 */
package com.calvomex.features.quotation.detailfixed

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import app.core.extensions.EmailValidator
import app.core.extensions.formatDecimal
import com.calvomex.api.models.QuoteLineRequest
import com.calvomex.app.core.data.models.common.ConversionRate
import common.ui.base.ErrorHandlingViewModel
import quote.QuoteLine
import proposal.draft.ProposalDraftState
import session.AppSessionManager
import kotlinx.coroutines.CoroutineDispatcher
import java.util.UUID

class QuotationLinesViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val appSessionManager: AppSessionManager,
    private val quotationDraftManager: ProposalDraftState
    ) : ErrorHandlingViewModel() {

    /**
     * The line being edited, or null when the form creates a new line. It is matched against the
     * draft list by its uuid.
     */
    private var selectedLine: QuoteLine? = null

    val viewState = mutableStateOf(QuotationLineViewState())

    val isValid = mutableStateOf(false)

    val savedEvent = MutableLiveData<Boolean?>()

    val isSaving = mutableStateOf(false)

    val total = mutableStateOf(0.0)

    /**
     * Stays empty until a total is computed while the draft's currency differs from the profile's;
     * otherwise it is left unchanged.
     */
    val conversionRate = mutableStateOf(ConversionRate("", ""))

    /**
     * Running updateValidity on the empty form sets total to 0.0 and isValid to false.
     */
    init {
        viewState.value = QuotationLineViewState()
        updateValidity()
    }

    /**
     * A string that does not parse counts as 0.0 instead of throwing. For example, quantity "2"
     * and price "10.5" give 21.0, which is stored in total and, when the currencies differ,
     * converted with the draft's exchange rate.
     */
    fun calculateTotal(quantityString: String, priceString: String): Double {
        val price = EmailValidator.normalizeNumber(priceString).toDoubleOrNull() ?: 0.0
        val quantity = EmailValidator.normalizeNumber(quantityString).toDoubleOrNull() ?: 0.0
        total.value = price * quantity
        if (isCurrencyConvertible()) {
            conversionRate.value = ConversionRate.withAmount(
                appSessionManager.profile.currencyCode,
                total.value,
                quotationDraftManager.getExchangeRate()?.exchangeRate)
        }
        return price * quantity
    }

    /**
     * Removes the last draft line whose uuid matches the selected one. It returns true whenever a
     * line is selected, even if no draft line matched, and false only when nothing is selected.
     */
    fun deleteSelectedLine(): Boolean {
        return selectedLine?.let { line ->
            quotationDraftManager.getQuoteLines().remove(
                quotationDraftManager
                    .getQuoteLines()
                    .lastOrNull { it.uuid == line.uuid })
            true
        } ?: false
    }

    /**
     * The stored numbers go back into the form as strings through formatDecimal(true), so editing
     * starts from the saved values, and the kept line lets saveLine find it again by uuid.
     */
    fun selectLine(lineItem: QuoteLine) {
        isSaving.value = true
        selectedLine = lineItem
        val quoteLine = lineItem.request
        viewState.value = QuotationLineViewState(
            quoteLine.description,
            quoteLine.quantity.formatDecimal(true),
            quoteLine.unitPriceExcludingTaxes.formatDecimal(true))
        updateValidity()
    }

    fun saveLine() {

        val description = viewState.value.description
        val quantity = viewState.value.quantity
        val price = viewState.value.price

        // Saving needs a non-empty description and a positive total. This description check does
        // not trim, unlike updateValidity.
        if ((description.isNotEmpty()) && !(this.calculateTotal(quantity, price) <= 0)) {

            val quantityDouble = EmailValidator.normalizeNumber(quantity).toDouble()
            val priceDouble = EmailValidator.normalizeNumber(price).toDouble()
            // An edited line keeps the request id of the selected line, and a new line gets a null
            // id.
            val id = selectedLine?.request?.id

            val quoteLineRequest = QuoteLineRequest(description, quantityDouble, priceDouble, id)

            var updated = false

            // If the selected line is no longer in the draft list, updated stays false and the
            // edit is added as a new line with a fresh UUID.
            if (selectedLine != null) {
                quotationDraftManager
                    .getQuoteLines()
                    .lastOrNull { it.uuid == selectedLine?.uuid }?.let {
                    it.request = quoteLineRequest
                    updated = true
                }
            }

            if (!updated) {
                val quoteLine = QuoteLine(UUID.randomUUID(), quoteLineRequest)
                quotationDraftManager.getQuoteLines().add(quoteLine)
            }
            // Set only after a save, so invalid input leaves savedEvent unchanged.
            savedEvent.value = true
        }
    }

    fun setDescription(str: String) {
        viewState.value = viewState.value.copy(description = str)
        updateValidity()
    }

    fun setQuantity(str: String) {
        viewState.value = viewState.value.copy(quantity = str)
        updateValidity()
    }

    fun setPrice(str: String) {
        viewState.value = viewState.value.copy(price = str)
        updateValidity()
    }

    fun isCurrencyConvertible() : Boolean
    {
        return quotationDraftManager.isCurrencyDifferent(appSessionManager.profile.currencyCode)
    }

    /**
     * The form is valid only when all three fields are non-blank and quantity times price is above
     * zero. For example, quantity "0" with price "5" gives a total of 0.0 and stays invalid.
     */
    fun updateValidity() {
        val hasDescription = viewState.value.description.trim().isNotEmpty()
        val hasQuantity = viewState.value.quantity.trim().isNotEmpty()
        val hasPrice = viewState.value.price.trim().isNotEmpty()
        // The total is always recalculated so the displayed amount stays up to date
        val lineTotal = this.calculateTotal(viewState.value.quantity, viewState.value.price)
        this.isValid.value =
            lineTotal > 0.0
                    && hasQuantity
                    && hasDescription
                    && hasPrice
    }

    /**
     * Holds the fields exactly as typed, so parsing happens only when a total is computed or a
     * line is saved.
     */
    data class QuotationLineViewState(val description: String = "",
                                      val quantity: String = "",
                                      val price: String = "")
}
