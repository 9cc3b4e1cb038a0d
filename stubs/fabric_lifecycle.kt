// Stand-in for Fabric API's server lifecycle events (not packaged in the mod's jar). An event keeps its listeners for
// the stand-in server to fire.
package net.fabricmc.fabric.api.event.lifecycle.v1

import net.minecraft.server.MinecraftServer

/**
 * No phases or invoker here, unlike Fabric's events.
 */
class Event<T> {
    val listeners = mutableListOf<T>()

    fun register(listener: T) {
        listeners += listener
    }
}

object ServerLifecycleEvents {
    @JvmField
    val SERVER_STARTING = Event<ServerStarting>()

    fun interface ServerStarting {
        fun onServerStarting(server: MinecraftServer)
    }
}
