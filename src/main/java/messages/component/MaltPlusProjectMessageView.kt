/*
 * Renders one project conversation message as a card: the init block fills the inflated binding
 * with the body text, title, skill chips and currency notice, then calls populateDetails to append
 * a table of offer details. The date label lives in the binding and is read and written through
 * the overridden txtDateCreation and setDateVisibility. populateDetails appends to the shared
 * details list and adds a new ClientOfferDetailsView each time it runs, so it expects a single
 * call, the one made from init.
 */
package messages.component

import android.content.Context
import android.view.LayoutInflater
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Text
import app.binding.ScreenProfileBinding
import app.dortelor.views.ClientOfferDetailsView
import app.core.extensions.hide
import app.core.extensions.show
import app.core.extensions.showReadMore
import app.core.extensions.updateVisibility
import com.calvomex.app.R
import app.ui.TextStyles
import com.calvomex.api.models.AbstractConversationMessage
import com.calvomex.api.models.MaltPlusProjectConversationMessage
import com.calvomex.api.models.StartDate
import com.calvomex.api.models.StartDateFlexibility
import com.calvomex.app.core.data.models.ClientOfferDetailItem
import com.calvomex.app.core.data.models.extensions.clientoffer.getLocationDetailLabel
import com.calvomex.app.core.data.models.extensions.company.getDisplayFreelancerRateLabel
import com.calvomex.app.core.data.models.extensions.company.getLabel
import com.calvomex.app.core.data.models.extensions.conversations.getDuration
import com.calvomex.app.core.data.models.extensions.conversations.getLocationDetails
import com.calvomex.app.core.data.models.extensions.conversations.getStartDate
import ui.components.MarkdownVisualTransformer
import ui.components.RequiredSkillView
import unnamed.setThemedContent

/**
 * freelancerCurrencyCode is always given; customerCurrencyCode may be null, in which case only the
 * daily rate's own currency can drive the currency notice.
 */
