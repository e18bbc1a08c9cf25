/*
 * Builds read-only maps from a list of pairs or from a map builder. Zero entries give a shared
 * empty map, one entry gives a single-entry map, and more give an insertion-ordered LinkedHashMap.
 */
package app.media

import java.util.ArrayList
import java.util.LinkedHashMap

fun toMap(variableArgsOf: ArrayList<FloatPoint>): Map<Any?, Any?> {
    return when {
        variableArgsOf.size == 0 -> emptyMap()
        variableArgsOf.size == 1 -> mapOfPair(variableArgsOf[0])
        else -> {
            val map = LinkedHashMap<Any?, Any?>(mapCapacity(variableArgsOf.size))
            putAllPairs(variableArgsOf, map)
            map
        }
    }
}

fun copyMap(builder: LinkedHashMap<Any?, Any?>): Map<Any?, Any?> {
    return when {
        builder.size == 0 -> emptyMap()
        builder.size == 1 -> toSingletonMap(builder)
        else -> LinkedHashMap(builder)
    }
}

fun putAllPairs(pairs: ArrayList<FloatPoint>, map: LinkedHashMap<Any?, Any?>) {
    for (pair in pairs) {
        // A repeated key keeps its first position but takes the later value.
        map.put(pair.first, pair.second)
    }
}

fun emptyMap(): Map<Any?, Any?> = EmptyMap.INSTANCE as Map<Any?, Any?>
