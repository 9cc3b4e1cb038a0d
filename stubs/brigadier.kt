// Stand-in for Brigadier (com.mojang.brigadier), which no registry here serves: a dispatcher that parses and runs
// literal commands. Not packaged in the mod's jar.
package com.mojang.brigadier

import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.mojang.brigadier.tree.LiteralCommandNode

class CommandDispatcher<S> {
    private val root = LiteralCommandNode<S>("", null)

    /**
     * Registering the same literal again replaces it here, where Brigadier merges the children
     * instead.
     */
    fun register(command: LiteralArgumentBuilder<S>) = command.build().also { root.children[it.literal] = it }

    /** Follows the input's words down the tree and runs the command of the node it ends at. */
    fun execute(input: String, source: S): Int {
        var node = root
        for (word in input.trim().split(Regex("\\s+"))) {
            node = node.children[word] ?: throw CommandSyntaxException("Unknown command: $input")
        }
        val command = node.command ?: throw CommandSyntaxException("Incomplete command: $input")
        return command.run(CommandContext(source))
    }
}

fun interface Command<S> {
    fun run(context: CommandContext<S>): Int
}

class CommandContext<S>(val source: S)

class CommandSyntaxException(message: String) : Exception(message)
