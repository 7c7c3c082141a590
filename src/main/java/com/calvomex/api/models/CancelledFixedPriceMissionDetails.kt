/*
 * Records the cancel date of a fixed-price mission. The state and links go to the parent class,
 * and the details type is always fixed to CANCELLED.
 */
package com.calvomex.api.models

import java.util.Date

open class CancelledFixedPriceMissionDetails(val cancelDate: Date,
                                             state: MissionState,
                                             _links: Array<ResourceLink>)
  : FixedPriceMissionCurrentStateDetails(
    state,
    FixedPriceMissionCurrentStateDetailsType.CANCELLED,
    _links
) {
  override val links: Array<ResourceLink> get() {
    return _links
  }
}
