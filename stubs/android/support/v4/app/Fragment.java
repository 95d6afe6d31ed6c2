// Stand-in for the support library's android.support.v4.app.Fragment (com.android.support:support-fragment,
// not served here); a stand-in. Glide 3.7.0 names it in its with(..) overloads; the app's fragments are
// androidx ones, so this class is only there for the compiler and for Glide's instanceof checks.
package android.support.v4.app;

public class Fragment {
}
