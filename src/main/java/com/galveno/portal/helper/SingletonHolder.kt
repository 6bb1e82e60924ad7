/*
 * Builds one shared instance from the first argument passed to getInstance, using double-checked
 * locking so that later calls and their arguments are ignored.
 */
package com.galveno.portal.helper

@Suppress("UNCHECKED_CAST")
open class SingletonHolder<out T: Any, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator
    @Volatile private var instance: T? = null

    fun getInstance(arg: A): T {
        val i = instance
        if (i != null) {
            return i
        }

        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                val created = creator!!(arg)
                instance = created
                // The creator runs only once, so it is dropped to release whatever it captured.
                creator = null
                created
            }
        }
    }
}
