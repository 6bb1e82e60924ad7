/*
 * Static helpers for timestamps and JSON: a freshness check that parses a stored timestamp in the
 * device locale and compares it with the time two hours back, plus thin Gson wrappers that build a
 * new Gson on every call.
 */
package com.galveno.airquality.util

import android.content.Context
import android.content.res.Resources
import android.os.Build
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class CommonUtils {

    companion object {

        /**
         * True when createAt is less than two hours ago. Example: at 14:30, a createAt of 13:00
         * gives true and 12:00 gives false.
         */
        fun compareWithin2Hours(context: Context, createAt : String?): Boolean {
            val twoHourAgoDate = twoHourAgoDate()
            val createAtDate = localYYYYMMDDFormat(context.resources).parse(createAt)

            // A createAt exactly two hours back still counts as within, because only a cutoff
            // strictly after createAt returns false.
            return !twoHourAgoDate.after(createAtDate)
        }

        private fun localYYYYMMDDFormat(resources: Resources): SimpleDateFormat {
            val pattern = "yyyy-MM-dd HH:mm:ss"
            // API 24 added a locale list, so the first entry is used there; older versions use the
            // single locale field.
            val simpleDateFormat = if (Build.VERSION.SDK_INT >= 24) {
                SimpleDateFormat(pattern, resources.configuration.locales.get(0))
            } else {
                SimpleDateFormat(pattern, resources.configuration.locale)
            }

            return simpleDateFormat
        }

        private fun twoHourAgoDate(): Date {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.HOUR_OF_DAY, -2)

            return calendar.time
        }


        fun <T> fromJson(param:String, classOfT: Class<T>):T {
            return Gson().fromJson(param, classOfT)
        }

        fun toJson(`object` : Any):String{
            return Gson().toJson(`object`)
        }

    }

}
