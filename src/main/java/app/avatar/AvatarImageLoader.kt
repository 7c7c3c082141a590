/*
 * Puts avatars into ImageViews. The avatar setters get a photo URL and a name for their model,
 * then either load the photo with Picasso or, when no URL is found, draw a round letter avatar
 * colored from the name. loadAvatar is the shared path for clients, members, customers and
 * invitations. Companies and resources have their own variants, with different letter sizes and
 * image shapes. setPlaceholderView instead gives a view a name-colored rounded background holding
 * a fixed icon.
 */
package app.avatar

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.core.extensions.EmailValidator
import app.core.extensions.dpToPxInt
import app.core.extensions.firstLetter
import androidx.core.content.res.ResourcesCompat
import app.core.image.CircleTransformation
import com.squareup.picasso.Picasso
import app.core.image.LetterAvatar
import app.core.image.RoundedTransformation
import com.calvomex.api.models.ClientProjectOfferClient
import com.calvomex.api.models.ConversationMember
import com.calvomex.api.models.ConversationMemberCompany
import com.calvomex.api.models.Customer
import com.calvomex.api.models.Invitation
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.core.data.models.extensions.clientoffer.getDisplayName
import com.calvomex.app.core.data.models.extensions.clientoffer.getInitialsName
import com.calvomex.app.core.data.models.extensions.clientoffer.getPhoto
import com.calvomex.app.core.data.models.extensions.common.getPhotoUrl
import com.calvomex.app.core.data.models.extensions.conversations.getFirstLetterName
import com.calvomex.app.core.data.models.extensions.conversations.getPhoto
import com.calvomex.app.core.data.models.extensions.customer.displayName
import com.calvomex.app.core.data.models.extensions.customer.initialsName
import com.calvomex.app.core.data.models.extensions.customer.getPhoto
import com.calvomex.app.core.data.models.extensions.invitations.displayName
import com.calvomex.app.core.data.models.extensions.invitations.initialsName
import com.calvomex.app.core.data.models.extensions.invitations.getPhoto
import com.calvomex.app.core.data.models.extensions.conversations.getDisplayName
import com.calvomex.app.core.data.models.extensions.conversations.getInitialsName
import com.calvomex.app.R.font as AppFonts
import com.calvomex.app.R.drawable as Drawables
import com.calvomex.app.R.dimen as ShapeTokens

/**
 * Width and height passed to every letter avatar builder here; it is used as is, while the border
 * widths go through dpToPxInt.
 */
private val IMAGE_SIZE = 200

/**
 * There are three outcomes. A non-empty photo wins and is loaded as a circle, with a placeholder
 * shown while it arrives. Otherwise a non-null displayName gives a letter avatar built from
 * initials. If both are missing, the view keeps whatever image it already had. For example, photo
 * null with displayName "Ana" takes the letter path.
 */
fun loadAvatar(context: Context, view: ImageView, photo: String?, displayName: String?, initials: String?) {
    val color = EmailValidator.nameColor(displayName, context)
    if (!photo.isNullOrEmpty()) {
        // fit() waits until the view has been measured and sizes the request to it; into(view)
        // lets Picasso replace any earlier request for this same view.
        Picasso.get().load(photo)
            .placeholder(Drawables.placeholderImage)
            .transform(CircleTransformation())
            .fit()
            .centerCrop()
            .into(view)
    } else if (displayName != null) {
        val avatarBuilder = LetterAvatar.builder()
            .round()
        val avatar = avatarBuilder
            .width(IMAGE_SIZE)
            .height(IMAGE_SIZE)
            .borderWidth(context.dpToPxInt(30))
            .font(loadAvatarFont(context))
            .build()

        // create letter avatar from initials
        val drawable = avatar.drawable(initials, color, context.dpToPxInt(250))
        view.setImageDrawable(drawable)
    }
}

private fun loadAvatarFont(context: Context): Typeface {
    // The !! turns a null font result into a NullPointerException.
    return ResourcesCompat.getFont(context, AppFonts.regular)!!
}

/**
 * A null client sends null for photo, name and initials, so loadAvatar leaves the view unchanged.
 */
fun ImageView.setClientOfferAvatar(context: Context, client: ClientProjectOfferClient?) {
    loadAvatar(
        context,
        this,
        client?.let {
            client.getPhoto(context, AvatarSizes.smallSize)
        },
        client?.let { client.getDisplayName() },
        client?.let { client.getInitialsName() })
}

