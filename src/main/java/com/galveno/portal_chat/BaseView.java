package com.galveno.portal_chat;

/**
 * Base interface for views bound to a presenter.
 */
public interface BaseView<T> {
    /**
     * Views receive their presenter here rather than through a constructor.
     */
    void setPresenter(T presenter);
}
