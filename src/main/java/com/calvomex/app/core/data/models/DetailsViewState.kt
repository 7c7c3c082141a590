/*
 * Holds detail rows in an Array, so the generated equals compares by reference, not contents.
 */
package com.calvomex.app.core.data.models

data class DetailsViewState(
    val details: Array<ClientOfferDetailItem>,
)
