package com.galveno.portal_chat.ui.intro;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.galveno.portal_chat.ui.intro.dto.IntroInfo;

import java.util.ArrayList;

/**
 * Serves intro pages to the pager and also acts as the presenter's view and model for them,
 * registering itself with the presenter when it is built.
 */
public class IntroPagerAdapter extends FragmentStatePagerAdapter implements IntroContract.IntroPagerView, IntroContract.IntroPagerModel {

    ArrayList<IntroInfo> introInfoList;

    public IntroPagerAdapter(FragmentManager fm, IntroContract.Presenter presenter) {
        super(fm);
        presenter.setPagerAdapterView(this);
        presenter.setPagerAdapterModel(this);
    }

    @Override
    public Fragment getItem(int position) {
        IntroInfo introInfo = introInfoList.get(position);
        // Stamps the page index on the IntroInfo before it is serialized into the fragment's
        // arguments.
        introInfo.setPos(position);
        return IntroPageFragment.newInstance(introInfo);
    }

    @Override
    public int getCount() {
        // Stays zero until addItems runs, so the pager builds no pages before the list arrives.
        return introInfoList == null ? 0 : introInfoList.size();
    }

    @Override
    public void addItems(ArrayList<IntroInfo> introInfoList) {
        this.introInfoList = introInfoList;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reporting POSITION_NONE for pages already added makes notifyDataSetChanged drop and
        // rebuild them.
        if (((Fragment) object).isAdded()) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
