/*
 * Feature flags, each carrying its own constant name as value.
 */
package com.calvomex.api.models

enum class FeatureName (val value: String) {
  _UNHANDLED ("_UNHANDLED"),
  MISSIONS_COUNTED_IN_HOURS ("MISSIONS_COUNTED_IN_HOURS"),
  FREELANCER_INVITATION ("FREELANCER_INVITATION");
}
