package admin

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Tells whether the admin and debug tools are offered: they are, in a debuggable build of the app.
 */
class AdminService(private val context: Context) {
    fun isAdmin(): Boolean = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
