/*
 * Describes a downloadable document as an API resource: its kind comes from the nested Type enum,
 * and its links are exposed through the ApiResource links property.
 */
package com.calvomex.api.models

public data class DownloadableDocument (

    val type: DownloadableDocument.Type,

    val _links: kotlin.Array<ResourceLink>

) : ApiResource {

    /**
     * Returns the constructor's _links array itself, so links and _links always refer to the same
     * array.
     */
    override val links: Array<ResourceLink> get() = _links

    /**
     *
     * Values: _UNHANDLED,PROPOSAL,ORDER,ORDER_LOT,REGULAR_INVOICE,FREELANCER_FEES_INVOICE
     */
    public enum class Type(public val value: kotlin.String) {
        _UNHANDLED("_UNHANDLED"),
        PROPOSAL("PROPOSAL"),
        ORDER("ORDER"),
        ORDER_LOT("ORDER_LOT"),
        REGULAR_INVOICE("REGULAR_INVOICE"),
        FREELANCER_FEES_INVOICE("FREELANCER_FEES_INVOICE"),
    }

}
