// Stand-in for the Minecraft 1.21.1 dedicated server with Fabric Loader and Cobblemon, the host that no registry here
// serves. It loads the mod as Fabric Loader does, fires the host's events, and answers the lines typed at its
// console (see the README). Its game directory is run/. Not packaged in the mod's jar.
@file:JvmName("Main")

package net.minecraft.server

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.Pokemon
import com.cobblemon.mod.common.PokemonEntity
import com.cobblemon.mod.common.SpawnCause
import com.cobblemon.mod.common.SpawnEvent
import com.cobblemon.mod.common.SpawnablePosition
import com.cobblemon.mod.common.Species
import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.google.gson.JsonParser
import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.CommandSyntaxException
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import net.minecraft.class_2168
import net.minecraft.class_2960
import net.minecraft.class_3218
import net.minecraft.class_3222

open class MinecraftServer {
    private val dispatcher = CommandDispatcher<class_2168>()
    private val players = mutableMapOf<String, class_3222>()

    /** Creates and initialises the mod's main entrypoints named in fabric.mod.json, then starts. */
    fun start() = apply {
        val mod = JsonParser.parseReader(javaClass.getResourceAsStream("/fabric.mod.json")!!.reader()).asJsonObject
        for (main in mod["entrypoints"].asJsonObject["main"].asJsonArray) {
            (Class.forName(main.asString).getDeclaredConstructor().newInstance() as ModInitializer).onInitialize()
        }
        // Only SERVER_STARTING is fired; Fabric's later events, such as SERVER_STARTED, never
        // come.
        ServerLifecycleEvents.SERVER_STARTING.listeners.forEach { it.onServerStarting(this) }
        // The registry access and the environment are passed as null, where Fabric passes real
        // values for both.
        CommandRegistrationCallback.EVENT.listeners.forEach { it.register(dispatcher, null, null) }
    }

    /**
     * `join NAME LEVEL...`: NAME joins with a party of those levels. `spawn NAME SPECIES LEVEL DIMENSION BIOME`: a wild
     * Pokémon spawns, caused by NAME. Anything else is a console command. Returns what the console shows.
     */
    fun handle(line: String): String {
        val words = line.trim().split(Regex("\\s+"))
        val id = { text: String -> class_2960.method_12829(text)!! }
        return when (words[0]) {
            "join" -> {
                val player = class_3222(words[1], class_3218(id("minecraft:overworld")))
                words.drop(2).forEach { Cobblemon.storage.getParty(player).add(Pokemon(Species(id("cobblemon:eevee")), it.toInt())) }
                players[words[1]] = player
                "${words[1]} joined the game"
            }
            "spawn" -> {
                val pokemon = Pokemon(Species(id(words[2])), words[3].toInt())
                val position = SpawnablePosition(SpawnCause(players[words[1]]), class_3218(id(words[4])), id(words[5]))
                CobblemonEvents.POKEMON_ENTITY_SPAWN.emit(SpawnEvent(PokemonEntity(pokemon), position))
                "${words[2]} spawned near ${words[1]} at level ${pokemon.level}"
            }
            else -> {
                val feedback = mutableListOf<String>()
                try {
                    dispatcher.execute(line.trim().removePrefix("/"), class_2168 { feedback += it.string })
                } catch (e: CommandSyntaxException) {
                    // The reply is the dispatcher's own message, whereas Minecraft answers an
                    // unknown command with "Unknown or incomplete command" and points to the
                    // error.
                    feedback += e.message!!
                }
                feedback.joinToString("\n")
            }
        }
    }
}

fun main() {
    val server = MinecraftServer().start()
    generateSequence(::readLine).forEach { println(server.handle(it)) }
}
