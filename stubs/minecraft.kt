// Stand-in for Minecraft 1.21.1 (net.minecraft, intermediary names), the host that loads the mod: only the members
// that the mod calls, doing the plainest thing that lets its code run. Not packaged in the mod's jar.
package net.minecraft

import java.util.function.Supplier

/** Identifier: a namespace and a path. */
data class class_2960(val namespace: String, val path: String) {
    override fun toString() = "$namespace:$path"

    companion object {
        @JvmStatic
        fun method_60655(namespace: String, path: String) = class_2960(namespace, path)

        /** Parses `namespace:path` (namespace `minecraft` when left out); null for text that is no identifier. */
        @JvmStatic
        fun method_12829(text: String): class_2960? = Regex("(?:([a-z0-9_.-]*):)?([a-z0-9_./-]*)").matchEntire(text)
            ?.let { class_2960(it.groupValues[1].ifEmpty { "minecraft" }, it.groupValues[2]) }
    }
}

/** Text. */
class class_2561(val string: String)

/** Random source. */
class class_5819(seed: Long = System.nanoTime()) : java.util.Random(seed) {
    fun method_43048(bound: Int) = nextInt(bound)
    fun method_43055() = nextLong()
}

/** Registry key. */
class class_5321(private val id: class_2960) {
    fun method_29177() = id
}

/** Server world. */
class class_3218(id: class_2960, @JvmField val field_9229: class_5819 = class_5819()) {
    private val key = class_5321(id)
    fun method_27983() = key
    fun method_8409() = field_9229
}

/** Entity. */
open class class_1297

/** Server player. */
class class_3222(private val name: String, private val world: class_3218, val x: Double = 0.0, val y: Double = 0.0, val z: Double = 0.0) : class_1297() {
    @JvmField val field_13987 = class_3244()
    fun method_5477() = class_2561(name)
    fun method_23317() = x
    fun method_23318() = y
    fun method_23321() = z
    fun method_37908() = world
}

/** A player's network handler: keeps the packets sent to the player. */
class class_3244 {
    val sent = mutableListOf<Any>()
    /**
     * Packets are only kept in a list, where Minecraft's handler sends them to the client.
     */
    fun method_14364(packet: Any) {
        sent += packet
    }
}

/** Registry of entries by identifier. */
class class_2378<T>(vararg entries: Pair<class_2960, T>) {
    private val byId = linkedMapOf(*entries)
    fun method_10223(id: class_2960?): T? = byId[id]
    fun method_10221(entry: T): class_2960? = byId.entries.firstOrNull { it.value == entry }?.key
}

/** Sound event. */
class class_3414

/** Sound category. */
enum class class_3419 { field_15250 }

/** Registry entry holder. */
class class_6880<T>(val value: T) {
    companion object {
        @JvmStatic
        fun <T> method_40223(value: T) = class_6880(value)
    }
}

/** Sound packet. */
data class class_2767(
    val sound: class_6880<class_3414>, val category: class_3419, val x: Double, val y: Double, val z: Double,
    val volume: Float, val pitch: Float, val seed: Long
)

/** Server command source: hands the feedback it is sent to its output. */
class class_2168(private val output: (class_2561) -> Unit) {
    /**
     * broadcastToOps is ignored here, whereas Minecraft also relays the feedback to operators when
     * it is true.
     */
    fun method_9226(feedback: Supplier<class_2561>, broadcastToOps: Boolean) = output(feedback.get())
}
