/*
 * Supplies fragments to a ViewPager from two parallel lists filled by addFragment, so page i shows
 * the i-th fragment under the i-th title. All fragments are added up front and getCount reports
 * the list size. The nested state adapter shares the outer list's count but returns null items,
 * and the nested listener records the selected page index.
 */
package com.quarerio.pos.newpos.report;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quarerio.pos.helper.HelperLog;

import java.util.ArrayList;
import java.util.List;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

  private final List<Fragment> mFragmentList = new ArrayList<>();
  private final List<String> mFragmentTitleList = new ArrayList<>();

  public SectionsPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  /**
   * Both lists grow together, keeping fragment and title at the same index; pages added after the
   * pager reads the count need a notifyDataSetChanged call to appear.
   */
  public void addFragment(Fragment fragment, String title) {
    mFragmentList.add(fragment);
    mFragmentTitleList.add(title);
  }

  @Override
  public int getItemPosition(@NonNull Object object) {
    HelperLog.d("[SectionsPagerAdapter][getItemPosition] : object" + object);
    // Only logs and defers to the base class, which treats existing items as unchanged.
    return super.getItemPosition(object);
  }

  @Nullable
  @Override
  public CharSequence getPageTitle(int position) {
    HelperLog.d("[SectionsPagerAdapter][getPageTitle] : position" + position);
    // A position outside the added range makes ArrayList.get throw IndexOutOfBoundsException.
    return mFragmentTitleList.get(position);
  }

  @Override
  public int getCount() {
    return mFragmentList.size();
  }

  @Override
  public Fragment getItem(int position) {
    return mFragmentList.get(position);
  }

  /**
   * An inner class, so it needs an outer adapter instance and reads that adapter's fragment list
   * for its count.
   */
  public class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
    public ScreenSlidePagerAdapter(FragmentManager fragmentManager) {
      super(fragmentManager);
    }

    @Override
    public int getCount() {
      return mFragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
      return null;
    }
  }

  public class DetailOnPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    /**
     * Stays 0 until the first onPageSelected call, so it reports page 0 before any swipe.
     */
    private int currentPage;

    public final int getCurrentPage() {
      return this.currentPage;
    }

    @Override public void onPageSelected(int position) {
      this.currentPage = position;
    }
  }
}
