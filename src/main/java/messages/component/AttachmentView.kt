/*
 * Shows one attachment as a text row with an icon, inflated into itself through view binding. The
 * label is set once from the attachment's name at construction, and clicks hand the view's current
 * attachment to the supplied callback. When inverted, the text turns white and the icon is swapped
 * for the inverted drawable. setColor can later override both the text color and the icon tint.
 */
package messages.component

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.binding.TightTextItemBinding
import app.core.extensions.onClick
import com.calvomex.app.R.drawable as IconRes
import com.calvomex.api.models.AttachmentResource

class AttachmentView : LinearLayout {
    private val binding: TightTextItemBinding
    /**
     * Public and mutable: reassigning it changes what a click reports, but the displayed name
     * keeps the value set at construction.
     */
    var attachment: AttachmentResource

    constructor(
            context: Context,
            attachment: AttachmentResource,
            onAttachmentClicked: (AttachmentResource) -> Unit,
            inverted: Boolean
    ) : super(context) {
        binding = TightTextItemBinding.inflate(LayoutInflater.from(context), this, true)
        this.attachment = attachment
        binding.tightText.text = attachment.name
        // Reports the attachment currently held by the view, which may have been replaced since creation
        binding.tightText.onClick { onAttachmentClicked(this@AttachmentView.attachment) }
        if (inverted) {
            binding.tightText.setTextColor(Color.WHITE)
            binding.iconView.setImageDrawable(ContextCompat.getDrawable(context, IconRes.attachmentInverted))
        }
    }

    /**
     * color is a color resource id resolved through the context, not an ARGB value. The icon must
     * hold a drawable, because setTint takes a non-null Drawable.
     */
    fun setColor(color: Int) {
        binding.tightText.setTextColor(ContextCompat.getColor(context, color))
        DrawableCompat.setTint(binding.iconView.drawable, ContextCompat.getColor(context, color))
    }
}
