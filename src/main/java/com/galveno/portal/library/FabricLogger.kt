/*
 * Sets up Fabric with Answers once, through the singleton companion, then logs custom Answers
 * events with or without one attribute. Callers should get the instance with getInstance(context)
 * before logging, because both send methods call Answers statically.
 */
package com.galveno.portal.library

import android.content.Context
import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent
import com.galveno.portal.helper.SingletonHolder
import io.fabric.sdk.android.Fabric

class FabricLogger private constructor(context: Context) {
    init {
        Fabric.with(context, Answers())
    }
    companion object : SingletonHolder<FabricLogger,Context>(::FabricLogger)
    fun sendFabricEvent(key: String, attribute: String, value: String) {
        Answers.getInstance().logCustom(
                CustomEvent(key).putCustomAttribute(attribute, value))
    }
    fun sendFabricEvent(key: String) {
        Answers.getInstance().logCustom(CustomEvent(key))
    }
}
