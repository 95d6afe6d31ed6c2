/*
 * Empty subclass that inherits all of SettingsActivity's behavior without overriding anything.
 */
package com.quarerio.pos.facade.tablet;

import com.quarerio.pos.facade.SettingsActivity;

public class SettingsActivityTablet extends SettingsActivity {
}
