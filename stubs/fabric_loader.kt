// Stand-in for Fabric Loader's net.fabricmc.loader.api (not packaged in the mod's jar).
package net.fabricmc.loader.api

import java.io.File

/**
 * Settable config folder; Fabric Loader's is fixed.
 */
class FabricLoader private constructor() {
    /** The game directory's config folder; the stand-in server's game directory is run/. */
    var configDirectory = File("run", "config")

    companion object {
        private val instance = FabricLoader()

        @JvmStatic
        fun getInstance() = instance
    }
}
