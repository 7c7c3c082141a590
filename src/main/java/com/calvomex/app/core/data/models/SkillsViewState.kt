/*
 * Holds mandatory and bonus skill arrays. Its equals and hashCode compare array contents element
 * by element, not array identity.
 */
package com.calvomex.app.core.data.models

import com.calvomex.api.models.ClientProjectFreelancerSkill

data class SkillsViewState(
        val mandatorySkills: Array<ClientProjectFreelancerSkill>,
        val bonusSkills: Array<ClientProjectFreelancerSkill>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SkillsViewState) return false
        // contentEquals compares element by element in order, so the same skills in a different
        // order are not equal.
        if (!mandatorySkills.contentEquals(other.mandatorySkills)) return false
        if (!bonusSkills.contentEquals(other.bonusSkills)) return false
        return true
    }

    override fun hashCode(): Int {
        var result = mandatorySkills.contentHashCode()
        result = 31 * result + bonusSkills.contentHashCode()
        return result
    }
}
