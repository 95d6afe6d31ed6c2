package com.pax.ipp.dal;

import com.pax.ipp.service.aidl.dal.sys.EBeepMode;
import com.pax.ipp.service.aidl.dal.sys.ENavigationKey;
import com.pax.ipp.service.aidl.dal.sys.ETermInfoKey;
import com.pax.ipp.service.aidl.dal.sys.ETouchMode;

import java.util.Map;

/**
 * System class definition.
 */
public interface _ISys {


  /**
   * This Interface is used to get PINPad Version
   *
   * @return PINPad Version Example 1.0.0
   */
  String getDevInterfaceVer();

  /**
   * This Interface is used to enable or disable the shortcut to the Settings page when you swipe
   * the PINPad's screen from the top.
   *
   * @param enabled true:enable or impossible to invoke status bar. false:disable status bar
   */
  void enableStatusBar(boolean enabled);

  /**
   * This Interface is used to get the status of status bar
   *
   * @return true:enable false:disable
   */
  boolean isStatusBarEnabled();

  /**
   * This Interface is used to enable the user to reset the status bar
   */
  void resetStatusBar();

  /**
   * This Interface is used to display or hide the status bar on a device. Keep in mind that hiding
   * the screen's status bar also hides the navigation bar.
   *
   * @param display true:display  the status bar. false:hide the status bar
   */
  void showStatusBar(boolean display);

  /**
   * This Interface is used to determine whether the status bar is visible.
   *
   * @return true:visible false:invisible
   */
  boolean isStatusBarVisible();

  /**
   * This Interface is used to enable or disable the PINPad to present a navigation bar on PINPads
   * that include a bottom bar for accessing buttons such as Back and Home
   *
   * @param enabled true:enable or disable the PINPad from presenting a navigation bar. false:disable
   *                navigation bar
   */
  void enableNavigationBar(boolean enabled);

  /**
   * This Interface is used to get the status of navigation bar
   *
   * @return true:navigation bar is enabled false:navigation bar is not enabled
   */
  boolean isNavigationBarEnabled();

  /**
   * This Interface is used to enables or disables the navigation key.
   *
   * @nav is the navigation key you want to enable or disable.
   * <p>
   * Such as  ENavigationKey.home_key , ENavigationKey.return_key , ENavigationKey.menu_key ,
   * ENavigationKey.back_key
   * @enabled is true to enable the key, or false to disable the key.
   */
  void enableNavigationKey(ENavigationKey nav, boolean enabled);

  /**
   * This Interface is used to determine whether a button located on the navigation bar is enabled
   *
   * @nav is the navigation key you want to enable or disable.
   * <p>
   * Such as  ENavigationKey.home_key , ENavigationKey.return_key , ENavigationKey.menu_key ,
   * ENavigationKey.back_key
   * @return true:navigation key is enable. false:navigation key is disable
   */
  boolean isNavigationKeyEnabled(ENavigationKey nav);

  /**
   * This Interface is used to display or hide the navigation bar
   *
   * @param display true:display the navigation bar. false:hide the navigation bar
   */
  void showNavigationBar(boolean display);

  /**
   * This Interface is used to determine whether the navigation bar is visible.
   *
   * @return true:visible false:invisible
   */
  boolean isNavigationBarVisible();

  /**
   * This Interface is used to enable or disable a long press of the power key from causing the
   * assistant to be invoked or turning off the screen, as well as the ability to restart, power
   * off, lock, or perform other actions.
   *
   * @param enabled true:allow a long press of the power key. false:disallow a long press of the power key
   */
  void enablePowerKey(boolean enabled);

  /**
   * This Interface is used to determines whether long pressing the power key has been enabled.
   *
   * @return true:allow a long press of the power key false:disallow a long press of the power key
   */
  boolean isPowerKeyEnabled();


  /**
   * This Interface is used to enable the user to change the touch mode to the Normal Touch mode or
   * the Super Touch mode.
   *
   * @param mode the method the user wants to interact with the touch screen.
   *
   * <p>
   * ETouchMode.normal_mode ETouchMode.super_mode
   */
  void switchTouchMode(ETouchMode mode);

  /**
   * This Interface is used to check if application has been granted a particular permission.
   *
   * @permission is a String representing the permission to check.
   * @packageName is a new package you wish the check to be done for.
   */
  boolean checkPermission(String permission, String packageName);

  /**
   * This Interface is used to perform a PINPad reboot.
   */
  void reboot();

  /**
   * This Interface is used to perform a PINPad shutDown
   */
  void shutdown();

  /**
   * This Interface is used to get random
   *
   * @param ulSize the length of random needed.
   * @return random bytes
   */
  byte[] getRandom(int ulSize);

  /**
   * This Interface is used to comming beep
   *
   * @param enmode beep mode
   * @param time   time
   * @return result
   * @time is 50MS the beep last
   */
  boolean beep(EBeepMode enmode, int time);

  /**
   * This Interface is used to get system date
   *
   * @return Time stamp of the system time, use the format "yyyymmddhhmmss"
   */
  String getDate();

  /**
   * ThisInterface is ued to modify system date
   *
   * @date  format is "yyyymmddhhmmss"
   */
  void setDate(String date);

  /**
   * This Interface is used to get the terminal information
   *
   * @return return a map array contains the infos
   */
  Map<ETermInfoKey, String> getTermInfo();

  /**
   * This Interface is used to set whether entering the Settings requires a password.
   *
   * @needPwd true:need password false:need not password
   */
  void setSettingsNeedPassword(boolean needPwd);

}
