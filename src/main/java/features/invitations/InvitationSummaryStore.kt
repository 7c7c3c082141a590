package features.invitations

import com.calvomex.app.core.data.models.InvitationSummaryViewState

/** The app's one [InvitationSummaryHolder], held in memory. */
class InvitationSummaryStore : InvitationSummaryHolder {
    override var summary: InvitationSummaryViewState? = null
}
