/*
 * Shared string and int constants: package names, the package lists the app checks against,
 * request codes for storage permissions, and int flags for app ids and read state.
 */
package com.galveno.portal_chat.util;

import android.Manifest;

public class Constants {

    /**
     * Same value as the package prefix of this code.
     */
    public static final String PORTAL_CHAT = "com.galveno.portal_chat";

    /**
     * Two package identifiers, matched as plain strings.
     */
    public static final String[] ADMIN_PKGS = {"com.galveno.portal", "portal.block"};

    /** The apps shown from the start, semicolon-separated: the value of "default_is_show_on" until one is saved. */
    public static final String DEFAULT_IS_SHOW_ON = "com.android.dialer;com.android.incallui;com.truecaller;com.android.providers.contacts;com.android.phone;com.google.android.apps.messaging;com.android.mms.service;com.android.contacts;com.samsung.android.incallui;com.samsung.android.contacts;com.android.mms;com.android.providers.downloads;com.samsung.android.app.spage;com.google.android.music;com.miui.player;com.oppo.music;com.apple.android.music;com.ngk.ytmusic;com.google.android.youtube;com.android.server.telecom;com.skt.prod.dialer;com.samsung.android.incallui;com.samsung.android.email.provider;com.gworks.oneapp.works;com.samsung.android.messaging;com.google.android.gm;com.galveno.qlip;com.skt.prod.tphonelite;com.yahoo.mobile.client.android.im;com.viber.voip;com.whatsapp;com.facebook.mlite;com.facebook.orca;org.telegram.messenger;jp.naver.line.android;com.linecorp.linelite;com.kakao.talk;com.tencent.mm";

    /**
     * Package identifiers of messaging apps. Package names are case-sensitive, so each must match
     * exactly, including the one with a capital letter.
     */
    public static final class Chat {
        public static final String WHATS_APP = "com.whatsapp";
        public static final String WEECHAT = "com.tencent.mm";
        public static final String LINE = "jp.naver.line.android";
        public static final String TELEGRAM = "org.telegram.messenger";
        public static final String HANGOUT = "com.google.android.talk";
        public static final String KAKAO = "com.kakao.talk";
        public static final String VIBER = "com.viber.voip";
        public static final String FACEBOOK_MESSENGER = "com.facebook.orca";
        public static final String SAMSUNG_MESSAGE = "com.samsung.android.messaging";
        public static final String SLACK = "com.Slack";
        public static final String ALLO = "com.google.android.apps.fireball";
        public static final String DISCORD = "com.discord";
        public static final String SKYPE = "com.skype.raider";
        public static final String INSTAGRAM = "com.instagram.android";
        public static final String TWITTER = "com.twitter.android";
        public static final String SNAPCHAT = "com.snapchat.android";
    }

    public static final class Permission {
        public static final int REQUEST_STORAGE = 90;
        /**
         * Requested together with REQUEST_STORAGE so the result callback can match them.
         */
        public static final String[] PERMISSIONS_STORAGE = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
       /**
        * Differs from REQUEST_STORAGE so the two permission results can be told apart.
        */
       public static final int REQUEST_STORAGE_EXPORT = 0;
    }

    /**
     * Default app id value.
     */
    public static final int DEFAULT_APP_ID = -1;
    /**
     * Read state is kept as an int, 1 or 0, rather than a boolean.
     */
    public static final int READ = 1;
    public static final int NOT_READ = 0;
}
