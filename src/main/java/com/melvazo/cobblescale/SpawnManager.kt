/*
 * Rescales wild Pokemon spawns caused by a player to fit that player's party. init subscribes a
 * single handler to Cobblemon's spawn event. The handler leaves the spawn alone when the mod is
 * disabled, when the cause is not a class_3222, when the party is empty, or when the dimension,
 * species or biome is filtered out by the config. Otherwise it takes a party level from the
 * configured scale mode and adds a random offset. It then multiplies by any biome scale, sets that
 * level on the Pokemon and calls initialize. clampLevel is called twice with opposite flags, so
 * only one of those calls clamps, depending on clampBeforeOffset.
 */
package com.melvazo.cobblescale

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.melvazo.cobblescale.config.ConfigManager
import com.melvazo.cobblescale.utils.Utils
import net.minecraft.class_3222

object SpawnManager {
    /**
     * Lives on the process-wide object, so it persists across server restarts.
     */
    private var subscribed = false

    fun init() {
        // Subscribes once; later server starts in the same process keep that subscription.
        if (subscribed) return
        subscribed = true
        CobblemonEvents.POKEMON_ENTITY_SPAWN.subscribe { event ->
            if (!ConfigManager.CONFIG.enabled) {
                return@subscribe
            }

            // Spawns with no cause entity keep their original level.
            val entity = event.spawnablePosition.cause.entity ?: return@subscribe

            if (entity is class_3222) {
                Utils.printDebug("Pokemon " + event.entity.pokemon.species.resourceIdentifier.asString() + " has appeared nearby " + entity.method_5477().string + " at the level " + event.entity.pokemon.level + "!")

                val party = Cobblemon.storage.getParty(entity)
                // An empty party gives no reference level, so the spawn is left unchanged.
                if (party.occupied() <= 0) {
                    Utils.printDebug("${entity.method_5477().string} doesn't have any Pokemon to check the level with")
                    return@subscribe
                }

                // With a whitelist present, only dimensions on it are scaled
                if (ConfigManager.CONFIG.enabledDimensions.isNotEmpty() &&
                    !ConfigManager.CONFIG.enabledDimensions.contains(event.spawnablePosition.world.method_27983().method_29177().toString())) {
                    Utils.printDebug("Dimension ${event.spawnablePosition.world.method_27983().method_29177().asString()} is not enabled and other dimensions are present! Leaving this one alone...")
                    return@subscribe
                }

                // Checked after the whitelist, so a dimension listed in both is still skipped;
                // matching is on exact text.
                if (ConfigManager.CONFIG.blacklistedDimensions.contains(event.spawnablePosition.world.method_27983().method_29177().toString())) {
                    Utils.printDebug("Dimension ${event.spawnablePosition.world.method_27983().method_29177().asString()} is blacklisted! Leaving this one alone...")
                    return@subscribe
                }

                // Species are matched by the exact text of their resource identifier.
                if (ConfigManager.CONFIG.blacklistedPokemon.contains(event.entity.pokemon.species.resourceIdentifier.asString())) {
                    Utils.printDebug("Pokemon ${event.entity.pokemon.species.resourceIdentifier.asString()} is blacklisted! Leaving this one alone...")
                    return@subscribe
                }

                if (ConfigManager.CONFIG.blacklistedBiomes.contains(event.spawnablePosition.biomeName.asString())) {
                    Utils.printDebug("Biome ${event.spawnablePosition.biomeName.asString()} is blacklisted! Leaving this one alone...")
                    return@subscribe
                }

                // The configured mode decides how the party is reduced to one level; it may return
                // null.
                val partyLevel: Int? = ConfigManager.CONFIG.scaleMode.calculation(party)

                // A null result means the calculation failed
                if (partyLevel == null) {
                    Utils.printDebug("An error occurred while calculating the average level of ${entity.method_5477().string}'s party! Unsure how that happened...");
                    return@subscribe
                }

                Utils.printDebug("The ${ConfigManager.CONFIG.scaleMode} level of ${entity.method_5477().string}'s party is $partyLevel!")


                // Calculate the new level
                var newLevel = clampLevel(partyLevel, true)
                // The offset is drawn from the world's field_9229 and added to the possibly
                // clamped party level.
                newLevel += ConfigManager.CONFIG.levelOffset.getRandomOffset(event.spawnablePosition.world.field_9229);
                Utils.printDebug("After applying a  random level offset, we are at level $newLevel");

                // Keyed by biome name text; a biome with no entry keeps the level unchanged.
                val scale = ConfigManager.CONFIG.biomeScaling[event.spawnablePosition.biomeName.asString()];
                if (scale != null) {
                    // Conversion truncates toward zero, so 15 * 0.7 = 10.5 becomes 10, while 20 *
                    // 1.5 becomes 30.
                    newLevel = (newLevel * scale.toDouble()).toInt();
                    Utils.printDebug("Found a biome scale for ${event.spawnablePosition.biomeName.asString()}. After applying the biome scaling, we are at level $newLevel");
                }

                // Clamp to the min and max level configuration
                newLevel = clampLevel(newLevel, false);

                // Apply final level to the pokemon
                event.entity.pokemon.level = newLevel
                // Runs after the level is assigned, so initialize works with the new level.
                event.entity.pokemon.initialize()
            }
        }
    }

    /**
     * Example with min 5, max 50, party level 60 and offset +3. If clampBeforeOffset is true, the
     * first call gives 50, the offset makes it 53, and the second call returns 53 unchanged. If it
     * is false, the first call returns 60, the offset makes it 63, and the second call gives 50.
     * coerceIn requires minLevel <= maxLevel and otherwise throws IllegalArgumentException.
     */
    fun clampLevel(level: Int, beforeOffset: Boolean): Int {
        // Short circuit if we are trying to clamp at the wrong time
        if (ConfigManager.CONFIG.clampBeforeOffset != beforeOffset) return level;

        val newLevel = level.coerceIn(ConfigManager.CONFIG.minLevel, ConfigManager.CONFIG.maxLevel)
        Utils.printDebug("After clamping to the min and max levels, we are now spawning at level $newLevel");

        return newLevel;
    }
}
