// Stand-in for Cobblemon's events (not packaged in the mod's jar): subscribers are kept, and the host emits to them.
package com.cobblemon.mod.common.api.events

import com.cobblemon.mod.common.PokemonEntity
import com.cobblemon.mod.common.SpawnEvent

object CobblemonEvents {
    @JvmField
    val POKEMON_ENTITY_SPAWN = EventObservable<SpawnEvent<PokemonEntity>>()
}

class EventObservable<T> {
    private val handlers = mutableListOf<(T) -> Unit>()

    fun subscribe(handler: (T) -> Unit) {
        handlers += handler
    }

    fun emit(event: T) = handlers.forEach { it(event) }
}
