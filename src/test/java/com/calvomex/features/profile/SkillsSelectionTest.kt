/*
 * Takes two view models straight from the Koin graph of ProfileScreens, with no screen shown. The
 * test adds the same skill twice in different forms and checks that the selected list keeps only
 * the first form.
 */
package com.calvomex.features.profile

import com.calvomex.features.profile.signup.steps.skills.SignupStepSkillsViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profile.expertises.FreelancerProfileGlobalSkillsViewModel

/** Choosing skills: one chosen again in another form (case, spaces, accents) is listed once, as it is kept once. */
@RunWith(RobolectricTestRunner::class)
class SkillsSelectionTest {

    private val screens = ProfileScreens()

    @After
    fun stop() = screens.stop()

    @Test
    fun theProfilesSkillsListASkillChosenAgainOnce() {
        val skills = screens.koin.get<FreelancerProfileGlobalSkillsViewModel>()
        skills.addSkill("Kotlin")
        skills.addSkill(" kotlin ")
        // "Kotlin" and " kotlin " differ only in case and surrounding spaces, so after the second
        // add the list still holds just the first entry.
        assertEquals(listOf("Kotlin"), skills.selectedLabels.value)
    }

    @Test
    fun theSignupStepListsATagChosenAgainOnce() {
        val step = screens.koin.get<SignupStepSkillsViewModel>()
        step.addTag("Café")
        step.addTag("cafe ")
        // "cafe " differs from "Café" by case, accent and a trailing space; the list keeps the
        // first spelling only.
        assertEquals(listOf("Café"), step.selectedTagsState.value)
    }
}
