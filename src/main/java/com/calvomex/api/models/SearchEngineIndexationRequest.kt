package com.calvomex.api.models

/**
 * Request used to turn profile search engine indexation on or off.
 */
data class SearchEngineIndexationRequest(
        /**
         * The value indicating whether profile should be indexed by search engines or not.
         */
        val indexable: Boolean
): ApiRequest
