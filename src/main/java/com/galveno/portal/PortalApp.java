package com.galveno.portal;

import com.galveno.portal_chat.portal_chat.PortalChat;

/**
 * The app's Application: PortalChat's set-up (the static context and the restart-on-crash
 * handler) that the chat code relies on.
 */
public class PortalApp extends PortalChat {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
