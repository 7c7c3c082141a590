package app.mission.filter

import com.calvomex.api.models.MissionItemResource

/** The categories and types a mission search asks for; null asks for all. */
class MissionFilter(
    val categories: Array<MissionItemResource.Category>? = null,
    val types: Array<MissionItemResource.Type>? = null,
)
