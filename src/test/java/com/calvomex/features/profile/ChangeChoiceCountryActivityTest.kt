package com.calvomex.features.profile

import androidx.fragment.app.DialogFragment
import com.calvomex.app.R
import com.calvomex.features.profile.edition.account.ChangeChoiceCountryActivity
import com.calvomex.features.profile.edition.account.ChangeChoiceLanguageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Change of country (admin screen): France, then English, confirmed; the server keeps the new host. */
@RunWith(RobolectricTestRunner::class)
class ChangeChoiceCountryActivityTest {

    private val screens = ProfileScreens()

    @After
    fun stop() = screens.stop()

    @Test
    fun theChosenCountryAndLanguageAreKeptByTheServer() {
        val countries = Robolectric.buildActivity(
            ChangeChoiceCountryActivity::class.java,
            ChangeChoiceCountryActivity.Navigator.createIntent(screens.context)
        ).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        assertTrue(screens.waitUntil { "France" in screens.texts(countries.window.decorView) })
        screens.click(countries.window.decorView, "France")

        // Read right after the tap without waiting, so the language screen must already be started
        // by the tap itself.
        val next = shadowOf(countries).nextStartedActivity
        assertEquals(ChangeChoiceLanguageActivity::class.java.name, next.component!!.className)
        val languages = Robolectric.buildActivity(ChangeChoiceLanguageActivity::class.java, next)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val root = languages.window.decorView
        // The current language comes first, the other one after it.
        assertTrue(screens.waitUntil { screens.texts(root).containsAll(listOf("Français", "English")) })
        screens.click(root, "English")

        val confirm = languages.getString(R.string.common_confirm)
        lateinit var dialog: DialogFragment
        // Waits for the first dialog fragment whose view shows the confirm label, and stores it in
        // dialog on the way.
        assertTrue(screens.waitUntil {
            languages.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull()
                ?.also { dialog = it }?.view?.let { confirm in screens.texts(it) } == true
        })
        screens.click(dialog.requireView(), confirm)

        val profile = screens.api.accounts.getValue(ProfileScreens.EMAIL)["profile"].asJsonObject
        assertTrue(screens.waitUntil { profile["preferredHost"]?.asString == "en.example.fr" })
    }
}
