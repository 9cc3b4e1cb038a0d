// Stand-in for adventure-platform-fabric, whose real jar works only inside Minecraft: converts Adventure components to
// the Minecraft stand-in's text through Adventure's own plain-text serializer. Not packaged in the mod's jar.
package net.kyori.adventure.platform.fabric

import net.kyori.adventure.text.Component
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer
import net.minecraft.class_2561
import net.minecraft.server.MinecraftServer

class FabricServerAudiences private constructor() {
    /**
     * Keeps only plain text, unlike the real adapter, which keeps styling.
     */
    fun toNative(component: Component) = class_2561(PlainTextComponentSerializer.plainText().serialize(component))

    companion object {
        @JvmStatic
        fun of(server: MinecraftServer) = FabricServerAudiences()
    }
}
