/*
 * Banner for a client project offer with an accept button, a decline button and a tappable header
 * row. Each tap is forwarded to a replaceable lambda. bindOffer picks the title and accept label
 * from the offer's messages and workflow. applyExpansion redraws the two header rows' backgrounds
 * and rotates the icon in proportion to an expansion factor.
 */
package com.calvomex.features.messaging.dortelor.messages

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.calvomex.api.models.ClientProjectOffer
import com.calvomex.api.models.ClientProjectOfferWorkflow
import com.calvomex.app.core.data.models.extensions.conversations.hasImprovementSuggestedMessages
import com.calvomex.app.core.data.models.extensions.conversations.hasModeratedMessages
import androidx.core.content.ContextCompat
import app.binding.ButtonsPanelBinding
import app.core.extensions.onClick
import app.dortelor.views.ClientOfferNavigator
import com.calvomex.app.R.color as ColorRes
import com.calvomex.app.R.dimen as DimenRes
import app.resource.ResourceConstants

class ClientOfferResponseBannerView(context: Context, attrs: AttributeSet): LinearLayout(context, attrs) {
    private lateinit var binding: ButtonsPanelBinding
    private var offer: ClientProjectOffer? = null
    private var navigator: ClientOfferNavigator? = null
    /**
     * The callbacks default to no-ops and are read at click time, so assigning them after
     * construction still takes effect.
     */
    var onApplyClicked: () -> Unit = {}
    var onDeclineClicked: () -> Unit = {}
    var onHeaderClicked: () -> Unit = {}

    /**
     * When true, the secondary button calls onDeclineWithRetryListener instead of
     * onDeclineClicked.
     */
    private var retryMode = false

    fun setRetryMode(retryMode: Boolean) {
        this.retryMode = retryMode
    }

    fun setNavigator(clientOfferNavigator: ClientOfferNavigator) {
        navigator = clientOfferNavigator
    }

    var onDeclineWithRetryListener: () -> Unit = {}

    init {
        initComponents()
    }

    fun initComponents() {
        // The layout is inflated with this view as its attached parent, so the banner's children
        // live directly inside it.
        with(ButtonsPanelBinding.inflate(LayoutInflater.from(context), this, true)) {
            binding = this
        }
        binding.primaryButton.onClick { onApplyClicked() }
        binding.secondaryButton.onClick { if(retryMode) onDeclineWithRetryListener() else onDeclineClicked() }
        binding.rowOne.onClick { onHeaderClicked() }
    }

    fun bindOffer(clientProjectOffer: ClientProjectOffer) {
        offer = clientProjectOffer
        // Moderated or improvement-suggested messages take precedence, so the workflow check below
        // only applies when neither is present.
        if (clientProjectOffer.hasModeratedMessages() || clientProjectOffer.hasImprovementSuggestedMessages()) {
            binding.label.text = context.getString(
                ResourceConstants.bannerTitleModerated)
            binding.primaryButton.text = context.getString(
                ResourceConstants.acceptButtonModeratedLabel)
        }
        else {
            // Only the MALT_EXEC workflow gets its own title; every other workflow uses the
            // default one.
            binding.label.text = context.getString(
                if(clientProjectOffer.workflow == ClientProjectOfferWorkflow.MALT_EXEC) ResourceConstants.bannerTitleMaltExec
                else ResourceConstants.bannerTitleDefault
            )
            binding.primaryButton.text = context.getString(
                ResourceConstants.acceptButtonLabel)
        }
    }

    fun applyExpansion(expansion: Float) {
        // expansion scales the radius and rotation linearly: 0 gives square corners and no
        // rotation, 0.5 gives half the radius and 90°, and 1 gives the full dimen radius and 180°.
        val cornerRadius = this.resources.getDimension(DimenRes.cornerRadius) * expansion
        binding.icon.setRotationX(180f * expansion)

        // A new drawable is built on each call, so repeated calls replace the background rather
        // than mutate a shared one.
        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(ContextCompat.getColor(context, ColorRes.headerBackground))
            // The values are x/y pairs for top-left, top-right, bottom-right and bottom-left, so
            // only the top corners are rounded.
            cornerRadii = floatArrayOf(
                cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                0f, 0f, 0f, 0f
            )
        }.also { binding.rowThree.background = it }

        GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            gradientRadius = 90f
            intArrayOf(
                ContextCompat.getColor(context, ColorRes.gradientStart),
                ContextCompat.getColor(context, ColorRes.gradientEnd)
            ).also {
                // The two colors run from gradientStart to gradientEnd.
                colors = it
            }
            cornerRadii = floatArrayOf(
                cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                0f, 0f, 0f, 0f
            )
        }.also { binding.rowFour.background = it }
    }
}
