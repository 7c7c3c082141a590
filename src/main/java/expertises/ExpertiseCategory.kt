package expertises

import androidx.annotation.StringRes
import com.calvomex.app.R

/** The three kinds of expertise a freelancer edits, each with the title of its editor. */
enum class ExpertiseCategory(@StringRes val titleRes: Int) {
    FUNCTIONAL_SKILLS(R.string.profile_functional_skills_title),
    GLOBAL_SKILLS(R.string.global_skills_title),
    INDUSTRY_EXPERTISE(R.string.profile_industry_expertises_title),
}
