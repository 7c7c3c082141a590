/*
 * Skill levels, each carrying its own constant name as string value.
 */
package com.calvomex.api.models

enum class ExpertiseLevel (val value: String) {
  _UNHANDLED ("_UNHANDLED"),
  NONE ("NONE"),
  BEGINNER ("BEGINNER"),
  INTERMEDIATE ("INTERMEDIATE"),
  ADVANCED ("ADVANCED");
}
