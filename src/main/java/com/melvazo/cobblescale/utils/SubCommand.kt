/*
 * Contract for producers of a Brigadier literal command node over class_2168.
 */
package com.melvazo.cobblescale.utils

import com.mojang.brigadier.tree.LiteralCommandNode

import net.minecraft.class_2168

interface SubCommand {
    fun build(): LiteralCommandNode<class_2168>
}
