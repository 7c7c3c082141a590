/*
 * Renders a ProjectConversationMessage as a card whose fields are all filled once, in init, into
 * an inflated binding. Most rows join a bold label, fetched from a string resource with an empty
 * format argument, to a value and turn the result into spanned text. Skill chips, an attachment
 * list and a currency notice appear only when the message carries that data, and attachment taps
 * are passed to the onAttachmentClicked callback. setLayoutTitleVisibility lets the caller toggle
 * the info layout after construction.
 */
package messages.component

import android.content.Context
import android.view.LayoutInflater
import app.binding.ScreenDetailBinding
import app.core.extensions.bold
import app.core.extensions.toSpanned
import app.core.extensions.escapeHtml
import app.core.extensions.hide
import app.core.extensions.show
import app.core.extensions.updateVisibility
import app.currency.CurrencyFormatter
import com.calvomex.app.R
import com.calvomex.api.models.AbstractConversationMessage
import com.calvomex.api.models.AttachmentResource
import com.calvomex.api.models.ProjectConversationMessage
import com.calvomex.app.core.data.models.extensions.common.getLabel
import com.calvomex.app.core.data.models.extensions.conversations.getLabel
import com.calvomex.app.core.data.models.extensions.conversations.getStartDate
import ui.components.RequiredSkillView

class ProjectMessageView(
    context: Context,
    val projectMessage: ProjectConversationMessage,
    val onAttachmentClicked: (attachment: AttachmentResource) -> Unit,
    val freelancerCurrencyCode: String,
    val customerCurrencyCode: String?
) : ConversationMessageView(context) {

    override val message: AbstractConversationMessage
        get() = projectMessage
    override val dateCreation
        get() = projectMessage.creationDate
    /**
     * Attached to this view on inflation and declared above init, which reads it.
     */
    val binding: ScreenDetailBinding =
        ScreenDetailBinding.inflate(LayoutInflater.from(context), this, true)

    override fun setDateVisibility(visible: Boolean) = binding.nameText.labelText.updateVisibility(visible)

    override var txtDateCreation: String
        get() = binding.nameText.labelText.text.toString()
        set(value) {
            binding.nameText.labelText.text = value
        }

    init {
        binding.descriptionText.text = projectMessage.message
        binding.titleText.text = projectMessage.title
        // A null durationChoice leaves only the bold label, because the missing value is replaced
        // by an empty string before the join.
        binding.labelText.text =
            "${context.getString(R.string.project_message_duration, "").bold()}${projectMessage.durationChoice?.getLabel(
                context) ?: ""}".toSpanned()
        binding.dateText.text =
            "${context.getString(R.string.project_message_expected_start, "").bold()}${projectMessage.startDate?.getStartDate(
                context) ?: ""}".toSpanned()
        // A null presence flag counts as false and selects the not-required text.
        val locationStringResource: String =
            if (projectMessage.everyDayPresenceOnSiteRequired == true) context.getString(R.string.project_message_presence_required) else context.getString(R.string.project_message_presence_not_required)
        binding.typeText.text =
            "${context.getString(R.string.project_message_presence_on_site, "").bold()}$locationStringResource".toSpanned()

        // UNKNOWN hides the days row instead of showing an empty value; any other value calls
        // show() so the row appears whatever its inflated state.
        if (projectMessage.workingDays == ProjectConversationMessage.WorkingDays.UNKNOWN) {
            binding.amountText.hide()
        } else {
            binding.amountText.show()
            binding.amountText.text =
                "${context.getString(R.string.project_message_days_per_week, "").bold()}${projectMessage.workingDays.getLabel(context)}".toSpanned()
        }

        projectMessage.requiredSkills.forEach {
            val internalLayout =
                RequiredSkillView(context, it)
            binding.iconLayout.addView(internalLayout)
        }
        // These chips use RequiredSkillView's two-argument constructor, with no style; the details
        // layout shows only when at least one chip was added.
        binding.detailsLayout.updateVisibility(projectMessage.requiredSkills.isNotEmpty())

        // Null and empty attachment lists are treated alike, building no list and hiding
        // panelLayout; otherwise a single non-inverted AttachmentListView holding every attachment
        // is added to bodyLayout.
        if (!projectMessage.attachments.isNullOrEmpty()) {
            val internalLayout = AttachmentListView(
                context,
                projectMessage.attachments!!,
                inverted = false,
                onAttachmentClicked = onAttachmentClicked,
            ).apply { setColor(R.color.attachment_background) }
            binding.bodyLayout.addView(internalLayout)
        } else {
            binding.panelLayout.updateVisibility(false)
        }
        binding.priceText.text =
            "${context.getString(R.string.project_message_obfuscated_info)} ${context.getString(R.string.project_message_obfuscated_hint)}"

        // Both strings above are always set, but the panel shows only when the message's flag is
        // exactly true; null or false hide it.
        binding.pricePanel.updateVisibility(projectMessage.hasObfuscatedContent == true)

        // With no customer currency nothing here is set and optionsLayout keeps its inflated
        // state; otherwise the currency label goes through escapeHtml before spanning, and
        // optionsLayout shows only when the codes differ, e.g. USD against EUR.
        if (customerCurrencyCode != null) {
            binding.statusText.text =
                ("${context.getString(R.string.project_message_customer_currency, "").bold()}${CurrencyFormatter.getCurrencyLabel(customerCurrencyCode).escapeHtml()}").toSpanned()
            binding.totalText.text = CurrencyFormatter.getCurrencyDescription(context, freelancerCurrencyCode)
            binding.optionsLayout.updateVisibility(customerCurrencyCode != freelancerCurrencyCode)
        }

    }

    /**
     * Only toggles infoLayout, which init never touches, so its starting visibility is whatever
     * the layout inflates.
     */
    fun setLayoutTitleVisibility(visible: Boolean) = binding.infoLayout.updateVisibility(visible)

}
