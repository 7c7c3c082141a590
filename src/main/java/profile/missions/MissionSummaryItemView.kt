/*
 * Builds one tappable row for a mission summary by inflating a text pair into itself, showing the
 * summary's type label and its subject. The caller chooses the divider drawable and gets the
 * summary back on click.
 */
package profile.missions

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.ui.binding3.TextPairBinding
import com.calvomex.api.models.MissionSummary
import com.calvomex.app.core.data.models.extensions.common.getLabel
import app.core.extensions.onClick

class MissionSummaryItemView(
    context: Context,
    missionSummary: MissionSummary,
    @DrawableRes itemBackground: Int,
    onClickListener: (MissionSummary) -> Unit,
) : LinearLayout(context) {

    init {
        with(TextPairBinding.inflate(LayoutInflater.from(context), this, true)) {
            secondaryText.text = missionSummary.type.getLabel(context)
            primaryText.text = missionSummary.subject
            divider.background = ContextCompat.getDrawable(context, itemBackground)
            // The listener sits on the container, so a tap anywhere on the row reports this same
            // summary.
            container.onClick {
                onClickListener(missionSummary)
            }
        }
    }

}
