package com.galveno.portal_chat.ui;

import android.support.v4.app.Fragment;

/**
 * The chat screens' fragment base: each screen says how it leaves its back stack.
 */
public abstract class BaseFragment extends Fragment {

    public abstract void popBackStack();
}
