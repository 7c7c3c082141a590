/*
 * Builds a row for one skill title, inflating its binding into itself and styling it as mandatory
 * or bonus. Flags decide whether the delete and reorder icons are shown. Tapping delete passes
 * this view to the onRemove callback, so the owner can detach it.
 */
package ui.components

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.core.extensions.onClick
import app.core.extensions.updateVisibility
import databinding.RequiredSkillBinding
import com.calvomex.app.R.color as AppAttributes
import com.calvomex.app.R.drawable as Drawables

class RequiredSkillView(
    context: Context,
    val title: String,
    val style: Style = Style.MANDATORY,
    val showReorderButton: Boolean = false,
    val showDeleteButton: Boolean = false,
    val onRemove: (RequiredSkillView) -> Unit = EmptyRemoveAction
) : RelativeLayout(context) {

    /**
     * Default callback that ignores the removal request.
     */
    object EmptyRemoveAction : (RequiredSkillView) -> Unit {
        override fun invoke(view: RequiredSkillView) {}
    }

    /**
     * Declared before init so the binding exists when the init block runs, since property
     * initializers and init blocks execute in declaration order.
     */
    val binding = RequiredSkillBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.titleText.text = title
        binding.imgRemove.updateVisibility(showDeleteButton)
        binding.imgReorder.updateVisibility(showReorderButton)
        binding.imgRemove.onClick {
            onRemove(this@RequiredSkillView)
        }

        // Each style sets a matching background drawable and title text colour.
        when (style) {
            Style.MANDATORY -> {
                binding.container.background =
                    ContextCompat.getDrawable(context, Drawables.mandatorySkillBackground)
                binding.titleText.setTextColor(ContextCompat.getColor(context, AppAttributes.mandatorySkillText))
            }

            Style.BONUS -> {
                binding.container.background =
                    ContextCompat.getDrawable(context, Drawables.bonusSkillBackground)
                binding.titleText.setTextColor(ContextCompat.getColor(context, AppAttributes.bonusSkillText))
            }
        }
    }

    enum class Style { MANDATORY, BONUS }
}
