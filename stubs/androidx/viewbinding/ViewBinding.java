// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding, not served here).
package androidx.viewbinding;

import android.view.View;

/** A binding: typed access to the views of one inflated layout. */
public interface ViewBinding {
    View getRoot();
}
