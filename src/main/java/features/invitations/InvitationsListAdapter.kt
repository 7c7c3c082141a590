/*
 * Backs a RecyclerView with a list of invitations read by position. Each row is built in code as a
 * padded TextView, and a reused row has its text and click action bound again.
 */
package features.invitations

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calvomex.api.models.Invitation
import com.calvomex.app.R
import com.calvomex.app.core.data.models.extensions.invitations.displayName

/**
 * The invited freelancers, one row each (their name); a tap hands the invitation to [onItemClicked].
 */
class InvitationsListAdapter(
    private val context: Context,
    private val invitations: MutableList<Invitation>,
    private val onItemClicked: (Invitation) -> Unit,
) : RecyclerView.Adapter<InvitationsListAdapter.ViewHolder>() {

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val padding = context.resources.getDimensionPixelSize(R.dimen.horizontal_padding)
        return ViewHolder(TextView(context).apply {
            // RecyclerView.LayoutParams are set here because the view is not inflated against
            // parent. Rows span the list's full width.
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding)
            setTextColor(ContextCompat.getColor(context, R.color.primary))
        })
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val invitation = invitations[position]
        holder.text.text = invitation.displayName
        // The listener is set again on each bind, so a reused row reports its current invitation,
        // not the one it showed before.
        holder.text.setOnClickListener { onItemClicked(invitation) }
    }

    override fun getItemCount() = invitations.size
}
