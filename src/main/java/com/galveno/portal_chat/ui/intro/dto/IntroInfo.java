package com.galveno.portal_chat.ui.intro.dto;

import java.io.Serializable;

/**
 * One onboarding page: its picture, title and text, and its place in the pager.
 */
public class IntroInfo implements Serializable {

    private final int resId;

    private final String title;

    private final String description;

    private int pos;

    public IntroInfo(int resId, String title, String description) {
        this.resId = resId;
        this.title = title;
        this.description = description;
    }

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
