/*
 * Immutable title and description pair, used as one entry of DetailsViewState.details.
 */
package com.calvomex.app.core.data.models

data class ClientOfferDetailItem(val title: String, val description: String)
