package com.calvomex.features.messaging.messages

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import base.DeclineAction
import com.calvomex.api.models.AbstractPendingAction
import com.calvomex.api.models.Conversation
import com.calvomex.api.models.DeclineProjectReason
import quickresponse.QuickResponseMode

/**
 * Declining a project from a conversation: the picked reason goes on to the comment screen in
 * decline mode, whose result comes back through [resultLauncher].
 */
class QuickResponseDeclineViewModel : ViewModel() {

    fun decline(
        activity: AppCompatActivity,
        resultLauncher: ActivityResultLauncher<Intent>,
        conversation: Conversation,
        pendingAction: AbstractPendingAction,
        action: DeclineAction,
        reason: DeclineProjectReason?,
    ) {
        val reasonToSend = reason ?: return
        val mode = when (action) {
            DeclineAction.DECLINE -> QuickResponseMode.DECLINE
        }
        resultLauncher.launch(
            QuickResponseCommentActivity.createIntent(activity, conversation, pendingAction, mode, reasonToSend)
        )
    }
}
