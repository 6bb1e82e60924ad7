/*
 * Immutable, Serializable record of one menu entry's title, icon reference, visibility and id.
 */
package com.galveno.portal.data

import java.io.Serializable

data class BottomMenuData(val title: String, val iconRes: String, val visible: Boolean, val id: String) : Serializable
