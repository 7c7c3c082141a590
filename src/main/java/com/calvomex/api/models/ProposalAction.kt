/*
 * Couples a conversation with its optional pending action.
 */
package com.calvomex.api.models

open class ProposalAction(val pendingAction:AbstractPendingAction?,val conversation:AbstractConversation)
