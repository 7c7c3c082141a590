/*
 * Immutable header state. Only description and enrichedTextDescription may be null, and
 * matchingScore has no range enforced here.
 */
package com.calvomex.app.core.data.models

data class HeaderViewState(
    val title: String,
    val mainInfos: String,
    val description: String?,
    val enrichedTextDescription: String?,
    val matchingScore: Int,
    val isPartiallyVisible: Boolean,
    val txtClientProjectOfferWorkflowDescription: String,
    val showUploadCV: Boolean,
    val showCurrencySection: Boolean,
    val currencyExplanation: String,
)
