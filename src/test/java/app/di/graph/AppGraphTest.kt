package app.di.graph

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import start.AppDriver
import stubs.keystore.AppTestRunner

/**
 * The whole Koin graph as MaltApplication assembles it (its ten modules), signed in as a freelancer:
 * every definition must resolve. A definition that needs run-time state it is never made without
 * (a quote in progress) may throw its own error; only Koin's errors (a missing definition or
 * parameter) fail the test. The failures are listed by name.
 */
@RunWith(AppTestRunner::class)
class AppGraphTest {
    private val driver = AppDriver()

    @After
    fun stop() = driver.close()

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionOfTheApplicationResolves() {
        driver.signedIn("freelancer").nextIntent()
        val koin = GlobalContext.get()
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        assertTrue(definitions.isNotEmpty())
        val unresolved = definitions.mapNotNull { definition ->
            runCatching { koin.get<Any>(definition.primaryType, definition.qualifier) }
                .exceptionOrNull()?.let { generateSequence(it) { e -> e.cause }.firstOrNull { e -> e.javaClass.name.startsWith("org.koin.core.error") && e.cause == null } }
                ?.let { "${definition.primaryType.qualifiedName}: $it" }
        }
        assertEquals(unresolved.joinToString("\n"), emptyList<String>(), unresolved)
    }
}
