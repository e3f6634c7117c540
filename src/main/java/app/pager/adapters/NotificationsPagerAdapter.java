package app.pager.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obbemex.shinetab.NotificationsFrame;

/**
 * The seven notification pages (premium due, outstanding, lapsed, birthday/anniversary, SB/maturity,
 * MDRT, appointments). Each page is a NotificationsFrame; it lists the tab held in
 * NotificationsFrame.currentTab, which the screen sets when a page is selected.
 */
public class NotificationsPagerAdapter extends FragmentPagerAdapter {
    public NotificationsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Every position gets a fresh NotificationsFrame; what it lists comes from
        // NotificationsFrame.currentTab, not from position.
        return new NotificationsFrame();
    }

    @Override
    public int getCount() {
        // One page per notification tab; adding or removing a tab means changing this count.
        return 7;
    }
}
