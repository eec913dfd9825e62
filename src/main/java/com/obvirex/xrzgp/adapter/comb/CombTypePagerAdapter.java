/*
 * Supplies five pages to a pager, each a CombintionTypeFragment built from its page index by the
 * static factory.
 */
package com.obvirex.xrzgp.adapter.comb;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obvirex.xrzgp.fragment.comb.CombintionTypeFragment;

public class CombTypePagerAdapter extends FragmentPagerAdapter{

	public CombTypePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		
		return CombintionTypeFragment.genralCombintionTypeFragment(position);
	}

	@Override
	public int getCount() {
		
		// The page count is fixed, so getItem is asked only for positions 0 through 4.
		return 5;
	}

}
