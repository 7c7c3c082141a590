package app.storage

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import stubs.keystore.KeyStoreTestRunner

/** The app's storage, through its EncryptedSharedPrefsService on the keystore stand-in. */
@RunWith(KeyStoreTestRunner::class)
class EncryptedStorageTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun tokensRoundTripThroughTheEncryptedPreferences() {
        val storage = StorageServiceImpl(EncryptedSharedPrefsService(context, context.packageName))
        storage.setAccessToken("access")
        storage.setRefreshToken("refresh")
        storage.setDeviceId("device")

        // A new service on the same files reads them back, as the app does at its next start.
        val again = StorageServiceImpl(EncryptedSharedPrefsService(context, context.packageName))
        assertEquals("access", again.getAccessToken())
        assertEquals("refresh", again.getRefreshToken())
        assertEquals("device", again.getDeviceId())
        // The secrets are not kept in plain text.
        assertNull(context.getSharedPreferences(context.packageName, 0).getString("accessToken", null))
    }
}
