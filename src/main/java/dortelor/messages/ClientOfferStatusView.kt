/*
 * Renders an offer's status banner as a custom `LinearLayout` that is built only through its
 * four-argument constructor. The constructor inflates the status layout into itself and picks a
 * title, a description and three drawables from the offer status and workflow. It then applies the
 * archived override and finally the manager-message override, so a later step replaces earlier
 * choices. The chosen values stay in the public fields, but they are copied to the child views
 * only once, at the end of the constructor.
 */
package dortelor.messages

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.core.extensions.hide
import androidx.core.content.ContextCompat
import com.calvomex.api.models.ClientProjectOffer
import com.calvomex.api.models.ClientProjectOfferWorkflow
import com.calvomex.api.models.OfferMessage
import com.calvomex.api.models.ResourceLinks
import com.calvomex.app.core.data.models.extensions.clientoffer.getContentMessage
import com.calvomex.app.core.data.models.extensions.common.findResource
import com.calvomex.app.R.drawable as DrawableIds
import com.calvomex.app.R.id as Ids
import com.calvomex.app.R.layout as LayoutIds
import com.calvomex.app.R.string as StringIds
import java.util.NoSuchElementException
import timber.log.Timber

class ClientOfferStatusView : LinearLayout {

    /**
     * Default values; a status that matches no branch keeps an empty title and description and the
     * neutral drawables.
     */
    var title: String = ""
    var description: String = ""
    var layoutBackgroundResource = DrawableIds.bgStatusNeutral
    var backgroundIndicatorResource = DrawableIds.bgIndicatorNeutral
    var imgIndicatorResource = DrawableIds.icStatusNeutral

