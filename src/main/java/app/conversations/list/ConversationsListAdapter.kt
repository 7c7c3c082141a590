/*
 * Binds a fixed list of conversations and client project offers into rows inflated from one shared
 * layout, and reports each tapped item to the listener. Each bind first resets the optional views,
 * because holders are recycled. It then fills the row according to the item's runtime type and
 * sets the relative time. Last, it applies read and archived styling and attaches the click
 * handler. Status badges are drawn with Compose inside the row's compose container, and item IDs
 * are derived from each item's self link.
 */
package app.conversations.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.recyclerview.widget.RecyclerView
import app.avatar.setClientOfferAvatar
import app.avatar.setCompanyAvatar
import app.avatar.setMemberAvatar
import app.avatar.setPlaceholderView
import app.binding.ProfileHeaderBinding
import app.core.extensions.applyPrimaryFont
import app.core.extensions.applySecondaryFont
import app.core.extensions.hide
import app.core.extensions.makeInvisible
import app.core.extensions.setAnimatedVisibility
import app.core.extensions.show
import com.calvomex.app.R.color as ColorRes
import com.calvomex.app.R.drawable as IconRes
import com.calvomex.app.R.string as StringRes
import com.calvomex.api.models.AbstractConversation
import com.calvomex.api.models.ClientProjectOffer
import com.calvomex.api.models.Conversation
import com.calvomex.api.models.ConversationStatus
import com.calvomex.api.models.ResourceLinks
import com.calvomex.api.models.User
import com.calvomex.app.core.data.models.conversations.getLabel
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.core.data.models.extensions.conversations.getBadgeBackgroundColorForConsolidatedStatusStatus
import com.calvomex.app.core.data.models.extensions.conversations.getBadgeLabelColorResourceForConsolidatedStatusStatus
import com.calvomex.app.core.data.models.extensions.conversations.getBadgeLabelForConsolidatedStatusStatus
import com.calvomex.app.core.data.models.extensions.conversations.getDisplayName
import com.calvomex.app.core.data.models.extensions.conversations.getLinkSelf
import com.calvomex.app.core.data.models.extensions.conversations.getSender
import com.calvomex.app.core.data.models.extensions.conversations.getSummary
import com.calvomex.app.core.data.models.extensions.user.selfLink
import androidx.core.content.ContextCompat
import app.ui.status.StatusTag
import com.calvomex.app.R.layout as LayoutIds
import androidx.compose.ui.res.colorResource
import unnamed.formatTimeAgo
import unnamed.setThemedContent
import java.util.Date
import java.util.UUID

