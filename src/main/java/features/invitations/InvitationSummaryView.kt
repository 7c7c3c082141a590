package features.invitations

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.calvomex.app.core.data.models.InvitationSummaryViewState
import com.calvomex.app.core.data.models.extensions.invitations.displayName

/**
 * The invitation summary card body: the last invited freelancers (their name), then the points an
 * invitation earns; a tap on the points opens the tutorial through [onTutorialClick].
 */
class InvitationSummaryView(
    context: Context,
    summary: InvitationSummaryViewState,
    onTutorialClick: () -> Unit,
) : LinearLayout(context) {

    init {
        orientation = VERTICAL
        with(summary.lastInvited) { listOfNotNull(invited1, invited2, invited3) }.forEach { invited ->
            addView(TextView(context).apply { text = invited.displayName })
        }
        addView(TextView(context).apply {
            text = summary.nbPointsPerInvitationLabel
            setOnClickListener { onTutorialClick() }
        })
    }
}
