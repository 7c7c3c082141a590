package com.calvomex.app

import android.app.Application
import app.di2.AppModule
import bm.r_2
import bo.a_2
import app.dashboard.DashboardModule
import app.messaging2.ApiConfigModule
import app.di.ApiModules
import io.sentry.SentryLevel
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.core.performance.AppStartMetrics
import io.sentry.android.timber.SentryTimberIntegration
import login.LoginModule
import network.NetworkModule
import app.quotation.di.QuotationModules
import timber.log.Timber
import app.viewmodel.ViewModelModuleKt
import viewmodels.ViewModelModule

class MaltApplication : Application() {
    override fun onCreate() {
        // Runs before super.onCreate so Sentry's start timing covers the whole
        // Application.onCreate.
        AppStartMetrics.onApplicationCreate(this)
        super.onCreate()
        // Sentry starts before the first Timber call so that log reaches the Sentry integration.
        SentryAndroid.init(this) { options ->
            configureSentry(options)
        }
        Timber.i("MaltApplication onCreate")
        // Dependency injection setup with the application context and all app modules
        ko.a_2.a {
            a_2.c(this, null, 1, null)
            a_2.a(this, this@MaltApplication)
            this.e(
                r_2.o(
                    ApiModules.getApiModule(), NetworkModule.getModule(), ApiModules.getCoreModule(),
                    ApiConfigModule.getModule(),
                    AppModule.getAppModule(),
                    ViewModelModule.getModule(), QuotationModules.getQuotationModule(),
                    ViewModelModuleKt.getModule(), DashboardModule.getModule(), LoginModule.getLoginModule()
                )
            )
        }
        // Closes the start-timing window opened above, after dependency setup finishes.
        AppStartMetrics.onApplicationPostCreate(this)
    }

    companion object {
        private fun configureSentry(options: SentryAndroidOptions) {
            // Fixed value, so every build reports as production.
            options.setEnvironment("production")
            // Timber errors become Sentry events; INFO and above become breadcrumbs only.
            options.addIntegration(
                SentryTimberIntegration(
                    minEventLevel =  SentryLevel.ERROR,
                    minBreadcrumbLevel =  SentryLevel.INFO,
                )
            )
        }
    }
}
