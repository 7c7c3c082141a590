package features.invitations

import com.calvomex.app.core.data.models.InvitationSummaryViewState

/**
 * Keeps the last invitation summary loaded, so screens opened later show it without loading it
 * again. Null until a summary has been loaded.
 */
interface InvitationSummaryHolder {
    var summary: InvitationSummaryViewState?
}
