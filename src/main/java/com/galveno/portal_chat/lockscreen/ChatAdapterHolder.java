/*
 * Process-wide holder that lets any code reach one registered ChatAdapter without a reference to
 * whoever registered it; getInstance lazily creates the single holder.
 */
package com.galveno.portal_chat.lockscreen;

import android.support.annotation.Nullable;

public class ChatAdapterHolder {


    private static ChatAdapterHolder INSTANCE = null;
    private ChatAdapterHolder(){};


    public static ChatAdapterHolder getInstance() {
        if (INSTANCE == null) {
            synchronized (ChatAdapterHolder.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ChatAdapterHolder();
                }
            }
        }
        return INSTANCE;
    }


    private ChatAdapter chatAdapter;

    public void setChatAdapter(ChatAdapter chatAdapter) {
        this.chatAdapter = chatAdapter;
    }

    @Nullable
    public ChatAdapter getChatAdapter() {
        return chatAdapter;
    }



}
