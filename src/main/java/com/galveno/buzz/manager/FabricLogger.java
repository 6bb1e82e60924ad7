/*
 * Lazily created singleton that forwards event calls to a callback set from outside; until
 * setCallback is called, or after destroy, events are dropped silently.
 */
package com.galveno.buzz.manager;

import com.galveno.buzz.service.ActionListener;

public class FabricLogger {

    private static FabricLogger mInstance = null;

    private ActionListener.FabricCallback callback;

    public void setCallback(ActionListener.FabricCallback callback) {
        this.callback = callback;
    }

    private FabricLogger() {
    }

    public static FabricLogger getInstance() {
        synchronized (FabricLogger.class) {
            if (mInstance == null) {
                mInstance = new FabricLogger();
            }
        }
        return mInstance;
    }

    /**
     * Drops the callback and the instance; the next getInstance builds a fresh logger with no
     * callback, so setCallback must be called again.
     */
    public void destroy() {
        callback = null;
        mInstance = null;
    }

    public void sendEvent(String category, String action, String label) {
        if (callback != null) {
            callback.sendEvent(category, action, label);
        }
    }

    public void sendEvent(String action) {
        if (callback != null) {
            callback.sendEvent(action);
        }
    }
}
