package com.galveno.portal_chat.lockscreen;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface BasePresenter {

    /**
     * Starts the presenter; it takes no arguments and returns nothing.
     */
    void start();

}
