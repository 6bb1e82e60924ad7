/*
 * Singleton relay that hands analytics events to a NotiChatService.ChatCallback; events sent while
 * no callback is set are dropped without notice.
 */
package com.galveno.portal_chat.manager;

import com.galveno.portal_chat.NotiChatService;

public class FabricLogger {
    private static FabricLogger mInstance;
    private FabricLogger() {
    }

    private NotiChatService.ChatCallback callback;

    public void setCallback(NotiChatService.ChatCallback callback) {
        this.callback = callback;
    }

    public static FabricLogger getInstance(){
        synchronized (FabricLogger.class){
            if(mInstance == null){
                mInstance = new FabricLogger();
            }
        }
        return mInstance;
    }
    /**
     * Also clears the static instance, so the next getInstance returns a fresh relay with no
     * callback until setCallback runs again.
     */
    public void destroy(){
        callback = null;
        mInstance = null;
    }

    public void sendEvent(String c, String a, String l){
        if(callback!=null) callback.sendEvent(c,a,l);
    }

    public void sendEvent(String event){
        if(callback!=null) callback.sendEvent(event);
    }

}
