/*
 * Shows a fixed list of activity areas as RecyclerView rows, each with a context-derived label,
 * and passes the tapped area to onItemClicked. Each holder inflates its row and binds it once, and
 * onBindViewHolder fills in the label and click action for each position.
 */
package app.profile.companies

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.extensions.onClick
import com.calvomex.api.models.ActivityArea
import com.calvomex.app.core.data.models.extensions.company.getLabel
import databinding.ItemJobAreaBinding
import com.calvomex.app.R.layout as Layout

class JobAreaListAdapter(
    private val context: Context,
    private val jobs: List<ActivityArea>,
    val onItemClicked: (ActivityArea) -> Unit
) : RecyclerView.Adapter<JobAreaListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(Layout.ITEM_JOB_AREA, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return jobs.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val job = jobs[position]
        holder.binding.apply {
            label.text = job.getLabel(context)
            // The lambda captures this position's job, so a recycled row is wired again to its new
            // item on every bind.
            parentLayout.onClick { onItemClicked(job) }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Binding once per holder avoids looking up the row's views again on each bind.
         */
        val binding = ItemJobAreaBinding.bind(itemView)
    }
}
