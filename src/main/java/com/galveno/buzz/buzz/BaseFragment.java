package com.galveno.buzz.buzz;

import android.support.v4.app.Fragment;

/**
 * Base of the buzz screens' fragments.
 */
public abstract class BaseFragment extends Fragment {
}
