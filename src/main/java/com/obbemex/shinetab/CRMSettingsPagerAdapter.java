package com.obbemex.shinetab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The pages of CRMSettingsHome in the order of its tabs: Servicing, General, Appointments.
 */
public class CRMSettingsPagerAdapter extends FragmentPagerAdapter {

    public CRMSettingsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Positions must follow the tab order of CRMSettingsHome; any position other than 0 or 1
        // gets the Appointments page. getCount must stay 3 to match.
        if (position == 0) {
            return new CRMSettingsServicing();
        } else if (position == 1) {
            return new CRMSettingsGeneral();
        }
        return new CRMSettingsAppointment();
    }

    @Override
    public int getCount() {
        return 3;
    }
}
