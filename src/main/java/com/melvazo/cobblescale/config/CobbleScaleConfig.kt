/*
 * Holds the settings that decide whether a wild spawn is rescaled and how its new level is worked
 * out; every field is read-only, so new settings arrive only as a new object.
 */
package com.melvazo.cobblescale.config

import net.minecraft.class_5819

/**
 * The config file's contents. Gson builds it through the no-argument constructor, so a field that the file leaves out
 * keeps its default.
 */
class CobbleScaleConfig(
    val enabled: Boolean = true,
    val debug: Boolean = false,
    val enabledDimensions: List<String> = listOf(),
    val blacklistedDimensions: List<String> = listOf(),
    val blacklistedPokemon: List<String> = listOf(),
    val blacklistedBiomes: List<String> = listOf(),
    val scaleMode: ScaleMode = ScaleMode.AVERAGE,
    val levelOffset: LevelOffset = LevelOffset(),
    val biomeScaling: Map<String, Float> = mapOf(),
    val clampBeforeOffset: Boolean = false,
    val minLevel: Int = 1,
    val maxLevel: Int = 100
)

/**
 * The defaults of 0 and 0 give a bound of 1, so the offset is always 0; min 2 and max 4 give a
 * bound of 3 and offsets from 2 to 4.
 */
class LevelOffset(val min: Int = 0, val max: Int = 0) {
    /**
     * A whole number from min to max, both included.
     */
    fun getRandomOffset(random: class_5819): Int = min + random.method_43048(max - min + 1)
}
