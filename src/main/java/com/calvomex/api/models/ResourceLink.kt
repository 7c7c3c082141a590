package com.calvomex.api.models

import java.io.Serializable

/**
 * REST resource specific [ResourceReference] enriched with API specifics.
 */
data class ResourceLink(
        /**
         * Hypermedia link relation
         */
        val rel: String,
        /**
         * Resource absolute URI [ResourceReference.uri]
         */
        val href: String,
        /**
         * Tidy list of several related resource links
         */
        val context: Array<ResourceLink>,
        /**
         * [TemplateParameter]s array if the link is templated
         */
        val parameters: Array<TemplateParameter>? = null,
        /**
         * HTTP verb to use when interacting with the referenced resource
         */
        val type: Type? = null
): Serializable {
        /**
         * HTTP method.
         */
        enum class Type(val value: String) {
                /**
                 * Unlike every other constant, this value is not an HTTP method name. Each value
                 * spells its constant name exactly, so a lookup by name or by value finds the same
                 * constant.
                 */
                _UNHANDLED("_UNHANDLED"),

                /** asks for a response to be sent back*/
                GET("GET"),

                /** response will not have a body*/
                HEAD("HEAD"),

                /** submitting data to be processed*/
                POST("POST"),

                /** upload a file or update a resource with new data*/
                PUT("PUT"),

                /**  modifying part of data*/
                PATCH("PATCH"),

                /**
                 * deletes the resource
                 */
                DELETE("DELETE"),

                /**  asks for the list of methods supported*/
                OPTIONS("OPTIONS"),

                /**
                 * The semicolon closes the constant list; it is optional now but needed before any
                 * member added to this enum.
                 */
                TRACE("TRACE");
        }
}
