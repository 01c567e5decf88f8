/*
 * Supplies a ViewPager with one new SiteFragment per Site in the list, passing each Site as a
 * serializable "site" argument. The FragmentStatePagerAdapter base decides when pages are created
 * or destroyed, and it saves their state.
 */
package fr.valretia.android.builder4apps.builder.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import fr.valretia.android.builder4apps.builder.fragments.SiteFragment;
import fr.valretia.android.builder4apps.builder.objects.Site;

import java.util.List;

public class SitePagerAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = SitePagerAdapter.class.getName();

    private List<Site> datas;
    
    /**
     * This constructor leaves datas null, so getCount and getItem can only be used once a list is
     * present.
     */
    public SitePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
    
    public SitePagerAdapter(FragmentManager fragmentManager, List<Site> listeSites){
        super(fragmentManager);
        datas = listeSites;
    }

    @Override
    public Fragment getItem(int position) {
        SiteFragment siteFragment = new SiteFragment();
        Bundle bundle = new Bundle();
        // putSerializable accepts only Serializable values, so Site must implement Serializable;
        // each page gets the Site at its own position.
        bundle.putSerializable("site", datas.get(position));

        siteFragment.setArguments(bundle);
        return siteFragment;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        View view = (View) object;
        ((ViewPager) container).removeView(view);
    }
    
}
