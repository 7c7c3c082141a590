package start

import app.storage.StorageService
import io.sentry.Sentry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import stubs.keystore.AppTestRunner

/** The Application the manifest names starts Sentry (off: no DSN) and the Koin graph. */
@RunWith(AppTestRunner::class)
class ApplicationTest {
    @After
    fun stop() = stopKoin()

    @Test
    fun theApplicationStartsTheGraphWithSentryOff() {
        assertEquals(AppTestRunner.APPLICATION, RuntimeEnvironment.getApplication().javaClass.name)
        assertFalse(Sentry.isEnabled())
        // The storage runs on the app's EncryptedSharedPrefsService (the keystore stand-in).
        val storage = GlobalContext.get().get<StorageService>()
        storage.setAccessToken("token")
        assertEquals("token", storage.getAccessToken())
    }
}
