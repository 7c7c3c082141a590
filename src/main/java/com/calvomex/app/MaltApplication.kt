/*
 * Sets up process-wide services when the Android app starts. Sentry error reporting is initialised
 * first, with Timber logs forwarded to it. Koin dependency injection then starts with the
 * application context and every listed module. App-start timing is recorded around all of this.
 */
package com.calvomex.app

import android.app.Application
import app.di2.appModule
import app.dashboard.DashboardModule
import app.messaging2.ApiConfigModule
import app.di.ApiModules
import io.sentry.SentryLevel
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.performance.AppStartMetrics
import io.sentry.android.timber.SentryTimberIntegration
import login.loginModule
import network.NetworkModule
import app.quotation.di.quotationModule
import timber.log.Timber
import app.viewmodel.module
import di.viewmodels.viewModelModule
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin

class MaltApplication : Application() {
    override fun onCreate() {
        // Called before super.onCreate so the start-time measurement covers all setup below;
        // onApplicationPostCreate at the end closes it.
        AppStartMetrics.onApplicationCreate(this)
        super.onCreate()
        // Sentry comes before the Timber log and Koin startup, so those steps can already report
        // through the Timber integration.
        SentryAndroid.init(this) { options ->
            configureSentry(options)
        }
        Timber.i("MaltApplication onCreate")
        // Dependency injection setup with the application context and all app modules
        startKoin {
            androidLogger()
            androidContext(this@MaltApplication)
            modules(
                listOf(
                    ApiModules.apiModule, NetworkModule.module, ApiModules.coreModule,
                    ApiConfigModule.module,
                    appModule,
                    viewModelModule, quotationModule,
                    module, DashboardModule.module, loginModule
                )
            )
        }
        AppStartMetrics.onApplicationPostCreate(this)
    }

    companion object {
        /**
         * Timber logs at ERROR or above become Sentry events; INFO or above become breadcrumbs
         * only. The environment is fixed to production.
         */
        private fun configureSentry(options: SentryAndroidOptions) {
            options.setEnvironment("production")
            options.addIntegration(
                SentryTimberIntegration(
                    minEventLevel =  SentryLevel.ERROR,
                    minBreadcrumbLevel =  SentryLevel.INFO,
                )
            )
        }
    }
}
