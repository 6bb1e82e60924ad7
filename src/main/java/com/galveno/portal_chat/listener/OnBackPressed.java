package com.galveno.portal_chat.listener;

/**
 * BackPressed 시 handle 을 위해서 생성.
 */
public interface OnBackPressed {
    /**
     * Implementers put their own back-press handling here.
     */
    void onCustomBackPressed();
}
