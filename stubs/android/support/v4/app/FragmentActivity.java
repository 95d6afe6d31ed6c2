// Stand-in for the support library's android.support.v4.app.FragmentActivity (com.android.support:support-fragment,
// not served here); a stand-in. Glide 3.7.0 names it in its with(..) overloads and checks contexts against it;
// the app's activities are androidx ones, so Glide takes its android.app.Activity path for them.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
