/*
 * Fills an inflated detail panel with a client's project offer: a header with title and
 * description, main infos and currency explanation, offer details, required skills and company
 * info. Every value is derived from clientProjectOffer once, in the init block, through the
 * getHeader, getDetails, getSkills and getCompany helpers. The views are not refreshed afterwards.
 * Tapping the first row opens the client detail bottom sheet through the callback.
 */
package messages.component

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Text
import app.avatar.setCompanyAvatar
import app.binding.DetailPanelBinding
import app.dortelor.views.ClientOfferDetailsView
import app.core.extensions.onClick
import app.core.extensions.updateVisibility
import app.core.extensions.showReadMore
import app.ui.TextStyles
import com.calvomex.api.models.AbstractConversationMessage
import com.calvomex.api.models.ClientProjectOffer
import com.calvomex.app.core.data.models.extensions.company.getSkills
import com.calvomex.app.core.data.models.extensions.conversations.getCompany
import com.calvomex.app.core.data.models.extensions.conversations.getDetails
import com.calvomex.app.core.data.models.extensions.conversations.getHeader
import java.util.Date
import ui.components.MarkdownVisualTransformer
import ui.components.RequiredSkillView
import unnamed.setThemedContent

class ClientProjectOfferView(
    context: Context,
    val clientProjectOffer: ClientProjectOffer,
    val showCurrencySection: Boolean,
    val currencyExplanation: String,
    val openBottomSheetClientDetail: () -> Unit
) : ConversationMessageView(context) {

    override val dateCreation: Date get() = TODO("Not yet implemented")

    override var txtDateCreation: String
        get() = TODO("Not yet implemented")
        set(value) {
            TODO("Not yet implemented")
        }
    override val message: AbstractConversationMessage get() = TODO("Not yet implemented")
    override fun setDateVisibility(visible: Boolean) {
        TODO("Not yet implemented")
    }

    val binding: DetailPanelBinding = DetailPanelBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Only toggles the title text. The other rows keep the visibility that init gave them.
     */
    fun setProjectTitleVisibility(visible: Boolean) {
        binding.footnoteText.updateVisibility(visible)
    }

    /**
     * Must stay declared above the init block that reads it, since Kotlin runs property
     * initializers and init blocks in declaration order. The same holds for binding.
     */
    private val header = clientProjectOffer.getHeader(context, showCurrencySection, currencyExplanation)

    init {
        binding.footnoteText.text = header.title

        // Prefers the enriched description. When it is present and non-empty, it is rendered as
        // markdown in selectable Compose text and valueText is hidden. Otherwise the plain
        // description, or an empty string if it is null, goes into valueText with read-more
        // handling. In both cases the chosen view shows only when the header is not partially
        // visible.
        if (header.enrichedTextDescription != null && header.enrichedTextDescription!!.isNotEmpty()) {
            this.binding.composeHeader.setThemedContent {
                SelectionContainer {
                    val transformer = MarkdownVisualTransformer.build()
                    Text(
                        text = transformer.toAnnotated(header.enrichedTextDescription!!),
                        style = TextStyles.regularStyle
                    )
                }
            }
            this.binding.valueText.updateVisibility(false)
            this.binding.composeHeader.updateVisibility(!header.isPartiallyVisible)
        } else {
            this.binding.valueText.showReadMore(context, header.description ?: "")
            this.binding.valueText.updateVisibility(!header.isPartiallyVisible)
            this.binding.composeHeader.updateVisibility(false)
        }

        binding.captionFive.text = header.mainInfos
        // secondRow follows the opposite rule: it shows only for a partially visible header.
        binding.secondRow.updateVisibility(header.isPartiallyVisible)

        binding.captionFour.text = header.currencyExplanation
        binding.headerRow.updateVisibility(header.showCurrencySection)

        val details = clientProjectOffer.getDetails(context)

        // Clears whatever the inflated layout put in imageRow, so the details view is its only
        // child.
        binding.imageRow.removeAllViews()
        binding.imageRow.addView(ClientOfferDetailsView(context, details.details))

        val skills = clientProjectOffer.projectDetails.getSkills()
        // The skills row shows if either list is non-empty. Mandatory tags are added before bonus
        // tags, so they come first in the flex container.
        binding.fifthRow.updateVisibility(skills.mandatorySkills.isNotEmpty() || skills.bonusSkills.isNotEmpty())
        binding.flexTags.removeAllViews()
        for (requiredSkill in skills.mandatorySkills) {
            binding.flexTags.addView(RequiredSkillView(context, requiredSkill.label, RequiredSkillView.Style.MANDATORY))
        }
        for (requiredSkill in skills.bonusSkills) {
            binding.flexTags.addView(RequiredSkillView(context, requiredSkill.label, RequiredSkillView.Style.BONUS))
        }

        val company = clientProjectOffer.getCompany(context)
        binding.captionThree.text = company.title
        binding.captionOne.text = company.area
        binding.captionTwo.text = company.area

        binding.iconView.setCompanyAvatar(context, company.company, true)

        binding.firstRow.onClick {
            openBottomSheetClientDetail()
        }

        // thirdRow and fourthRow never show together: thirdRow is for a fully visible company and
        // fourthRow for a partially visible one.
        binding.thirdRow.updateVisibility(!company.isPartiallyVisible)
        binding.fourthRow.updateVisibility(company.isPartiallyVisible)
    }
}
