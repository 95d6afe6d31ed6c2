// Stand-in for androidx.databinding.DataBindingComponent (databinding-runtime, not served here).
package androidx.databinding;

/**
 * Supplies instances of non-static binding adapters. The app's binding adapters are all static,
 * so the component declares no getters.
 */
public interface DataBindingComponent {
}
