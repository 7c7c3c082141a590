/*
 * Pairs a message with a category and four visibility flags, each true unless the caller sets it
 * to false.
 */
package com.calvomex.app.core.data.models.tips

data class Tip(
    val message: MessageTip,
    val category: CategoryTip,
    val visibleForMalter: Boolean = true,
    val visibleForSuperMalter1: Boolean = true,
    val visibleForSuperMalter2: Boolean = true,
    val visibleForSuperMalter3: Boolean = true,
)
