package signup

import signupstep.SignupStepView

/**
 * A step screen of the legacy signup wizards: profile creation and profile completion.
 * Written from its implementers and callers. Only the completion steps name their [StepType] and act on
 * continue; the creation steps report through their callbacks.
 */
interface SignupStep : SignupStepView {
    enum class StepType { PROFILE_PHOTO, PROFILE_DESCRIPTION, PHONE_NUMBER, MATURITY, SEARCH_ENGINES_INDEXATION }

    fun getStepType(): StepType? = null

    fun onContinue() {}
}
