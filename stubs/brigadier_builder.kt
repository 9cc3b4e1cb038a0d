// Stand-in for Brigadier's command builders (not packaged in the mod's jar).
package com.mojang.brigadier.builder

import com.mojang.brigadier.Command
import com.mojang.brigadier.tree.LiteralCommandNode

class LiteralArgumentBuilder<S> private constructor(private val literal: String) {
    private var command: Command<S>? = null
    private val arguments = mutableListOf<LiteralCommandNode<S>>()

    fun executes(command: Command<S>) = apply { this.command = command }

    fun then(node: LiteralCommandNode<S>) = apply { arguments += node }

    /**
     * Children with the same literal overwrite each other here; Brigadier merges them.
     */
    fun build() = LiteralCommandNode(literal, command).also { node -> arguments.forEach { node.children[it.literal] = it } }

    companion object {
        @JvmStatic
        fun <S> literal(name: String) = LiteralArgumentBuilder<S>(name)
    }
}
