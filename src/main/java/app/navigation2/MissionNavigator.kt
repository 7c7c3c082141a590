/*
 * Declares the navigation mission screens may request: target actions, mission items, lots,
 * details, summaries, reviews, categories, link choices and closing the mission screen. Several
 * methods report back through callbacks taking a ResourceLink, others through an
 * ActivityResultLauncher. createMissionTargetAction is the only method returning a value, a
 * MissionTargetAction pairing a target type with optional links, which openMissionTargetAction
 * then takes.
 */
package app.navigation2

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.calvomex.api.models.AbstractMissionResource
import com.calvomex.api.models.MissionItemAction
import com.calvomex.api.models.MissionItemResource
import com.calvomex.api.models.ResourceLink
import com.calvomex.api.models.missions.MissionLotResource

interface MissionNavigator {
    /**
     * Maps an action id and two link arrays to a MissionTargetAction; the returned action may
     * carry UNKNOWN as its type and null links, as the data class allows.
     */
    fun createMissionTargetAction(id: MissionItemAction.ActionId, fallbackLinks: Array<ResourceLink>, links: Array<ResourceLink>): MissionTargetAction
    fun openMissionTargetAction(context: Context, action: MissionTargetAction, onLinkSelected: (link: ResourceLink) -> Unit)
    fun openMissionItemDetails(context: Context, resource: MissionItemResource)
    fun openMissionForResult(context: Context, launcher: ActivityResultLauncher<Intent>)
    fun openMissionCompletion(context: Context, onCompleted: () -> Unit)
    fun openMissionDetails(context: Context, missionContentLink: AbstractMissionResource)
    fun openMissionChoice(context: Context, chosableItem: AbstractMissionResource, onLinkSelected: (link: ResourceLink) -> Unit)
    fun openMissionReview(context: Context, launcher: ActivityResultLauncher<Intent>)
    fun openMissionLot(context: Context, launcher: ActivityResultLauncher<Intent>, resource: AbstractMissionResource, element: MissionLotResource)
    fun openMissionItem(context: Context, item: MissionItemResource, launcher: ActivityResultLauncher<Intent>, onLinkSelected: (link: ResourceLink) -> Unit)

    fun openMissionLinkPair(context: Context, link1: ResourceLink, link2: ResourceLink)
    fun openMissionWithCallback(context: Context, resource: AbstractMissionResource, callback: () -> Unit)

    fun openMissionLinkChoice(context: Context, target: ResourceLink, onLinkSelected: (link: ResourceLink) -> Unit)

    /**
     * Open the summary view of a mission
     */
    fun openMissionSummary(context: Context, missionContentLink: AbstractMissionResource)

    fun openMissionTarget(context: Context, link: ResourceLink)
    fun closeMissionScreen(context: Context)
    fun openMissionLink(context: Context, link: ResourceLink)
    fun openMissionResource(context: Context, resource: AbstractMissionResource)

    fun openMissionCategory(context: Context, category: MissionItemResource.Category?, type: MissionItemResource.Type?, query: String, isEntryPoint: Boolean)

    // Nav constants
    companion object {
        // Extra keys shared by mission screens; being plain vals rather than const, Java callers
        // read them through Companion getters.
        val customerLinkKey = "customerLink"
        val draftModeKey = "draftMode"
    }

    /**
     * Because links is an Array, the generated equals and hashCode compare it by reference, so two
     * actions with equal link contents are not equal.
     */
    data class MissionTargetAction(
            val type: MissionTargetType,
            val links: Array<ResourceLink>? = null
    )

    enum class MissionTargetType {
        UPDATE_DRAFT, CONVERSATION_FOR_ASKING_REVIEW, MISSION_COMPLETION, CLIENT_APPRAISAL, UNKNOWN
    }
}
