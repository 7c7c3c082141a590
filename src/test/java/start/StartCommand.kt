package start

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.keystore.AppTestRunner
import java.io.File

/**
 * The start command (tools/start): runs the launcher under Robolectric with the app's real
 * Application, Koin graph and manifest against the API stand-in, signs in with the seeded account
 * asked for (-Dstart.account=freelancer|client|waiting|none), prints each activity reached and saves
 * a PNG of the screen it ends on (-Dstart.png). Not part of the test run (pom: surefire exclude).
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartCommand {
    @Test
    fun start() {
        val account = System.getProperty("start.account", "none")
        val png = File(System.getProperty("start.png", "target/start.png"))
        val driver = AppDriver()
        driver.onReached = { println("START reached ${it.javaClass.name}") }
        driver.onOutside = { println("START asked another app: ${it.action}") }
        try {
            driver.launch()
            driver.settle()
            AppDriver.accounts[account]?.let { (email, password) ->
                println("START signing in as $email")
                driver.signIn(email, password)
                driver.settle()
            }
            driver.idle(1_000)
            driver.savePng(png)
            println("START ended on ${driver.current.javaClass.name}; screen saved to ${png.absolutePath}")
        } finally {
            driver.close()
        }
    }
}
