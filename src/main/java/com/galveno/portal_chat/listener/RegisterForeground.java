/*
 * Declares a single no-argument callback, onRegisterService, with no result.
 */
package com.galveno.portal_chat.listener;

public interface RegisterForeground {
    void onRegisterService();


}
