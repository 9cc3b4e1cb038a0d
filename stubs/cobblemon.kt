// Stand-in for Cobblemon (com.cobblemon.mod.common), which no registry here serves: the party storage and the
// Pokémon and spawn types that the mod reads. Not packaged in the mod's jar.
package com.cobblemon.mod.common

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore
import net.minecraft.class_1297
import net.minecraft.class_2960
import net.minecraft.class_3218
import net.minecraft.class_3222

object Cobblemon {
    val storage = PokemonStoreManager()
}

class PokemonStoreManager {
    private val parties = mutableMapOf<class_3222, PlayerPartyStore>()
    fun getParty(player: class_3222) = parties.getOrPut(player) { PlayerPartyStore() }
}

class Species(val resourceIdentifier: class_2960)

/**
 * Level is a bare field here; Cobblemon's setter clamps it and updates experience.
 */
class Pokemon(val species: Species, var level: Int) {
    /** Nothing in the stand-in derives from the level, so there is nothing to set up again. */
    fun initialize() = this
}

class PokemonEntity(val pokemon: Pokemon)

class SpawnCause(val entity: class_1297?)

class SpawnablePosition(val cause: SpawnCause, val world: class_3218, val biomeName: class_2960)

class SpawnEvent<T>(val entity: T, val spawnablePosition: SpawnablePosition)
