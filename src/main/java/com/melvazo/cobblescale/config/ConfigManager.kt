/*
 * Keeps the live settings in CONFIG, which load replaces as a whole, either with what config.json
 * holds or with defaults that it also writes out.
 */
package com.melvazo.cobblescale.config

import com.melvazo.cobblescale.CobbleScale
import java.io.File

object ConfigManager {
    var CONFIG = CobbleScaleConfig()

    /**
     * Reads config.json from the mod's config folder; when it is absent, writes the defaults there and uses them.
     */
    fun load() {
        val file = File(CobbleScale.INSTANCE.configDir, "config.json")
        if (file.exists()) {
            CONFIG = file.reader().use { CobbleScale.INSTANCE.gson.fromJson(it, CobbleScaleConfig::class.java) }
        } else {
            CONFIG = CobbleScaleConfig()
            // On first start the folder may not exist yet, and writeText fails without it.
            file.parentFile.mkdirs()
            file.writeText(CobbleScale.INSTANCE.gsonPretty.toJson(CONFIG))
        }
    }
}
