/*
 * Opens a GIF browsing screen from Intent extras: the list, the selected index, an optional search
 * keyword, a view type and a total count. A ViewPager with a single Trending tab hosts a
 * GifContentsFragment built from that list, and a GifPresenter loads the content of the selected
 * entry. Clicks in the fragment come back through onItemClick, which cuts the clicked entry's
 * 15-item page window out of the list and starts MediaLoadActivity with it. Load-more requests
 * from the fragment are forwarded to this activity's presenter.
 */
package com.galveno.buzz.youtube.gif;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.galveno.buzz.R;
import com.galveno.buzz.data.media.GiphyData;
import com.galveno.buzz.views.StoryStatusView;
import com.galveno.buzz.youtube.media.MediaLoadActivity;
import com.galveno.buzz.youtube.media.viewpager.CubeOutTransformer;

import java.util.ArrayList;

public class GifActivity extends AppCompatActivity implements StoryStatusView.UserInteractionListener, GifContract.View, GifContentsFragment.OnFragmentInteractionListener {

    public static final String GIF_DATAS = "GIF_DATAS";
    public static final String SELECTED_POSITION = "SELECTED_POSITION";
    public static final String VIEW_TYPE = "view_type";
    public static final String SEARCH_KEYWORD = "SEARCH_KEYWORD";
    public static final String GIF_TOTAL_PAGE_COUNT = "GIF_TOTAL_PAGE_COUNT";
    private int mTotalCount;
    ArrayList<GiphyData> mDatas;
    public String mSearchKeyword = null;
    GifPresenter mPresenter;
    private int selectedPosition;
    private int mViewType;

    @Override
    public void onPrev() {

    }

    @Override
    public void onNext() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void loadVideo(Uri uri) {

    }

    @Override
    public void loadGif(GiphyData giphyData) {

    }

    @Override
    public void shareContents(GiphyData giphyData) {

    }

    @Override
    public void downDone() {

    }

    @Override
    public void onItemClick(int parentPosition, int position, ArrayList<GiphyData> datas) {
        // parentPosition is not used; the tab index does not affect the window.
        selectedPosition = position;
        mDatas = datas;
        GiphyData giphyData = mDatas.get(selectedPosition);
        // The list comes from the fragment's adapter, whose last row can be a null loading
        // placeholder, so the window may contain it; the loop below only logs such rows.
        ArrayList<GiphyData> subList = getSubList(mDatas);

        for (GiphyData item:subList) {
            if(item==null)
                Log.i("GifActivity","null");
        }
        // indexOf compares with equals and returns the first match. Example: clicked index 20
        // gives a window starting at 15, so the extra is 5.
        int i= subList.indexOf(giphyData);
        Intent intent = new Intent(this, MediaLoadActivity.class);
        intent.putExtra("MEDIA_DATAS", subList);
        intent.putExtra(SELECTED_POSITION, i);
        intent.putExtra(VIEW_TYPE, mViewType);
        // Page number at 15 entries per page, e.g. 20 / 15 = 1.
        intent.putExtra("CURRENT_POSITION",selectedPosition/15);
        intent.putExtra(GIF_TOTAL_PAGE_COUNT, mTotalCount);
        startActivity(intent);
    }

    @Override
    public void onLoadmore(int page) {
        mPresenter.loadMore(page);
    }

    @Override
    public void onLoadSearchDatas(int page) {
        // Search paging is requested only when a non-empty keyword was passed in.
        if (mSearchKeyword != null && !mSearchKeyword.isEmpty()) {
            mPresenter.loadMoreSearchDatas(page, mSearchKeyword);
        }
    }

    /**
     * Returns a copy of the range that starts at the selected entry's 15-item page. For the first
     * page (index below 15) the range is 0 to 15, clipped to the size. Later pages run from the
     * page start to the end of the list: index 20 in a list of 40 gives 15 to 30, raised to 31,
     * then to 40; in a list of 20 it gives 15 to 31, then clipped to 20.
     */
    public ArrayList<GiphyData> getSubList(ArrayList<GiphyData> list) {
        int size = list.size();
        int pos = selectedPosition / 15;
        int index = pos * 15;
        int index1 = (pos + 1) * 15;
        if(index1 != 15){
            index1 += 1;
            if (size > index1) {
                index1 = size;
            }
        }
        // keep the page end inside the list
        if (index1 > size) {
            index1 = size;
        }
        return new ArrayList<>(list.subList(index, index1));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif);
        mDatas = (ArrayList<GiphyData>) getIntent().getSerializableExtra(GIF_DATAS);
        selectedPosition = getIntent().getIntExtra(SELECTED_POSITION, 0);
        mSearchKeyword = getIntent().getStringExtra(SEARCH_KEYWORD);
        mViewType = getIntent().getIntExtra(VIEW_TYPE, 5);
        // The default reads mDatas.size(), so the GIF_DATAS extra must be present.
        mTotalCount = getIntent().getIntExtra(GIF_TOTAL_PAGE_COUNT, mDatas.size());
        mPresenter = new GifPresenter(this, this);
        ViewPager viewPager = findViewById(R.id.viewpager);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ArrayList<String> tabCategories = new ArrayList<>();
        tabCategories.add("Trending");
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // The one category makes getCount return 1, and the same list and selected index go to the
        // fragment.
        PageAdapter adapter = new PageAdapter(getSupportFragmentManager(),mDatas, tabCategories,selectedPosition, mSearchKeyword);
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(false, new CubeOutTransformer());
        viewPager.setOffscreenPageLimit(1);
        // Content is loaded only when the selected index fits the list.
        if(mDatas!=null && selectedPosition>=0 && selectedPosition<mDatas.size())
            mPresenter.loadContent(mDatas.get(selectedPosition));
    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoPlay() {

    }

    @Override
    public void onViedoStop() {

    }

    private static final class PageAdapter extends FragmentStatePagerAdapter {

        private ArrayList<GiphyData> mediaDatas;
        private ArrayList<String> tabCategories;

        private int mSelectedPos;
        private String mSearchKeyword;

        PageAdapter(FragmentManager fm, ArrayList<GiphyData> datas, ArrayList<String> categories, int selectedPos, String keyword) {
            super(fm);
            this.mediaDatas = datas;
            this.tabCategories = categories;
            mSelectedPos = selectedPos;
            mSearchKeyword = keyword;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabCategories.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is made for each position; FragmentStatePagerAdapter restores saved
            // state into it when a page comes back.
            return GifContentsFragment.newInstance(mediaDatas, position, tabCategories.get(position), mSelectedPos, mSearchKeyword);
        }

        @Override
        public int getCount() {
            return tabCategories.size();
        }
    }

}
