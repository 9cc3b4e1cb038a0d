/*
 * Entry point of the Fabric mod. On initialize it stores itself in INSTANCE, points configDir at a
 * "cobblescale" folder inside the loader's config directory, loads the configuration through
 * ConfigManager, and registers two callbacks. When a server is starting, it builds the Adventure
 * audiences, remembers the server and starts SpawnManager. When commands are registered, it adds
 * BaseCommand. The companion object holds the shared singleton, mod id, logger, MiniMessage parser
 * and a helper that builds class_2960 values in the mod's namespace.
 */
package com.melvazo.cobblescale

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.melvazo.cobblescale.commands.BaseCommand
import com.melvazo.cobblescale.config.ConfigManager
import java.io.File
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import net.fabricmc.loader.api.FabricLoader
import net.kyori.adventure.platform.fabric.FabricServerAudiences
import net.kyori.adventure.text.minimessage.MiniMessage
import net.minecraft.class_2960
import net.minecraft.server.MinecraftServer
import org.apache.logging.log4j.LogManager
import org.apache.logging.log4j.Logger

class CobbleScale : ModInitializer {
    /**
     * Set in onInitialize, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var configDir: File
    /**
     * Assigned only when a server starts, so any use before that throws.
     */
    lateinit var adventure: FabricServerAudiences

    /**
     * Stays null until the first SERVER_STARTING callback runs.
     */
    var server: MinecraftServer? = null

    var gson: Gson = GsonBuilder()
        .disableHtmlEscaping()
        .create()
    /**
     * Derived from gson, so it keeps HTML escaping disabled and only adds pretty printing.
     */
    var gsonPretty: Gson = gson.newBuilder()
        .setPrettyPrinting()
        .create()


    override fun onInitialize() {
        // Assigned first so that anything reached from the calls below can already use INSTANCE.
        INSTANCE = this
        configDir = File(FabricLoader.getInstance().configDirectory, MOD_ID)
        ConfigManager.load();
        registerEvents()
    }

    private fun registerEvents() {
        ServerLifecycleEvents.SERVER_STARTING.register { server ->
            adventure = FabricServerAudiences.of(server)
            this.server = server
            SpawnManager.init();
        }


        CommandRegistrationCallback.EVENT.register { dispatcher, registryAccess, environment ->
            BaseCommand().register(dispatcher)
        }
    }

    /**
     * SpawnManager reads ConfigManager.CONFIG on every spawn event rather than caching values, so
     * a reload affects the next spawn.
     */
    fun reload() {
        ConfigManager.load();
    }

    companion object {
        @JvmStatic
        fun asResource(path: String): class_2960 {
            // Combines MOD_ID with the given path.
            return class_2960.method_60655(MOD_ID, path)
        }

        lateinit var INSTANCE: CobbleScale

        var MOD_ID = "cobblescale"

        var MOD_NAME: String = "CobbleScale"

        val LOGGER: Logger = LogManager.getLogger(MOD_ID)

        val MINI_MESSAGE: MiniMessage = MiniMessage.miniMessage();
    }
}

/**
 * The identifier as `namespace:path` text.
 */
fun class_2960.asString(): String = toString()