class ConversationsListAdapter(
    var context: Context,
    private val conversations: List<AbstractConversation>,
    private val user: User?,
    private val listener: (conv: AbstractConversation) -> Unit
) :
    RecyclerView.Adapter<ConversationsListAdapter.ViewHolder>() {

    /**
     * The binding is created once per inflated view and reused on every later bind of that holder,
     * so every bind must overwrite or reset the views it touches.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ProfileHeaderBinding.bind(itemView)
    }

    /**
     * Called with no content, it replaces any previous badge with an empty composable. Binders use
     * this to clear the badge slot.
     */
    private fun setLayoutStatusContent(
        holder: ViewHolder,
        content: @Composable () -> Unit = {},
    ) = holder.binding.composeContent.setThemedContent { content() }

    private fun bindConversationMessage(
        holder: ViewHolder,
        conversation: Conversation,
    ) {
        // The sender is picked relative to the signed-in user's self link. With no user, null is
        // passed through to getSender.
        val sender = conversation.members.getSender(user?.selfLink)

        holder.binding.detailText.text = sender?.getDisplayName()

        // This clears the footer to an empty string when there is no last message, so a recycled
        // row never keeps the previous item's summary.
        holder.binding.footerText.text =
            if (conversation.lastMessage != null) conversation.getSummary(context) else ""
        holder.binding.titleText.text = sender?.company?.name
        // iconFirst was hidden by hideOptionalViews, so it must be shown again for conversations.
        holder.binding.iconFirst.run {
            this.setMemberAvatar(this.context, sender)
            show()
        }
        holder.binding.iconSecond.run {
            this.setCompanyAvatar(this@ConversationsListAdapter.context, sender?.company, true)
        }
        // A badge is only drawn when a background colour exists. The label colour falls back to
        // text_primary when the model gives none.
        conversation.getBadgeBackgroundColorForConsolidatedStatusStatus(context)?.let {
            setLayoutStatusContent(holder) {
                val label = conversation.consolidatedStatus.getLabel(context)
                val textColor = colorResource(
                    conversation.getBadgeLabelColorResourceForConsolidatedStatusStatus() ?: ColorRes.text_primary
                )
                StatusTag(
                    label = label,
                    backgroundColor = colorResource(it),
                    labelColor = textColor
                )
            }
        } ?: {
            // This lambda is only created, never invoked.
            setLayoutStatusContent(holder)
        }

    }

    private fun bindClientOfferMessage(
        holder: ViewHolder,
        clientProjectOffer: ClientProjectOffer,
    ) {
        // Offers always show a fixed sender label instead of a member name.
        holder.binding.detailText.text = context.getString(StringRes.client_offer_sender)
        holder.binding.footerText.text = clientProjectOffer.getSummary(context)
        holder.binding.subtitleText.text = clientProjectOffer.creationDate.formatTimeAgo(
            context,
            Date()
        )

        // The placeholder's colour comes from the offer title; its icon is inset by 4 dp.
        holder.binding.iconThird.run {
            this.setPlaceholderView(context = this.context,
                name = clientProjectOffer.title,
                padding = 4
            )
            show()
        }
        // The client's real photo is shown only when the offer is neither partially visible nor
        // anonymized and the client has a PHOTO link. All other cases get the placeholder
        // drawable.
        if (!clientProjectOffer.partiallyVisible && !clientProjectOffer.anonymized) {

            if (clientProjectOffer.client?.links?.findResource(ResourceLinks.PHOTO) != null) {
                holder.binding.iconFourth.run {
                    this.setClientOfferAvatar(context, clientProjectOffer.client)
                }
            } else {
                holder.binding.iconFourth.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        IconRes.client_avatar_placeholder,
                    )
                )
            }
        } else {
            holder.binding.iconFourth.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    IconRes.client_avatar_placeholder,
                )
            )
        }

        // All three avatar branches end here, so iconFourth is visible for every offer.
        holder.binding.iconFourth.show()
        // hideOptionalViews showed thirdPanel, so offers hide both company layouts here.
        holder.binding.thirdPanel.setAnimatedVisibility(false)
        holder.binding.sixthPanel.setAnimatedVisibility(false)

        clientProjectOffer.getBadgeBackgroundColorForConsolidatedStatusStatus(context)?.let {
            setLayoutStatusContent(holder) {
                val label = clientProjectOffer.getBadgeLabelForConsolidatedStatusStatus(context)
                val textColor = colorResource(
                    clientProjectOffer.getBadgeLabelColorResourceForConsolidatedStatusStatus() ?: ColorRes.text_primary
                )
                StatusTag(label = label, backgroundColor = colorResource(it), labelColor = textColor)
            }
        } ?: {
            // This lambda is only created, never invoked.
            setLayoutStatusContent(holder)
        }
        // This must run after the badge block. An archived offer has its badge replaced by empty
        // content even when a colour was found.
        clientProjectOffer.status?.let {
            if (it == ConversationStatus.ARCHIVED) {
                setLayoutStatusContent(holder)
            }
        }
    }

    /**
     * Puts the row into the baseline state both binders start from: all avatars hidden, badge
     * cleared, sixthPanel hidden and thirdPanel shown.
     */
    private fun hideOptionalViews(holder: ViewHolder) {
        holder.binding.iconFourth.hide()
        holder.binding.iconFirst.hide()
        holder.binding.iconThird.hide()
        setLayoutStatusContent(holder)
        holder.binding.sixthPanel.hide()
        holder.binding.thirdPanel.show()
    }

    /**
     * firstRow is made invisible rather than hidden, so it keeps its space. Read items get the
     * secondary font, and unread items get the primary font in text_primary.
     */
    private fun bindReadState(conversation: AbstractConversation, holder: ViewHolder) {
        if (conversation.read) {
            holder.binding.firstRow.makeInvisible()
            holder.binding.footerText.applySecondaryFont(context, ColorRes.text_secondary)
            holder.binding.detailText.applySecondaryFont(context, ColorRes.text_primary)
        } else {
            holder.binding.firstRow.show()
            holder.binding.footerText.applyPrimaryFont(context, ColorRes.text_primary)
            holder.binding.detailText.applyPrimaryFont(context, ColorRes.text_primary)
        }
        // This check runs after the read check, so an archived item always shows secondRow and
        // hides firstRow, whether it is read or unread.
        if (conversation.status == ConversationStatus.ARCHIVED) {
            holder.binding.secondRow.show()
            holder.binding.firstRow.makeInvisible()
        } else {
            holder.binding.secondRow.makeInvisible()
        }
    }

    /**
     * Every row uses the same layout, whatever the item type. attachToRoot is false because
     * RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.layout_conversation, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = conversations[position]
        // The reset must come before the type-specific binders, which only show the views their
        // item type needs.
        hideOptionalViews(holder)

        // An item that is neither type keeps the reset layout and gets only the subtitle, read
        // styling and click handler below.
        if (item is Conversation) {
            bindConversationMessage(holder, item)
        } else if (item is ClientProjectOffer) {
            bindClientOfferMessage(holder, item)
        }
        // This runs for every item after the type binder, so the subtitle always ends up showing
        // the last event date relative to the current time.
        holder.binding.subtitleText.text = item.lastEventDate.formatTimeAgo(context, Date())

        bindReadState(item, holder)

        // The lambda captures the item bound here, so a tap reports this item and does not look it
        // up by position.
        holder.itemView.setOnClickListener { listener(item) }
    }

    override fun getItemCount(): Int {
        return conversations.size
    }

    override fun getItemId(position: Int): Long {
        val item = conversations[position]
        // The href is hashed into a name-based UUID, and its upper 64 bits become the ID, so the
        // same self link always gives the same ID. An item without a self link throws here because
        // of the non-null assertion.
        return UUID.nameUUIDFromBytes(item.getLinkSelf()!!.href.toByteArray()).mostSignificantBits
    }
}
