/*
 * Stand-in for android.viewbinding.ViewBinding (com.android.databinding:viewbinding is not served
 * here), which data binding 9.3.2's ViewDataBinding implements.
 */
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
