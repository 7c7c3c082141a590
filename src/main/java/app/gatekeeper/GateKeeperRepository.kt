/*
 * Keeps gate-keeper flags per app id in nested concurrent maps; each store replaces an app's whole
 * set, and each read copies it into a new list.
 */
package app.gatekeeper

import java.util.concurrent.ConcurrentHashMap

class GateKeeperRepository {
    private val gateKeepersByAppId = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    fun getGateKeepers(appId: String): List<GateKeeper>? {
        val gateKeepersByKey = gateKeepersByAppId[appId]
        if (gateKeepersByKey != null) {
            val gateKeepers = ArrayList<GateKeeper>(gateKeepersByKey.size)
            // The returned order follows map iteration, not the order of the stored list.
            for ((_, gateKeeper) in gateKeepersByKey) {
                gateKeepers.add(gateKeeper)
            }
            return gateKeepers
        }
        return null
    }

    fun storeGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val gateKeepersByKey = ConcurrentHashMap<String, GateKeeper>()
        for (gateKeeper in gateKeeperList) {
            // With duplicate names the last entry wins: storing [a=true, a=false] leaves a=false.
            gateKeepersByKey[gateKeeper.name] = gateKeeper
        }
        gateKeepersByAppId[appId] = gateKeepersByKey
    }
}
