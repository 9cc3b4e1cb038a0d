/*
 * Parses MiniMessage markup into an Adventure Component, and toNative further converts that
 * Component into class_2561 through the mod's adventure instance.
 */
package com.melvazo.cobblescale.utils

import com.melvazo.cobblescale.CobbleScale

import net.kyori.adventure.text.Component
import net.minecraft.class_2561

object TextUtils {
    fun toNative(text: String): class_2561 {
        return CobbleScale.INSTANCE.adventure.toNative(CobbleScale.MINI_MESSAGE.deserialize(text))
    }

    fun toComponent(text: String): Component {
        return CobbleScale.MINI_MESSAGE.deserialize(text)
    }
}
