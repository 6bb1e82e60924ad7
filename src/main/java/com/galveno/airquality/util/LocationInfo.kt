/*
 * Immutable latitude and longitude pair, compared by value as a data class.
 */
package com.galveno.airquality.util

data class LocationInfo(val latitude:Double, val longitude:Double)
