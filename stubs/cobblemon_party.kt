// Stand-in for Cobblemon's player party (not packaged in the mod's jar).
package com.cobblemon.mod.common.api.storage.party

import com.cobblemon.mod.common.Pokemon

class PlayerPartyStore : Iterable<Pokemon> {
    /**
     * Unbounded here; Cobblemon parties hold six.
     */
    private val slots = mutableListOf<Pokemon>()
    fun add(pokemon: Pokemon) = slots.add(pokemon)
    fun occupied() = slots.size
    override fun iterator() = slots.iterator()
}