class MaltPlusProjectMessageView(
    context: Context,
    val projectMessage: MaltPlusProjectConversationMessage,
    val freelancerCurrencyCode: String,
    val customerCurrencyCode: String?
    ) : ConversationMessageView(context) {

    override val message: AbstractConversationMessage
        get() = projectMessage
    override val dateCreation
        get() = projectMessage.creationDate
    /**
     * Inflated with attachToParent true, so the layout becomes this view's child at construction;
     * it is declared above init because initialisers and init blocks run top to bottom, and init
     * reads every view through it.
     */
    val binding: ScreenProfileBinding =
        ScreenProfileBinding.inflate(LayoutInflater.from(context), this, true)

    override fun setDateVisibility(visible: Boolean) = binding.nameText.labelText.updateVisibility(visible)

    /**
     * Backed by the label view rather than a field, so the getter returns whatever text the view
     * currently holds, including its inflated default before any set.
     */
    override var txtDateCreation: String
        get() = binding.nameText.labelText.text.toString()
        set(value) {
            binding.nameText.labelText.text = value
        }

    /**
     * Must stay above init: populateDetails, called from init, adds to this list, and a list
     * declared below init would not yet exist at that call.
     */
    val details = mutableListOf<ClientOfferDetailItem>()

    init {

        // Enriched text wins only when non-null and non-empty; an empty string falls through to
        // the plain message, so exactly one of subtitleText and composeView ends up visible.
        if (!projectMessage.enrichedTextMessage.isNullOrEmpty()) {
            binding.composeView.setThemedContent {
                SelectionContainer {
                    // The markdown is turned into an annotated string inside SelectionContainer,
                    // so the rendered text can be selected by the user.
                    Text(
                        MarkdownVisualTransformer.build().toAnnotated(projectMessage.enrichedTextMessage!!),
                        style = TextStyles.body()
                    )
                }
            }
            binding.subtitleText.hide()
            binding.composeView.show()
        } else {
            binding.subtitleText.showReadMore(context, projectMessage.message)
            binding.subtitleText.show()
            binding.composeView.hide()
        }

        binding.priceText.text = projectMessage.title

        // Mandatory skills are added before bonus skills, so they come first in iconLayout.
        projectMessage.requiredSkills.forEach {
            val internalLayout =
                RequiredSkillView(
                    context,
                    it,
                    RequiredSkillView.Style.MANDATORY
                )
            binding.iconLayout.addView(internalLayout)
        }

        projectMessage.bonusSkills.forEach {
            val internalLayout =
                RequiredSkillView(
                    context,
                    it,
                    RequiredSkillView.Style.BONUS
                )
            binding.iconLayout.addView(internalLayout)
        }

        // The footer is hidden only when both skill lists are empty; a single chip of either kind
        // keeps it shown.
        binding.footerLayout.updateVisibility(
            projectMessage.requiredSkills.isNotEmpty() ||
                    projectMessage.bonusSkills.isNotEmpty()
        )

        // The daily rate's own currency takes precedence over the customer's. The notice shows
        // only when that currency differs from the freelancer's, e.g. a rate in GBP for a EUR
        // freelancer. When both are null, titleText and pricePanel keep their inflated state.
        if (projectMessage.freelancerDailyRate != null) {
            // If the rate and the freelancer are both in EUR, the text is still set but the panel
            // is hidden.
            binding.titleText.text =
                convertCurrency(freelancerCurrencyCode, projectMessage.freelancerDailyRate!!.currencyCode)
            binding.pricePanel.updateVisibility(projectMessage.freelancerDailyRate!!.currencyCode != freelancerCurrencyCode)
        } else if (customerCurrencyCode != null) {
            // Reached only when there is no daily rate; the same comparison then runs against the
            // customer's currency.
            binding.titleText.text = convertCurrency(freelancerCurrencyCode, customerCurrencyCode)
            binding.pricePanel.updateVisibility(customerCurrencyCode != freelancerCurrencyCode)
        }
        populateDetails()
    }

    /**
     * Builds six rows in a fixed order, frequency, start, remote, duration, city and rate, each
     * pairing a string-resource title with a value from the message; the city falls back to "-"
     * when the address or its city is null.
     */
    fun populateDetails() {

        // Frequency
        details.add(
            ClientOfferDetailItem(
                context.getString(R.string.client_offer_detail_frequency_title),
                projectMessage.frequency.getLabel(context)
            )
        )

        // StartDate
        val startDate = if (projectMessage.startDateType != null) StartDate(
            projectMessage.startDateType!!,
            projectMessage.startDateFlexibility ?: StartDateFlexibility._UNHANDLED,
            projectMessage.startDate,
            projectMessage.endDate
        ).getStartDate(context) ?: "" else ""
        // The start row is always added: without a startDateType, or when getStartDate returns
        // null, its value is the empty string, and a missing flexibility becomes _UNHANDLED so
        // StartDate can still be built.
        details.add(ClientOfferDetailItem(context.getString(R.string.client_offer_detail_begin_title), startDate))

        // Location
        details.add(
            ClientOfferDetailItem(
                context.getString(R.string.client_offer_detail_remote_title),
                projectMessage.getLocationDetails().getLocationDetailLabel(context)
            )
        )

        // Duration
        details.add(
            ClientOfferDetailItem(
                context.getString(R.string.client_offer_detail_duration_title),
                projectMessage.getDuration().getLabel(context)
            )
        )

        // City
        details.add(
            ClientOfferDetailItem(
                context.getString(R.string.client_offer_detail_location_title),
                projectMessage.address?.city ?: "-"
            )
        )

        // Freelancer Rate
        val freelancerRate = projectMessage.getDisplayFreelancerRateLabel(context)
        // The rate label is derived from the message and context alone, so it does not depend on
        // which currency branch ran in init.
        details.add(
            ClientOfferDetailItem(
                context.getString(R.string.client_offer_detail_rate_title),
                freelancerRate
            )
        )

        // The list goes in as one array, giving one view that holds every row.
        binding.contentLayout.addView(ClientOfferDetailsView(context, details.toTypedArray()))
    }

}
