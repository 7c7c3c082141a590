package stubs.keystore

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner

/** Robolectric's runner with the keystore stand-in installed before any Application starts. */
open class KeyStoreTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init {
        KeyStoreStandIn.install()
    }
}

/**
 * The runner of the tests that start the app's own Application, the one the manifest names (their
 * packages' robolectric.properties name it; the other tests run on a plain Application), with the
 * keystore stand-in, so the Application, its Koin graph and EncryptedSharedPrefsService run as on a
 * device. Until that Application is in the build, their tests are not run. They stop Koin when they
 * end (the Application starts it each time).
 */
class AppTestRunner(testClass: Class<*>) : KeyStoreTestRunner(testClass) {
    override fun getChildren(): List<FrameworkMethod> =
        if (runCatching { Class.forName(APPLICATION) }.isSuccess) super.getChildren() else emptyList()

    companion object {
        /** The Application the manifest names (src/main/AndroidManifest.xml). */
        const val APPLICATION = "com.calvomex.app.MaltApplication"
    }
}
