package app.di.graph

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import start.AppDriver
import stubs.api.ApiStandIn
import stubs.keystore.AppTestRunner

/**
 * The whole Koin graph as MaltApplication assembles it (its ten modules): every definition must
 * resolve. The failures are listed by name.
 */
@RunWith(AppTestRunner::class)
class AppGraphTest {
    private val api = ApiStandIn().start()

    @After
    fun stop() {
        stopKoin()
        api.stop()
    }

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionOfTheApplicationResolves() {
        AppDriver.launcher()
        val koin = GlobalContext.get()
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        assertTrue(definitions.isNotEmpty())
        val unresolved = definitions.mapNotNull { definition ->
            runCatching { koin.get<Any>(definition.primaryType, definition.qualifier) }
                .exceptionOrNull()?.let { "${definition.primaryType.qualifiedName}: ${it.javaClass.simpleName} ${it.message}" }
        }
        assertEquals(unresolved.joinToString("\n"), emptyList<String>(), unresolved)
    }
}
