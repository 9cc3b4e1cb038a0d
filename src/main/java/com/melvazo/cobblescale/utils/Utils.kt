/*
 * Shared helpers for the mod: console logging tagged with the mod name, a per-player sound packet,
 * compact duration formatting, and two Gson adapters. The adapters let Gson read and write values
 * held in a class_2378 registry by their identifier string, or any type that has a Codec. Debug
 * output depends on ConfigManager.CONFIG, so that config must be loaded before printDebug is
 * called without bypassCheck.
 */
package com.melvazo.cobblescale.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.mojang.serialization.Codec
import com.mojang.serialization.JsonOps
import com.melvazo.cobblescale.CobbleScale
import com.melvazo.cobblescale.config.ConfigManager

import java.lang.reflect.Type

import net.minecraft.class_2378
import net.minecraft.class_2767
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.class_3414
import net.minecraft.class_3419
import net.minecraft.class_6880

object Utils {
    // Prints a debug message to the console if permitted
    fun printDebug(message: String, bypassCheck: Boolean = false) {
        // bypassCheck forces the message out even when debug logging is turned off in the config.
        if (bypassCheck || ConfigManager.CONFIG.debug) {
            CobbleScale.LOGGER.info("[" + CobbleScale.MOD_NAME + "] DEBUG: " + message)
        }
    }

    // Prints an error message to the console
    fun printError(message: String) {
        CobbleScale.LOGGER.error("[" + CobbleScale.MOD_NAME + "] ERROR: " + message)
    }

    // Prints an info message to the console
    fun printInfo(message: String) {
        CobbleScale.LOGGER.info("[" + CobbleScale.MOD_NAME + "] " + message)
    }

    // Utility method to send a sound packet to the player
    fun sendPlayerSound(player: class_3222, sound: class_3414, volume: Float, pitch: Float) {
        player.field_13987.method_14364(
            class_2767(
                class_6880.method_40223(sound),
                class_3419.field_15250, player.method_23317(), player.method_23318(), player.method_23321(), volume, pitch,
                player.method_37908().method_8409().method_43055()
            )
        )
    }

    fun getFormattedTime(time: Long): String {
        // Zero and negative inputs both give "0s" rather than an empty string.
        if (time <= 0) return "0s"

        val timeFormatted: MutableList<String> = mutableListOf()
        // 90061 gives 1d, then 3661 % 86400 / 3600 = 1h, then 61 / 60 = 1m and 1s, so "1d 1h 1m
        // 1s"; units equal to zero are left out, so 3600 gives just "1h".
        val days = (time / 86400)
            .apply { if (this > 0L) timeFormatted.add("${this}d") }
        val hours = (time % 86400 / 3600)
            .apply { if (this > 0L) timeFormatted.add("${this}h") }
        val minutes = (time % 86400 % 3600 / 60)
            .apply { if (this > 0L) timeFormatted.add("${this}m") }
        val seconds = (time % 86400 % 3600 % 60)
            .apply { if (this > 0L) timeFormatted.add("${this}s") }

        return timeFormatted.joinToString(" ")
    }

    // Gson adapter for registry entries
    data class RegistrySerializer<T>(val registry: class_2378<T>) : JsonSerializer<T>,
        JsonDeserializer<T?> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): T? {
            // Only a JSON primitive is looked up, its string parsed as an identifier; any other
            // element, or a null lookup result, is logged as an error and null is returned.
            val parsed: T? =
                if (json.isJsonPrimitive) registry.method_10223(class_2960.method_12829(json.asString))
                else null
            if (parsed == null) {
                printError("There was an error while deserializing a Registry Type: $registry")
            }

            return parsed
        }

        override fun serialize(src: T, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            // Writes the registry's identifier for src as a plain string, which deserialize can
            // read back.
            return JsonPrimitive("${registry.method_10221(src)}")
        }
    }

    data class CodecSerializer<T>(val codec: Codec<T>) : JsonSerializer<T>, JsonDeserializer<T?> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): T? {
            // orThrow turns a decode error into an exception, and runCatching turns that into a
            // logged error and null; from the decoded pair only the value is kept.
            return runCatching {
                codec.decode(JsonOps.INSTANCE, json).orThrow.first
            }.getOrElse {
                printError("There was an error while deserializing a Codec: $codec")
                null
            }
        }

        override fun serialize(src: T?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
            return runCatching {
                // A null src skips encoding and falls through to JsonNull via the elvis below; an
                // encoding failure is logged and also gives JsonNull.
                src?.let { codec.encodeStart(JsonOps.INSTANCE, it).orThrow }
            }.getOrElse {
                printError("There was an error while serializing a Codec: $codec")
                JsonNull.INSTANCE
            } ?: JsonNull.INSTANCE
        }
    }
}
