/*
 * Plain pair of a notification id and an icon id.
 */
package com.galveno.portal_chat.data.model;

public class NotificationIconInfo {
	
	public int notiId;
	public int iconId;

	@Override public String toString() {
		return "NotificationIconData{" +
				"notiId=" + notiId +
				", iconId=" + iconId +
				'}';
	}
}
