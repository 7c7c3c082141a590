package com.calvomex.features.dashboard

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.dashboard.DashboardModule
import com.calvomex.app.R
import com.calvomex.features.dashboard.activity.DashboardActivityComposeFragment
import com.calvomex.features.dashboard.community.DashboardCommunityComposeFragment
import com.calvomex.features.dashboard.invitations.DashboardInvitationsFragment
import com.calvomex.features.profile.invitations.InvitationsListActivity
import com.calvomex.features.profile.invitations.badge.InvitationsBadgeActivity
import com.calvomex.features.profile.invitations.reward.InvitationsRewardActivity
import com.calvomex.features.dashboard.statistics.DashboardStatisticsFragment
import com.calvomex.features.profile.ProfileScreens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The dashboard tab's sections: the seeded freelancer's statistics of the last 12 months (the sales amount hidden
 * on request) and the activity (the current missions the server holds).
 */
@RunWith(RobolectricTestRunner::class)
class DashboardSectionsTest {

    private val screens = ProfileScreens().also { it.koin.loadModules(listOf(DashboardModule.module)) }

    @After
    fun stop() = screens.stop()

    @Test
    fun theDashboardShowsTheFreelancersStatistics() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, DashboardStatisticsFragment()).commitNow()

        val root = activity.window.decorView
        val shown = screens.waitUntil { screens.texts(root).containsAll(listOf("7", "5")) }
        assertTrue(screens.texts(root).toString(), shown)
        val amount = root.findViewById<TextView>(R.id.textAmountSales)
        assertTrue(amount.text.toString(), amount.text.contains("12"))

        root.findViewById<android.view.View>(R.id.btnShowHideSales).performClick()
        screens.waitUntil { amount.text.toString() == "***" }
        assertEquals("***", amount.text.toString())
    }

    @Test
    fun theDashboardShowsTheFreelancersCurrentMissions() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, DashboardActivityComposeFragment()).commitNow()

        val root = activity.window.decorView
        val shown = screens.waitUntil { screens.texts(root).containsAll(listOf("Shop app", "Platform audit")) }
        assertTrue(screens.texts(root).toString(), shown)
    }

    @Test
    fun aSectionWithMoreMissionsThanTheServersPageListsTheOnesLoaded() {
        // Four current missions (the two closed ones reopened) on a server that pages by two: the
        // section counts four, offers them all and lists the two of the first page.
        screens.api.missions.values.map { it["mission"].asJsonObject["currentState"] }
            .filter { it != null && it.isJsonObject && it.asJsonObject["type"].asString == "CLOSED" }
            .forEach { it.asJsonObject.addProperty("type", "ONGOING") }
        screens.api.pageSize = 2
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, DashboardActivityComposeFragment()).commitNow()

        val root = activity.window.decorView
        val showAll = activity.getString(R.string.showAll)
        val shown = screens.waitUntil { screens.texts(root).containsAll(listOf("4", showAll, "Shop app", "Platform audit")) }
        assertTrue(screens.texts(root).toString(), shown)
    }

    @Test
    fun theCommunityOffersTheDedicatedAgentsEmail() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, DashboardCommunityComposeFragment()).commitNow()

        val root = activity.window.decorView
        val contact = activity.getString(R.string.dedicatedAgentContact)
        assertTrue(screens.texts(root).toString(), screens.waitUntil { screens.texts(root).containsAll(listOf("Eve Agent", contact)) })
        screens.click(root, contact)
        // The mail app is asked to write to the agent.
        val mail = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        assertTrue("$mail ${mail?.extras}", "eve.agent@example.com" in "${mail?.dataString} ${mail?.getStringArrayExtra(android.content.Intent.EXTRA_EMAIL)?.toList()}")
    }

    @Test
    fun theReferralCardOpensTheRewardBadgeAndInvitationsList() {
        // A new invitation read by no one yet, and enough points for the badge.
        val invitations = screens.api.accounts.getValue(ProfileScreens.EMAIL)["invitations"].asJsonObject.apply { addProperty("points", 120) }
        invitations.getAsJsonArray("invitations")[0].asJsonObject.addProperty("read", false)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, DashboardInvitationsFragment()).commitNow()

        val started = mutableListOf<String>()
        fun opened() = generateSequence { org.robolectric.Shadows.shadowOf(activity).nextStartedActivity }.forEach { started += it.component!!.className }
        val list = activity.findViewById<android.view.View>(R.id.btnShowInvitationsTitle)
        assertTrue(screens.waitUntil { list.isShown })
        assertTrue(started.toString(), screens.waitUntil { opened(); started.containsAll(listOf(InvitationsRewardActivity::class.java.name, InvitationsBadgeActivity::class.java.name)) })
        started.clear()
        list.performClick()
        assertTrue(started.toString(), screens.waitUntil { opened(); InvitationsListActivity::class.java.name in started })
        val listScreen = Robolectric.buildActivity(InvitationsListActivity::class.java, InvitationsListActivity.createIntent(activity))
            .also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        assertTrue(screens.texts(listScreen.window.decorView).toString(), screens.waitUntil { screens.texts(listScreen.window.decorView).any { "Finn" in it } })
    }
}
