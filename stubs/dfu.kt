// Stand-in for DataFixerUpper's serialization (com.mojang.serialization), which no registry here serves: codecs that
// read and write JSON through JsonOps, and results that hold a value or an error. Not packaged in the mod's jar.
package com.mojang.serialization

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive

interface Codec<A> {
    fun decode(ops: JsonOps, input: JsonElement?): DataResult<Pair<A, JsonElement?>>
    fun encodeStart(ops: JsonOps, input: A): DataResult<JsonElement>

    companion object {
        val INT = object : Codec<Int> {
            override fun decode(ops: JsonOps, input: JsonElement?) = ops.getNumberValue(input).map { it.toInt() to input }
            override fun encodeStart(ops: JsonOps, input: Int) = DataResult.success(ops.createInt(input))
        }
    }
}

class JsonOps private constructor() {
    /**
     * Booleans are not numbers here, whereas DataFixerUpper's JsonOps reads true and false as 1
     * and 0.
     */
    fun getNumberValue(input: JsonElement?): DataResult<Number> =
        if (input is JsonPrimitive && input.isNumber) DataResult.success(input.asNumber) else DataResult.error("Not a number: $input")

    fun createInt(value: Int): JsonElement = JsonPrimitive(value)

    companion object {
        @JvmField
        val INSTANCE = JsonOps()
    }
}

class DataResult<R> private constructor(private val result: R?, private val error: String?) {
    val orThrow: R
        get() = result ?: throw IllegalStateException(error)

    fun <T> map(function: (R) -> T): DataResult<T> = if (result != null) success(function(result)) else error(error!!)

    companion object {
        fun <R> success(result: R) = DataResult(result, null)
        fun <R> error(message: String) = DataResult<R>(null, message)
    }
}
