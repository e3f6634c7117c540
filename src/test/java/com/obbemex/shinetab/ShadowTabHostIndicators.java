package com.obbemex.shinetab;

import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/** Robolectric's TabHost only records the tabs; like the real one, this also puts each tab's label into the TabWidget. */
@Implements(TabHost.class)
public class ShadowTabHostIndicators extends ShadowTabHost {
    /**
     * One TextView per tab, added in addTab order, so child i of the TabWidget holds tab i's
     * indicator label.
     */
    @Override
    @Implementation
    protected void addTab(TabHost.TabSpec spec) {
        super.addTab(spec);
        TabWidget tabs = getTabWidget();
        TextView label = new TextView(tabs.getContext());
        label.setText(((ShadowTabSpec) Shadow.extract(spec)).getIndicatorLabel());
        tabs.addView(label);
    }
}
