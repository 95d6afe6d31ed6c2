/*
 * Subclass of GetUsersActivity that adds nothing and inherits all its behavior.
 */
package com.quarerio.pos.newpos.activity.tablet;

import com.quarerio.pos.newpos.activity.GetUsersActivity;

public class GetUsersTabletActivity extends GetUsersActivity {
}
