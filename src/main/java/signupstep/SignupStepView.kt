package signupstep

/**
 * A step screen of the legacy profile-creation wizard (SignupCreateProfileViewModel.createStepView).
 * Written from its callers: the wizard's steps, in [Step].
 */
interface SignupStepView {
    enum class Step { PROFILE_HEADLINE, CATEGORY, EXPERIENCE, SKILLS, DAILY_RATE, LOCATION, LANGUAGES }
}
