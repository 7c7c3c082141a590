/*
 * Decides whether the app may post a notification on a given channel. canNotify always checks the
 * app-wide switch through NotificationManagerCompat. On API 26 and later it also requires the
 * channel to exist and not be set to IMPORTANCE_NONE; isOreoOrNewer gates that channel check
 * because it uses an API 26 call.
 */
package unnamed

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat

class NotificationHelper {
    companion object  {
        private fun areNotificationsEnabled(context: Context) = NotificationManagerCompat.from(context).areNotificationsEnabled()

        @RequiresApi(Build.VERSION_CODES.O)
        private fun isChannelEnabled(context: Context, channelId: String): Boolean {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = manager.getNotificationChannel(channelId)
            // getNotificationChannel returns null for an unknown id, which counts as not enabled.
            return channel != null && channel.importance != NotificationManager.IMPORTANCE_NONE
        }

        fun canNotify(context: Context, channelId: String): Boolean {
            return if (isOreoOrNewer()) {
                // The infix and does not short-circuit, so the channel is looked up even when
                // notifications are off; the result matches &&.
                areNotificationsEnabled(context) and isChannelEnabled(context, channelId)
            } else {
                areNotificationsEnabled(context)
            }
        }

        fun isOreoOrNewer() = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
    }
}