    constructor(
        context: Context,
        clientProjectOffer: ClientProjectOffer,
        isArchived: Boolean,
        showManagerMessage: Boolean,
    ) : super(context) {
        // Inflating with this view as the root attaches the children, so the `findViewById` calls
        // below can find them.
        View.inflate(context, LayoutIds.viewClientOfferStatus, this)

        val tvTitle = findViewById<TextView>(Ids.txtTitle)
        val tvDescription = findViewById<TextView>(Ids.txtDescription)
        val layoutBackground = findViewById<LinearLayout>(Ids.layoutBackground)
        val backgroundIndicator = findViewById<View>(Ids.backgroundIndicator)
        val imgIndicator = findViewById<ImageView>(Ids.imgIndicator)

        // Each listed status sets all five values; any other status only logs a message and keeps
        // the defaults.
        when (clientProjectOffer.offerStatus) {
            ClientProjectOffer.OfferStatus.MODERATION_PENDING -> {
                imgIndicatorResource = DrawableIds.icStatusNeutral
                layoutBackgroundResource = DrawableIds.bgStatusNeutral
                backgroundIndicatorResource = DrawableIds.bgIndicatorNeutral
                title = context.getString(StringIds.offerStatusModerationPendingTitle)

                // As an expression, this `when` must cover every workflow value; MALT_EXEC shows a
                // plain dash.
                description = when (clientProjectOffer.workflow) {
                    ClientProjectOfferWorkflow.CALL_FOR_TENDER -> context.getString(StringIds.offerStatusModerationPendingCallForTenderDescription)
                    ClientProjectOfferWorkflow.MODERATED -> context.getString(StringIds.offerStatusModerationPendingModeratedDescription)
                    ClientProjectOfferWorkflow.QUALIFIED -> context.getString(StringIds.offerStatusModerationPendingQualifiedDescription)
                    ClientProjectOfferWorkflow.MALT_EXEC -> "-"
                    ClientProjectOfferWorkflow._UNHANDLED -> context.getString(StringIds.commonUnhandled)
                }
            }

            ClientProjectOffer.OfferStatus.APPLICATION_DONE -> {
                imgIndicatorResource = DrawableIds.icStatusDone
                layoutBackgroundResource = DrawableIds.bgStatusDone
                backgroundIndicatorResource = DrawableIds.bgIndicatorDone
                // For MALT_EXEC the title depends on the last message. If it is
                // IMPROVEMENT_SUGGESTED, `commonUnhandled` is used; an empty message list falls
                // through to the normal MALT_EXEC title.
                title = when (clientProjectOffer.workflow) {
                    ClientProjectOfferWorkflow.CALL_FOR_TENDER -> context.getString(StringIds.offerStatusApplicationDoneCallForTenderTitle)
                    ClientProjectOfferWorkflow.MALT_EXEC -> {
                        val message = clientProjectOffer.messages.lastOrNull()
                        context.getString(
                            if (message?.messageType == OfferMessage.MessageType.IMPROVEMENT_SUGGESTED) {
                                StringIds.commonUnhandled
                            } else {
                                StringIds.offerStatusApplicationDoneMaltExecTitle
                            }
                        )
                    }

                    else -> context.getString(StringIds.offerStatusApplicationDoneTitle)
                }

                description = when (clientProjectOffer.workflow) {
                    ClientProjectOfferWorkflow.CALL_FOR_TENDER -> context.getString(StringIds.offerStatusApplicationDoneCallForTenderDescription)
                    // The MODERATED and QUALIFIED workflows choose their description by whether
                    // the offer links contain a CONVERSATION resource.
                    ClientProjectOfferWorkflow.MODERATED -> (
                        clientProjectOffer.links.findResource(ResourceLinks.CONVERSATION) != null
                    ).let { hasConversation ->
                        if (hasConversation) {
                            context.getString(StringIds.offerStatusApplicationDoneModeratedConversationDescription)
                        } else {
                            context.getString(StringIds.offerStatusApplicationDoneModeratedDescription)
                        }
                    }

                    ClientProjectOfferWorkflow.QUALIFIED -> (
                        clientProjectOffer.links.findResource(ResourceLinks.CONVERSATION) != null
                    ).let { hasConversation ->
                        if (hasConversation) {
                            context.getString(StringIds.offerStatusApplicationDoneQualifiedConversationDescription)
                        } else {
                            context.getString(StringIds.offerStatusApplicationDoneQualifiedDescription)
                        }
                    }

                    ClientProjectOfferWorkflow.MALT_EXEC -> context.getString(StringIds.offerStatusApplicationDoneMaltExecDescription)
                    ClientProjectOfferWorkflow._UNHANDLED -> context.getString(StringIds.commonUnhandled)
                }
            }

            ClientProjectOffer.OfferStatus.APPLICATION_REJECTED -> {
                imgIndicatorResource = DrawableIds.icStatusInactive
                layoutBackgroundResource = DrawableIds.bgStatusInactive
                backgroundIndicatorResource = DrawableIds.bgIndicatorInactive
                title = context.getString(StringIds.offerStatusApplicationRejectedTitle)
                description = context.getString(StringIds.offerStatusApplicationRejectedDescription)
            }

            ClientProjectOffer.OfferStatus.OFFER_CLOSED_FOR_APPLICATION -> {
                imgIndicatorResource = DrawableIds.icStatusInactive
                layoutBackgroundResource = DrawableIds.bgStatusInactive
                backgroundIndicatorResource = DrawableIds.bgIndicatorInactive
                title = context.getString(StringIds.offerStatusClosedForApplicationTitle)
                description = context.getString(StringIds.offerStatusClosedForApplicationDescription)
            }

            ClientProjectOffer.OfferStatus.OFFER_PAUSED -> {
                imgIndicatorResource = DrawableIds.icStatusInactive
                layoutBackgroundResource = DrawableIds.bgStatusInactive
                backgroundIndicatorResource = DrawableIds.bgIndicatorInactive
                title = context.getString(StringIds.offerStatusPausedTitle)
                description = context.getString(StringIds.offerStatusPausedDescription)
            }

            else -> Timber.i("No message")
        }

        // Archived overrides whatever the status chose, clears the description and hides the
        // description view through the `hide` extension.
        if (isArchived) {
            imgIndicatorResource = DrawableIds.icStatusNeutral
            layoutBackgroundResource = DrawableIds.bgStatusNeutral
            backgroundIndicatorResource = DrawableIds.bgIndicatorNeutral
            title = context.getString(StringIds.offerStatusArchived)
            description = ""
            tvDescription.hide()
        }

        // Applied last, this replaces the drawables and sets a title formatted with the manager
        // name. If the offer is also archived, the description view stays hidden even though the
        // text is set.
        if (showManagerMessage) {
            layoutBackgroundResource = DrawableIds.bgStatusManager
            backgroundIndicatorResource = DrawableIds.bgIndicatorManager
            imgIndicatorResource = DrawableIds.icStatusManager
            title = context.getString(StringIds.offerStatusManagerMessageTitle, clientProjectOffer.managerName)
            // Quoted content of the latest sourcing manager message, empty when there is none
            description = try {
                buildString {
                    append('"')
                    // `last` throws `NoSuchElementException` when no message comes from a sourcing
                    // manager. The whole `buildString` is then abandoned, discarding the opening
                    // quote already appended, and the catch yields an empty string rather than a
                    // lone quote.
                    val containsManagerMessage =
                        clientProjectOffer.messages.last { message ->
                            message.authorType == OfferMessage.AuthorType.SOURCING_MANAGER
                        }
                    append(containsManagerMessage.getContentMessage(context))
                    append('"')
                }
            } catch (e: NoSuchElementException) {
                ""
            }
        }

        // The final field values are written to the views here only; changing the fields later
        // does not update what is shown.
        tvTitle.text = title
        tvDescription.text = description
        // The stored values are drawable resource ids, resolved into drawables against the given
        // context.
        layoutBackground.background = ContextCompat.getDrawable(context, layoutBackgroundResource)
        backgroundIndicator.background =
            ContextCompat.getDrawable(context, backgroundIndicatorResource)
        imgIndicator.setImageDrawable(ContextCompat.getDrawable(context, imgIndicatorResource))
    }
}
