/*
 * Serializable pair of a notification and a path string for its app icon, both set by the
 * constructor and open as public fields.
 */
package com.galveno.portal_chat.data.model;

import com.galveno.portal_chat.data.model.entity.NotificationInfo;

import java.io.Serializable;

public class MainInfo implements Serializable{

	public NotificationInfo notiInfo;
	public String appIconSimplePath;

	public MainInfo(NotificationInfo notiInfo, String appIconSimplePath){
		this.notiInfo = notiInfo;
		this.appIconSimplePath = appIconSimplePath;
	}

	@Override public String toString() {
		return "MainInfo{" +
				"notiInfo=" + notiInfo +
				", appIconSimplePath='" + appIconSimplePath + '\'' +
				'}';
	}
}
