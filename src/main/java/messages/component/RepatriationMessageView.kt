/*
 * Shows a project offer message as a card inflated from ScreenCartBinding, with the title and
 * content set in init and then a fixed set of offer details. populateDetails turns the start date,
 * duration, frequency and rate into title and label pairs and adds them as one details view. It
 * also converts the rate between the project's currency and the freelancer's. The date, message
 * and visibility members map the base class contract onto the card's nameText label.
 */
package messages.component

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import com.calvomex.api.models.AbstractConversationMessage
import com.calvomex.api.models.RepatriationProjectConversationMessage
import com.calvomex.app.R
import app.binding.ScreenCartBinding
import app.dortelor.views.ClientOfferDetailsView
import com.calvomex.app.core.data.models.ClientOfferDetailItem
import com.calvomex.app.core.data.models.extensions.company.getDisplayFreelancerRateLabel
import com.calvomex.app.core.data.models.extensions.conversations.getDurationLabel
import app.core.extensions.updateVisibility
import java.util.Date
import unnamed.formatMonthYearLong
import unnamed.frequencyLabel

@SuppressLint("ViewConstructor")
class RepatriationMessageView(
        context: Context,
        val projectMessage: RepatriationProjectConversationMessage,
        val freelancerCurrencyCode: String
) : ConversationMessageView(context) {
    /**
     * Inflated with attachToRoot true, so the card's views are children of this view before init
     * reads them.
     */
    val binding: ScreenCartBinding = ScreenCartBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Each populateDetails call appends four items here and adds one more details view; init calls
     * it once.
     */
    val details: MutableList<ClientOfferDetailItem> = mutableListOf()

    init {
        binding.priceText.text = projectMessage.title
        binding.subtitleText.text = projectMessage.content
        populateDetails()
    }

    /**
     * Item order is fixed as start date, duration, frequency, rate, and ClientOfferDetailsView
     * receives them in that order.
     */
    fun populateDetails() {
        var title: String = context.getString(R.string.offer_detail_begin_title)
        var label = projectMessage.requiredStartDate.formatMonthYearLong()

        details.add(ClientOfferDetailItem(title, label))

        title = context.getString(R.string.offer_detail_duration_title)
        label = projectMessage.getDurationLabel(context)
        details.add(ClientOfferDetailItem(title, label))

        title = context.getString(R.string.offer_detail_frequency_title)
        label = projectMessage.frequency.frequencyLabel(context)
        details.add(ClientOfferDetailItem(title, label))

        title = context.getString(R.string.offer_detail_rate_title)
        label = projectMessage.getDisplayFreelancerRateLabel(context)
        details.add(ClientOfferDetailItem(title, label))

        binding.boardLayout.addView(ClientOfferDetailsView(context, details.toTypedArray()))

        // Conversion needs both a rate and a currency. Otherwise titleText and pricePanel are
        // left as the layout defines them.
        if (projectMessage.dailyFreelancerRate != null && projectMessage.currencyCode != null) {
            binding.titleText.text = convertCurrency(freelancerCurrencyCode, projectMessage.currencyCode!!)
            // pricePanel is shown only when the two currencies differ, e.g. a EUR project for a
            // USD freelancer shows it, while EUR for EUR hides it.
            binding.pricePanel.updateVisibility(projectMessage.currencyCode != freelancerCurrencyCode)
        }

        // Skipped when null, so noteText then keeps its layout text.
        if (projectMessage.description != null) {
            binding.noteText.text = projectMessage.description
        }

        // Hidden when there is no description, so noteText is then never shown.
        binding.summaryLayout.updateVisibility(projectMessage.description != null)
    }

    override val dateCreation: Date
        get() = projectMessage.creationDate

    /**
     * The date is held in nameText.labelText, the same label that setDateVisibility toggles.
     */
    override var txtDateCreation: String
        get() = binding.nameText.labelText.text.toString()

        set(stringDate) {
        binding.nameText.labelText.text = stringDate
    }

    override val message: AbstractConversationMessage
        get() = projectMessage

    override fun setDateVisibility(visible: Boolean) {
        binding.nameText.labelText.updateVisibility(visible)
    }
}
