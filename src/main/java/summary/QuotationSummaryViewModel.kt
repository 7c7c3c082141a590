package summary

import android.content.Context
import app.messaging.PendingActionRepository
import common.ui.base.ErrorHandlingViewModel
import kotlinx.coroutines.CoroutineDispatcher
import proposal.draft.ProposalDraftState

/**
 * The quotation summary: the quote being written ([proposalDraftState]) and the pending actions it answers.
 */
class QuotationSummaryViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val proposalDraftState: ProposalDraftState,
    private val pendingActionRepository: PendingActionRepository,
) : ErrorHandlingViewModel()
