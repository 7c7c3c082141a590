package com.calvomex.features.mission

import androidx.appcompat.app.AppCompatActivity
import app.messaging.PendingActionRepository
import app.messaging.PendingActionRepositoryImpl
import app.mission.MissionRepository
import app.mission.MissionRepositoryImpl
import app.mission.filter.MissionFilter
import com.calvomex.api.models.ResourceLink
import com.calvomex.app.R
import com.calvomex.features.mission.search.MissionSearchComposeActivity
import garraro.MissionsSearchViewModel
import kotlinx.coroutines.CompletableDeferred
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Missions tab lists the freelancer's missions that the server holds. */
@RunWith(RobolectricTestRunner::class)
class MissionsFragmentTest {

    /**
     * Declared before the activity and fragment, so Koin is started and the freelancer is signed
     * in before they are built, because property initializers run in declaration order.
     */
    private val screens = MissionScreens()

    @After
    fun stop() = screens.stop()

    /**
     * The theme is set before setup, which runs onCreate, so the fragment's views inflate with
     * AppTheme.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
    private val fragment = MissionsFragment()

    @Test
    fun theMissionsTabShowsTheSeededMissions() {
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val shown = screens.waitUntil { screens.texts(fragment.requireView()).containsAll(listOf("Shop app", "Platform audit")) }
        val texts = screens.texts(fragment.requireView())
        assertTrue(texts.toString(), shown)
        assertTrue(texts.toString(), texts.any { "Dana Shop" in it })
    }

    @Test
    fun showAllListsASectionPageByPage() {
        // This is set before the fragment loads, so every list request from here on gets a single
        // mission back.
        screens.api.pageSize = 1
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val showAll = screens.context.getString(R.string.showAll)
        assertTrue(screens.waitUntil { showAll in screens.texts(fragment.requireView()) })

        // The closed missions' section shows one of its two and offers the list of all.
        screens.click(fragment.requireView(), showAll)

        val list = screens.next(activity, MissionSearchComposeActivity::class.java).get()
        // Both closed missions show only if the full list fetches its second one-item page.
        assertTrue(screens.waitUntil { screens.texts(list.window.decorView).containsAll(listOf("Bakery website", "Logo redesign")) })
    }

    @Test
    fun theNextPageAskedForTwiceBeforeItLoadsIsListedOnce() {
        screens.api.pageSize = 1
        val search = screens.koin.get<MissionsSearchViewModel>()
        search.loadMissions(isFirstLoad = true)
        assertTrue(screens.waitUntil { !search.loading.value && search.hasNextPage })

        // The list's end is reached twice before the first request starts.
        search.loadMissions(isFirstLoad = false)
        search.loadMissions(isFirstLoad = false)
        assertTrue(screens.waitUntil { !search.loading.value && search.missions.value.size >= 2 })
        // The result is ignored: this gives a late duplicate page up to 2 s to arrive before the
        // subjects are compared.
        screens.waitUntil(2_000) { search.missions.value.size > 2 }
        val subjects = search.missions.value.map { it.subject }
        assertEquals(subjects.distinct(), subjects)
    }

    @Test
    fun aProposalThatArrivesAfterFiveEmptySectionsIsListedInsteadOfTheEmptyState() {
        // The freelancer has no mission of their own; the client's offer still waits for an answer.
        screens.api.missions.values.forEach { it.addProperty("owner", "client@example.com") }
        // The proposals arrive only once the five mission pages are in (the app's repositories, as ApiModules binds them).
        val pagesIn = CompletableDeferred<Unit>()
        // Loaded after startKoin, these definitions take the place of the app's two repository
        // bindings. They must be in before the fragment below resolves them.
        screens.koin.loadModules(listOf(module {
            single<MissionRepository> {
                val missions = MissionRepositoryImpl(get(), get())
                object : MissionRepository by missions {
                    // Counts every page call across the sections. The fifth call completes
                    // pagesIn, and later calls find it already completed.
                    var loaded = 0
                    override suspend fun getPageMission(link: ResourceLink?, filter: MissionFilter?) =
                        missions.getPageMission(link, filter).also { if (++loaded == 5) pagesIn.complete(Unit) }
                }
            }
            single<PendingActionRepository> {
                val proposals = PendingActionRepositoryImpl(get(), get())
                object : PendingActionRepository by proposals {
                    // The proposals request runs at once, but its result is returned only after
                    // pagesIn completes.
                    override suspend fun loadProposalActions() = proposals.loadProposalActions().also { pagesIn.await() }
                }
            }
        }))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        // The shimmer hides once loading ends, and the list container, not the empty state, must
        // then be shown.
        assertTrue(screens.waitUntil { !fragment.binding.shimmerLayout.isShown })
        assertTrue(fragment.binding.listContainer.isShown)
        assertTrue(screens.texts(fragment.requireView()).toString(), "Mobile app for a bakery chain" in screens.texts(fragment.requireView()))
    }
}
