/*
 * Defines the reload sub-command, which has the mod reload and then answers the sender with a
 * confirmation, marked up in green, that carries the mod's name.
 */
package com.melvazo.cobblescale.commands

import com.melvazo.cobblescale.CobbleScale
import com.melvazo.cobblescale.utils.SubCommand
import com.melvazo.cobblescale.utils.TextUtils
import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.mojang.brigadier.tree.LiteralCommandNode
import net.minecraft.class_2168

class ReloadCommand : SubCommand {
    override fun build(): LiteralCommandNode<class_2168> {
        return LiteralArgumentBuilder.literal<class_2168>("reload")
            .executes { context ->
                CobbleScale.INSTANCE.reload()
                // The text is made only when the source calls the supplier; false keeps the
                // message from being broadcast to operators.
                context.source.method_9226({ TextUtils.toNative("<green>[${CobbleScale.MOD_NAME}] Config reloaded!</green>") }, false)
                // Returning 1 reports one success, which the dispatcher hands back from execute.
                1
            }
            .build()
    }
}
