// Stand-in for Fabric Loader's net.fabricmc.api (not packaged in the mod's jar).
package net.fabricmc.api

interface ModInitializer {
    fun onInitialize()
}
