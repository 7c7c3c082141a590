/*
 * Carries the search query length and result count into share-confirmation tracking events.
 */
package features.messaging.shareprofile

import java.io.Serializable

data class ShareProfileConfirmationTrackingProperties(
    val lengthOfSearchQuery: Int,
    val numberOfSearchResults: Int
) : Serializable