/**
 * large raises the border width given to the letter avatar from 34 to 48 dp, and size is forwarded
 * to the photo lookup. Unlike loadAvatar, the photo loads with no placeholder or circle transform.
 * The letter path needs a non-null company rather than a name.
 */
fun ImageView.setCompanyAvatar(
    context: Context,
    company: ConversationMemberCompany?,
    large: Boolean = false,
    size: Int = AvatarSizes.smallSize
) {
    val color = EmailValidator.nameColor(company?.name, context)
    val letterSize = if (large) 48 else 34

    val photoUrl: String? = company?.getPhoto(context, size)
    if (!photoUrl.isNullOrEmpty()) {
        Picasso.get().load(photoUrl).fit().centerCrop().into(this)
    } else if (company != null) {
        val avatarBuilder = LetterAvatar.builder()
            .round()
        val avatar = avatarBuilder
            .width(IMAGE_SIZE)
            .height(IMAGE_SIZE)
            .borderWidth(context.dpToPxInt(letterSize))
            .font(loadAvatarFont(context))
            .build()

        // create letter avatar from the first letter of the name
        val drawable = avatar.drawable(company.getFirstLetterName(), color, context.dpToPxInt(8))
        this.setImageDrawable(drawable)
    }
}

/**
 * Photos get corners rounded by the radius dimension. When no URL is found, including when link is
 * null, a letter avatar is drawn from companyName, so one of the two branches always sets the
 * view.
 */
fun ImageView.setResourceAvatar(context: Context, companyName: String, link: ResourceLink?) {
    val photoUrl: String? = link?.getPhotoUrl(context, AvatarSizes.smallSize)

    val color = EmailValidator.nameColor(companyName, context)
    if (!photoUrl.isNullOrEmpty()) {
        // getDimension returns pixels as a Float, and toInt drops the fraction, so 12.75 becomes
        // 12.
        val d = context.resources.getDimension(ShapeTokens.radius).toInt()
        Picasso.get()
            .load(photoUrl)
            .transform(RoundedTransformation(d, 0))
            .fit()
            .centerCrop()
            .into(this)
    } else {
        val avatar = LetterAvatar.builder()
            .round()
            .width(IMAGE_SIZE)
            .height(IMAGE_SIZE)
            .borderWidth(context.dpToPxInt(34))
            .font(loadAvatarFont(context))
            .build()

        // create letter avatar from the first letter of the name
        val drawable =
            avatar.drawable(companyName.firstLetter().uppercase(), color, context.dpToPxInt(8))
        this.setImageDrawable(drawable)
    }
}

fun ImageView.setMemberAvatar(context: Context, member: ConversationMember?) {
    loadAvatar(
        context,
        this,
        member?.let { member.getPhoto(context, AvatarSizes.smallSize) },
        member?.let { member.getDisplayName() },
        member?.let { member.getInitialsName() })
}

fun ImageView.setCustomerAvatar(context: Context, customer: Customer?) {
    loadAvatar(
        context,
        this,
        customer?.let { customer.getPhoto(context, AvatarSizes.smallSize) },
        customer?.let { customer.displayName },
        customer?.let { customer.initialsName })
}

/**
 * The invitation is non-null, so unlike the other delegates this one always passes a name and
 * initials through.
 */
fun ImageView.setInvitationAvatar(context: Context, invited: Invitation) {
    loadAvatar(
        context,
        this,
        invited.getPhoto(context, AvatarSizes.smallSize),
        invited.displayName,
        invited.initialsName
    )
}

/**
 * name only picks the background color. padding is in dp and is converted before it is applied to
 * all four sides, which insets the icon inside the colored rounded rectangle.
 */
fun ImageView.setPlaceholderView(context: Context, name: String, padding: Int) {
    // We save the corner radius in a variable to reuse it for all corners
    val radius: Float = context.resources.getDimension(ShapeTokens.radius)

    // To create a rectangle, we use GradientDrawable() class
    var shape: GradientDrawable = GradientDrawable()

    // set the color of the drawable
    shape.setColor(EmailValidator.nameColor(name, context))

    // To create shape
    shape.shape = GradientDrawable.RECTANGLE

    // To specify the corner radius of the shape
    shape.cornerRadii = floatArrayOf(
        radius, radius, radius, radius,
        radius, radius, radius, radius
    )

    // after that, set the background of the view
    // to our curved shape
    this.background = shape
    this.setPadding(
        context.dpToPxInt(padding),
        context.dpToPxInt(padding),
        context.dpToPxInt(padding),
        context.dpToPxInt(padding)
    )
    this.setImageDrawable(ContextCompat.getDrawable(context, Drawables.placeholderIcon))
}
