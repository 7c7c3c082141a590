/*
 * Renders a project renewal conversation message from a ConversationProjectRenewalMessageResource
 * into an inflated ScreenOrderBinding layout that is attached directly to this view. All text,
 * visibility and child views are set once in init, so a new message needs a new view instance. The
 * creation date is exposed both as the resource's Date and as editable text in the binding's
 * nameText label, which the ConversationMessageView parent can set and show or hide.
 */
package messages.component

import android.content.Context
import java.util.Date
import android.view.LayoutInflater
import app.binding.ScreenOrderBinding
import app.core.extensions.bold
import app.core.extensions.hide
import app.core.extensions.toSpanned
import app.core.extensions.updateVisibility
import app.resource.ResourceConstants
import com.calvomex.app.R.plurals as ResourcePlurals
import com.calvomex.api.models.AbstractConversationMessage
import com.calvomex.api.models.ConversationProjectRenewalMessageResource
import ui.components.RequiredSkillView
import unnamed.formatDateShort

internal class ProjectRenewalMessageView(
    context: Context,
    val projectMessage: ConversationProjectRenewalMessageResource
) : ConversationMessageView(context) {

    val binding = ScreenOrderBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.labelText.setText(projectMessage.message)
        // An empty message hides the whole rootLayout rather than only the empty label, so the
        // text is still set but never shown in that case.
        if (projectMessage.message.isEmpty()) binding.rootLayout.hide()
        binding.typeText.setText(projectMessage.title)

        // The details block is all or nothing: if any one of start date, duration or on-site flag
        // is null, detailsLayout is hidden and none of the three lines is filled.
        if (projectMessage.startDate != null && projectMessage.duration != null && projectMessage.everyDayPresenceOnSiteRequired != null) {
            // Each detail line is a bolded label, formatted with an empty string as its argument,
            // followed by the value, then turned into a Spanned. For duration, the count picks the
            // plural form and is also its format argument, so a duration of 3 yields the plural
            // form for 3 with "3" filled in.
            binding.statusText.setText(
                ("${context.getString(ResourceConstants.projectMessageDuration, "").bold()}${
                    context.resources.getQuantityString(
                        ResourcePlurals.projectDuration,
                        projectMessage.duration!!,
                        projectMessage.duration
                    )
                }").toSpanned()
            )
            binding.totalText.setText(
                ("${context.getString(ResourceConstants.projectMessageStartDate, "").bold()}${projectMessage.startDate!!.formatDateShort()}").toSpanned()
            )
            // The boolean chooses between two separate strings rather than formatting the flag
            // itself.
            val resOnSiteRequired = if (projectMessage.everyDayPresenceOnSiteRequired!!) context.getString(
                ResourceConstants.projectMessageOnSiteRequired
            )
            else context.getString(ResourceConstants.projectMessageOnSiteNotRequired)
            binding.priceText.setText(
                ("${context.getString(ResourceConstants.projectMessageOnSitePresence, "").bold()}$resOnSiteRequired").toSpanned()
            )
            binding.detailsLayout.updateVisibility(true)
        } else binding.detailsLayout.updateVisibility(false)

        // One RequiredSkillView is added to iconLayout per skill. itemsLayout is then hidden when
        // the list is empty, so an empty skills section never shows.
        projectMessage.requiredSkills.forEach {
            binding.iconLayout.addView(RequiredSkillView(context, it))
        }
        binding.itemsLayout.updateVisibility(projectMessage.requiredSkills.isNotEmpty())
    }

    override val dateCreation: Date
        get() = projectMessage.creationDate

    override val message: AbstractConversationMessage
        get() = projectMessage

    /**
     * Reads back whatever text is currently in the date label, so the getter returns the last
     * value set, not the formatted creation date.
     */
    override var txtDateCreation: String
        get() = binding.nameText.labelText.text.toString()

        set(stringDate) {
        binding.nameText.labelText.text = stringDate
    }

    override fun setDateVisibility(isVisible: Boolean) {
        binding.nameText.labelText.updateVisibility(isVisible)
    }
}
