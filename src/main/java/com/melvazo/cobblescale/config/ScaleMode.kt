/*
 * Each constant reduces a player's party to a single level through its function, which returns
 * null only where that function allows it.
 */
package com.melvazo.cobblescale.config

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore

enum class ScaleMode(val calculation: (PlayerPartyStore) -> Int?) {
    HIGHEST(calculation = { party ->
        party.iterator().let { iterator ->
            var max = if (iterator.hasNext()) iterator.next().level else null
            while (iterator.hasNext()) {
                val level = iterator.next().level
                if (max == null || max < level) {
                    max = level
                }
            }
            max
        }
    }),
    AVERAGE(calculation = { party ->
        var sum = 0
        for (pokemon in party) {
            sum += pokemon.level
        }
        sum / party.occupied()
    }),
    /**
     * For an even count the upper middle is taken: levels 5, 10, 20, 30 sort unchanged and index 4
     * / 2 = 2 gives 20.
     */
    MEDIAN(calculation = { party -> party.sortedBy { it.level }[party.occupied() / 2].level });
}
