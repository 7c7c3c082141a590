/*
 * Declares how a screen opens a conversation, either from a link or from a conversation object
 * with a result launcher, and shows the conversation sheet.
 */
package app.navigation2

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentManager
import com.calvomex.api.models.Conversation
import com.calvomex.api.models.ResourceLink

interface ConversationScreenNavigator {
    fun openConversationLink(context: Context, link: ResourceLink)
    fun openConversationScreen(context: Context, conversation: Conversation, launcher: ActivityResultLauncher<Intent>)
    fun showConversationSheet(fragmentManager: FragmentManager)
}
