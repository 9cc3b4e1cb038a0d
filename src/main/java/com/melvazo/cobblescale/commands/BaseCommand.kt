/*
 * Builds the cobblescale command: every entry of subCommands is built into a node and attached
 * under the root literal, and the finished tree is registered with the given dispatcher.
 */
package com.melvazo.cobblescale.commands

import com.melvazo.cobblescale.utils.SubCommand
import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.builder.LiteralArgumentBuilder
import net.minecraft.class_2168

class BaseCommand {
    private val subCommands: List<SubCommand> = listOf(ReloadCommand())

    fun register(dispatcher: CommandDispatcher<class_2168>) {
        val command = LiteralArgumentBuilder.literal<class_2168>("cobblescale")
        subCommands.forEach { command.then(it.build()) }
        dispatcher.register(command)
    }
}
