/*
 * Turns a mission resource into two live values for the quote sheet: formatted quote lines and
 * whether the update button shows. setMission stores the mission and must run before
 * updateActionState is called on its own, since both update methods read the lateinit field. Only
 * fixed-price missions and fixed-price business proposals give lines or the button; any other
 * resource gives an empty list and a hidden button.
 */
package com.calvomex.features.mission.details.fixedpricedetails

import androidx.lifecycle.MutableLiveData
import app.core.extensions.formatCurrency
import app.core.extensions.formatDecimal
import com.calvomex.api.models.AbstractMissionResource
import com.calvomex.api.models.FixedPriceBusinessProposalResource
import com.calvomex.api.models.FixedPriceMissionResource
import com.calvomex.api.models.QuoteLineResource
import com.calvomex.api.models.getDescriptionSimpleOrEnriched
import common.ui.base.ErrorHandlingViewModel

class FixedPriceDetailViewModel : ErrorHandlingViewModel() {

    private lateinit var mission: AbstractMissionResource

    val quoteLines = MutableLiveData<List<QuoteLineViewState>>()
    val actionState = MutableLiveData<ActionViewState>()


    fun setMission(mission: AbstractMissionResource) {
        this.mission = mission
        updateQuoteLines()
        updateActionState()
    }

    fun updateActionState() {
        actionState.value = ActionViewState(
            showUpdateButton =
            when (val m = mission) {
                is FixedPriceMissionResource -> {
                    // A fixed-price mission offers the update button only when it can be amended
                    // and has no contract amendment yet; a business proposal always offers it.
                    m.canBeAmended && m.contractAmendment == null
                }
                is FixedPriceBusinessProposalResource -> {
                    true
                }
                else -> false
            }
        )
    }

    private fun updateQuoteLines(
    ) {

        val (currencyCode, lines) = when (val m = mission) {
            is FixedPriceMissionResource -> {
                m.currencyCode to m.fixedPriceDetails.lines
            }
            is FixedPriceBusinessProposalResource -> {
                m.currencyCode to m.fixedPriceDetails.lines
            }

            else -> "" to emptyArray<QuoteLineResource>()
        }

        // Each line total is quantity times unit price before tax; for example, quantity 2 and
        // unit price 15 give 30, formatted in the mission's currency. A null lines array gives an
        // empty list.
        quoteLines.value = lines?.map {
            QuoteLineViewState(
                description = it.getDescriptionSimpleOrEnriched(),
                priceWithoutTax = it.unitPrice.formatCurrency(currencyCode),
                quantityLabel = "x${it.quantity.formatDecimal()}",
                totalWithoutTaxes = (it.quantity * it.unitPrice).formatCurrency(
                    currencyCode
                )
            )
        } ?: listOf()

    }


    data class QuoteLineViewState(
        val description: String = "",
        val priceWithoutTax: String = "",
        val quantityLabel: String = "",
        val totalWithoutTaxes: String = "",

    )

    data class ActionViewState(
        val showUpdateButton: Boolean = false,
        )
}
