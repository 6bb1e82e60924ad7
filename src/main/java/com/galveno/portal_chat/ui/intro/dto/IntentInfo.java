package com.galveno.portal_chat.ui.intro.dto;

import android.content.Intent;

/**
 * A settings screen to open during onboarding: the intro step it belongs to, the intent and the
 * request code its result comes back with (0 when none).
 */
public class IntentInfo {

    private final int introId;

    private Intent intent;

    private int requestCode;

    public IntentInfo(int introId) {
        this.introId = introId;
    }

    public int getIntroId() {
        return introId;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
