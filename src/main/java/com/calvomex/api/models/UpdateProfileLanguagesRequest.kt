/*
 * Request body carrying profile languages, each entry a LanguageAndLevelRequest.
 */
package com.calvomex.api.models

data class UpdateProfileLanguagesRequest(
        val languages: Array<LanguageAndLevelRequest>
) : ApiRequest
