/*
 * Starts the home, login and app-version-update screens from a given activity. Deep-link and
 * push-notification data are passed through to the home intent. Each screen gets its own
 * transition.
 */
package com.calvomex.app.ui.home

import androidx.appcompat.app.AppCompatActivity
import com.calvomex.app.R
import com.calvomex.app.core.data.models.common.DeliveryPushNotificationInfos
import com.calvomex.app.ui.appversion.AppVersionUpdateActivity
import com.calvomex.features.login.LoginHomeActivity

class HomeNavigator {
    fun openHome(
        context: AppCompatActivity,
        deeplink: String?,
        infos: DeliveryPushNotificationInfos?,
        trackDeepLinkEventType: String?,
        notificationId: String?
    ) {
        context.startActivity(
            HomeActivity.createIntent(
                context,
                deeplink,
                infos,
                trackDeepLinkEventType,
                notificationId
            )
        )

        // Fade-in and fade-out animations replace the default activity transition for home.
        context.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    fun openLogin(context: AppCompatActivity) {
        context.startActivity(LoginHomeActivity.newIntent(context))

        // Zero resource ids turn off the transition animation, so login appears without one.
        context.overridePendingTransition(0, 0)
    }

    fun showAppVersionUpdate(context: AppCompatActivity, mode: AppVersionUpdateActivity.UpdateMode, message: String?) {
        context.startActivity(AppVersionUpdateActivity.createIntent(context, mode, message))
    }
}
