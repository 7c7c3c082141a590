package com.calvomex.features.messaging.messages

import ao.KoinContext
import android.content.ComponentCallbacks
import com.calvomex.app.core.flutter.FlutterEngineService
import qo.Qualifier

/**
 * Resolution happens only on invoke, not at construction; a null parameters function is passed
 * through.
 */
internal class DependencyResolverF(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier,
    private val parameters: Function0<*>?
) : Function0<FlutterEngineService> {
    override fun invoke(): FlutterEngineService {
        return KoinContext.getKoin(callbacks).get(FlutterEngineService::class, qualifier, parameters)
    }
}
