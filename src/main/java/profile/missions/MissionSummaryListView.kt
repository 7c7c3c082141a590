/*
 * Shows every summary in one page as a stack of MissionSummaryItemView rows inside an inflated
 * container. Construction runs populate once, and each row shares the same background drawable and
 * click callback.
 */
package profile.missions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import app.ui.binding3.LinearContainerBinding
import com.calvomex.api.models.MissionSummary
import com.calvomex.api.models.Page

class MissionSummaryListView(
    context: Context,
    @DrawableRes val itemBackground: Int,
    val pageMissionsSummary: Page<MissionSummary>,
    val onItemClicked: (MissionSummary) -> Unit
) : LinearLayout(context) {

    var layout: View? = null
    val binding = LinearContainerBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        populate()
    }

    fun populate() {
        // Clearing first means populate can be called again without the rows piling up.
        binding.innerLayout.removeAllViews()
        // A null content list leaves the container empty.
        pageMissionsSummary.content?.forEach {
            binding.innerLayout.addView(
                MissionSummaryItemView(
                    context,
                    it,
                    itemBackground,
                    onItemClicked
                )
            )
        }
    }

}
