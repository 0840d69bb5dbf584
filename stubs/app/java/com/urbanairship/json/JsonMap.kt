// Stand-in for the Airship SDK's JSON types (see com/urbanairship/UAirship.kt).
package com.urbanairship.json

class JsonValue(val value: Any?) {
    /** The value as text; a missing or non-text value gives [defaultValue]. */
    fun getString(defaultValue: String): String = when (value) {
        is String -> value
        is Number, is Boolean -> value.toString()
        else -> defaultValue
    }

    /**
     * Strings come unquoted; Airship's JsonValue.toString gives JSON text.
     */
    override fun toString(): String = value.toString()
}

class JsonMap(private val map: Map<String, Any?>) {
    fun opt(key: String): JsonValue = JsonValue(map[key])

    fun toMap(): Map<String, Any?> = map
}

fun jsonMapOf(vararg fields: Pair<String, *>): JsonMap = JsonMap(linkedMapOf(*fields))
