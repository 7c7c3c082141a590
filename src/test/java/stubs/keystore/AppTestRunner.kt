package stubs.keystore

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
 * device. They stop Koin when they end (the Application starts it each time).
 */
class AppTestRunner(testClass: Class<*>) : KeyStoreTestRunner(testClass) {
    companion object {
        /** The Application the manifest names (src/main/AndroidManifest.xml). */
        const val APPLICATION = "com.calvomex.app.MaltApplication"
    }
}
