package stubs.keystore

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric's runner with the keystore stand-in installed before any Application starts, and, as
 * on a device, the manifest's content providers (Firebase's init provider among them) created before
 * the Application's onCreate: Robolectric leaves them out unless its test environment is told.
 */
open class KeyStoreTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        KeyStoreStandIn.install()
    }

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType).invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}

/**
 * The runner of the tests that start the app's own Application, the one the manifest names (their
 * packages' robolectric.properties name it; the other tests run on a plain Application), with the
 * keystore stand-in, so the Application, its Koin graph and EncryptedSharedPrefsService run as on a
 * device. They stop Koin when they end (the Application starts it each time).
 */
class AppTestRunner(testClass: Class<*>) : KeyStoreTestRunner(testClass) {
    companion object {
        /** The Application the manifest names (src/main/AndroidManifest.xml). */
        const val APPLICATION = "com.calvomex.app.MaltApplication"
    }
}
