// Stand-in for Brigadier's command nodes (not packaged in the mod's jar).
package com.mojang.brigadier.tree

import com.mojang.brigadier.Command

class LiteralCommandNode<S>(val literal: String, val command: Command<S>?) {
    val children = mutableMapOf<String, LiteralCommandNode<S>>()
}
