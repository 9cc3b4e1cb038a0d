/*
 * Tests the mod end to end through one MinecraftServer that every test shares: a test writes
 * config.json, sends the reload command to the console, lets players join with parties of chosen
 * levels and reads the level from the line the server prints for a spawn. Because the server, the
 * config file and ConfigManager.CONFIG outlive each test, every test reloads the config it relies
 * on first. Each join builds a new player, so Ash gets a fresh party every time.
 */
package com.melvazo.cobblescale

import com.cobblemon.mod.common.Pokemon
import com.cobblemon.mod.common.PokemonEntity
import com.cobblemon.mod.common.SpawnCause
import com.cobblemon.mod.common.SpawnEvent
import com.cobblemon.mod.common.SpawnablePosition
import com.cobblemon.mod.common.Species
import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.google.gson.GsonBuilder
import com.google.gson.JsonPrimitive
import com.melvazo.cobblescale.config.ConfigManager
import com.melvazo.cobblescale.config.ScaleMode
import com.melvazo.cobblescale.utils.Utils
import com.mojang.serialization.Codec
import java.io.File
import java.nio.file.Files
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_1297
import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_3218
import net.minecraft.class_3414
import net.minecraft.server.MinecraftServer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CobbleScaleTest {
    companion object {
        /**
         * Companion properties start in the order written, so the config folder points at the
         * temporary directory before the server starts the mod.
         */
        private val config = File(Files.createTempDirectory("config").toFile().also { FabricLoader.getInstance().configDirectory = it }, "cobblescale/config.json")
        private val server = MinecraftServer().start()
    }

    /**
     * Answers the console's reply, which after a successful reload is the mod's confirmation as
     * plain text.
     */
    private fun reload(json: String): String {
        config.writeText(json)
        return server.handle("cobblescale reload")
    }

    /** A Pikachu of level 5 spawns near NAME in the overworld's plains; answers the line the server prints. */
    private fun spawn(name: String = "Ash") = server.handle("spawn $name cobblemon:pikachu 5 minecraft:overworld minecraft:plains")

    /** Reloads the config, lets Ash join with the party, and answers the level of the Pikachu spawning near Ash. */
    private fun level(json: String, party: String): Int {
        reload(json)
        server.handle("join Ash $party")
        // The spawn line ends with the level, so "at level 22" gives 22.
        return spawn().substringAfterLast(' ').toInt()
    }

    @Test
    fun configIsWrittenWithDefaultsWhenAbsentAndReadWhenPresent() {
        // Deleting the file makes the reload take the path that writes the defaults.
        config.delete()
        server.handle("cobblescale reload")
        // Pretty printing puts each field on its own line, indented by two spaces, so this finds
        // the default mode as written.
        assertTrue(config.readText().contains("\n  \"scaleMode\": \"AVERAGE\",\n"))
        assertEquals(100, ConfigManager.CONFIG.maxLevel)
        reload("""{"scaleMode": "HIGHEST", "maxLevel": 70}""")
        assertEquals(ScaleMode.HIGHEST, ConfigManager.CONFIG.scaleMode)
        assertEquals(70, ConfigManager.CONFIG.maxLevel)
        // minLevel is absent from the JSON, so it keeps its default of 1 while the two given
        // fields change.
        assertEquals(1, ConfigManager.CONFIG.minLevel)
    }

    @Test
    fun spawnNearPlayerTakesTheLevelOfTheRules() {
        // The default AVERAGE mode turns a party of 10 and 30 into 20, and an offset fixed at 2
        // makes 22.
        reload("""{"enabledDimensions": ["minecraft:overworld"], "levelOffset": {"min": 2, "max": 2}}""")
        server.handle("join Ash 10 30")
        assertEquals("cobblemon:pikachu spawned near Ash at level 22", spawn())
    }

    @Test
    fun reloadAppliesTheEditedConfig() {
        assertEquals(20, level("{}", "10 30"))
        assertEquals("[CobbleScale] Config reloaded!", reload("""{"scaleMode": "HIGHEST"}"""))
        // Ash keeps the party of 10 and 30 from the previous call, and HIGHEST picks 30.
        assertEquals("cobblemon:pikachu spawned near Ash at level 30", spawn())
    }

    @Test
    fun scaleModes() {
        assertEquals(40, level("""{"scaleMode": "HIGHEST"}""", "10 40 20"))
        // The average of 10 and 15 is 12.5, and the expected 12 shows that it is rounded down.
        assertEquals(12, level("""{"scaleMode": "AVERAGE"}""", "10 15"))
        // Sorted, the levels are 10, 20, 30 and 40; with an even count the higher of the two
        // middle levels, 30, is taken.
        assertEquals(30, level("""{"scaleMode": "MEDIAN"}""", "40 10 30 20"))
    }

    @Test
    fun spawnsLeftAlone() {
        assertEquals(5, level("""{"enabled": false}""", "50"))
        // An empty party leaves the spawn at its own level.
        assertEquals(5, level("{}", ""))
        // An enabledDimensions list that leaves out the overworld stops scaling there, while the
        // empty default used in the other tests allows every dimension.
        assertEquals(5, level("""{"enabledDimensions": ["minecraft:the_nether"]}""", "50"))
        assertEquals(5, level("""{"blacklistedDimensions": ["minecraft:overworld"]}""", "50"))
        assertEquals(5, level("""{"blacklistedPokemon": ["cobblemon:pikachu"]}""", "50"))
        assertEquals(5, level("""{"blacklistedBiomes": ["minecraft:plains"]}""", "50"))
        reload("{}")
        // Nobody never joined, so the spawn's cause has no player.
        assertEquals("cobblemon:pikachu spawned near Nobody at level 5", spawn("Nobody"))
        val id = { text: String -> class_2960.method_12829(text)!! }
        val pokemon = Pokemon(Species(id("cobblemon:pikachu")), 5)
        // The cause is a plain entity rather than a player, which also leaves the level at 5.
        val position = SpawnablePosition(SpawnCause(class_1297()), class_3218(id("minecraft:overworld")), id("minecraft:plains"))
        CobblemonEvents.POKEMON_ENTITY_SPAWN.emit(SpawnEvent(PokemonEntity(pokemon), position))
        assertEquals(5, pokemon.level)
    }

    @Test
    fun biomeScalingTruncatesAndClampingComesOnceBeforeOrAfterTheOffset() {
        // A party of 40 plus the offset of 3 gives 43, and the plains factor of 1.5 makes 64.5,
        // which is cut to 64; clamping only at the end gives 50, while clamping first leaves 40
        // unchanged, so 64 stays even above maxLevel.
        val rules = """"levelOffset": {"min": 3, "max": 3}, "biomeScaling": {"minecraft:plains": 1.5}, "maxLevel": 50"""
        assertEquals(50, level("{$rules}", "40"))
        assertEquals(64, level("""{$rules, "clampBeforeOffset": true}""", "40"))
    }

    @Test
    fun unknownConsoleCommandGivesAnError() {
        // The leading slash is stripped, and the dispatcher's error becomes the reply.
        assertEquals("Unknown command: nope", server.handle("/nope"))
    }

    @Test
    fun formattedTime() {
        // 90061 seconds are 86400 + 3600 + 60 + 1, one of each unit.
        assertEquals("1d 1h 1m 1s", Utils.getFormattedTime(90061))
        // Units that come to zero are left out.
        assertEquals("1h", Utils.getFormattedTime(3600))
        // Zero seconds still give "0s" rather than empty text.
        assertEquals("0s", Utils.getFormattedTime(0))
    }

    @Test
    fun gsonAdaptersReadBackWhatTheyWriteAndGiveNullForWhatTheyCannotRead() {
        val sound = class_3414()
        val registry = class_2378(class_2960.method_60655("cobblemon", "pc.on") to sound)
        val gson = GsonBuilder().registerTypeAdapter(class_3414::class.java, Utils.RegistrySerializer(registry)).create()
        // The serializer writes the entry's identifier and reads the same registered instance
        // back.
        assertSame(sound, gson.fromJson(gson.toJson(sound), class_3414::class.java))
        // Text that does not parse as an identifier gives null instead of an exception.
        assertNull(gson.fromJson("\"Not An Id\"", class_3414::class.java))
        val codec = Utils.CodecSerializer(Codec.INT)
        assertEquals(7, codec.deserialize(codec.serialize(7, null, null), null, null))
        // "seven" is not a number, so decoding fails and the adapter gives null.
        assertNull(codec.deserialize(JsonPrimitive("seven"), null, null))
    }
}
