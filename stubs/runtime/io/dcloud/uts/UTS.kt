// Stand-in for the app runtime's io.dcloud.uts classes that this module uses; the runtime that
// loads the module is served by no registry. Only the members that the module calls.
package io.dcloud.uts

import android.app.Activity

@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY)
annotation class JsonNotNull

open class UTSObject

open class UTSJSONObject : UTSObject()

// A script callback; the page's script receives the arguments it is invoked with.
fun interface UTSCallback {
    fun invoke(vararg args: Any?): Any?
}

open class UTSArray<E> : ArrayList<E>()

fun <T> utsArrayOf(vararg elements: T): UTSArray<T> {
    val array = UTSArray<T>()
    array.addAll(elements)
    return array
}

// JavaScript's Map, built from [key, value] pairs.
open class Map<K, V>(entries: UTSArray<UTSArray<Any?>>) : LinkedHashMap<K, V>() {
    init {
        @Suppress("UNCHECKED_CAST")
        entries.forEach { put(it[0] as K, it[1] as V) }
    }
}

object console {
    @JvmStatic
    fun log(vararg args: Any?) = println(args.joinToString(" "))
}

// JavaScript's parseInt: leading blanks, an optional sign and the digits up to the first other
// character; NaN when there are none.
fun parseInt(string: String?): Number {
    val digits = Regex("^[+-]?\\d+").find((string ?: "").trimStart()) ?: return Double.NaN
    return digits.value.toInt()
}

object UTSAndroid {
    private var uniActivity: Activity? = null

    // The host hands over the activity that the page runs in.
    @JvmStatic
    fun setUniActivity(activity: Activity?) {
        uniActivity = activity
    }

    @JvmStatic
    fun getUniActivity(): Activity? = uniActivity
}
