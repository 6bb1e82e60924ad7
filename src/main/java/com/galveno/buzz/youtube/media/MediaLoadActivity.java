/*
 * Fills items from the MEDIA_DATAS extra and shows them in a ViewPager. Its adapter makes one
 * PlaceholderFragment per item, plus one extra page at the end while hasMore is set. Reaching that
 * extra page asks the StatusPresenter for the next GIF page. The ActivityView callbacks then add
 * the results at the end or the front, or clear hasMore. The PlaceholderFragment callbacks move
 * the pager forward or back and close the activity after the last page.
 */
package com.galveno.buzz.youtube.media;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.galveno.buzz.R;
import com.galveno.buzz.data.dao.GiphyRemoteDao;
import com.galveno.buzz.data.media.GiphyData;
import com.galveno.buzz.data.media.MediaData;
import com.galveno.buzz.data.media.StatusData;
import com.galveno.buzz.youtube.media.viewpager.CubeOutTransformer;

import java.util.ArrayList;

/**
 * The story and GIF viewer: one page per item, starting at the selected one. Each page moves on
 * by itself when its story ends; after the last, the viewer closes. For GIFs shown a page of the
 * list at a time (GIF_TOTAL_PAGE_COUNT), a loading page at the end fetches the next page.
 */
public class MediaLoadActivity extends AppCompatActivity implements StatusContract.ActivityView, PlaceholderFragment.Callback {

    private final ArrayList<MediaData> items = new ArrayList<>();
    private ViewPager pager;
    private MediaPagerAdapter adapter;
    private StatusPresenter presenter;
    /**
     * Index of the last GIF page loaded, starting at CURRENT_POSITION and raised by one for each
     * page that arrives.
     */
    private int page;
    private int totalPages;
    /**
     * True while page + 1 < totalPages; it decides whether the adapter adds the loading page.
     */
    private boolean hasMore;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_load);
        ArrayList<? extends MediaData> datas = (ArrayList<? extends MediaData>) getIntent().getSerializableExtra("MEDIA_DATAS");
        if (datas != null) items.addAll(datas);
        page = getIntent().getIntExtra("CURRENT_POSITION", 0);
        totalPages = getIntent().getIntExtra("GIF_TOTAL_PAGE_COUNT", 0);
        // With CURRENT_POSITION 2 and GIF_TOTAL_PAGE_COUNT 5, pages 3 and 4 remain and hasMore is
        // true; with no count given, totalPages is 0 and hasMore is false.
        hasMore = page + 1 < totalPages;

        presenter = new StatusPresenter(this, null);
        // The presenter reports back through this activity's ActivityView methods.
        presenter.setOnActivityView(this);

        pager = findViewById(R.id.media_pager);
        adapter = new MediaPagerAdapter();
        pager.setAdapter(adapter);
        pager.setPageTransformer(true, new CubeOutTransformer());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The position equal to items.size() is the loading page, which exists only while
                // hasMore is true.
                if (position == items.size() && hasMore) {
                    // The next page, as the item offset the GIF repository takes.
                    presenter.loadMoreGif((page + 1) * GiphyRemoteDao.LIMIT);
                }
            }
        });
        // Set without animation, after the adapter is attached, so the viewer opens on the
        // selected item.
        pager.setCurrentItem(getIntent().getIntExtra("SELECTED_POSITION", 0), false);
    }

    // ---- PlaceholderFragment.Callback ----

    @Override
    public void onNext() {
        // On the loading page, or on the last item with nothing after it, the viewer closes.
        if (pager.getCurrentItem() + 1 < adapter.getCount()) {
            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        } else {
            finish();
        }
    }

    @Override
    public void onPrev() {
        if (pager.getCurrentItem() > 0) {
            pager.setCurrentItem(pager.getCurrentItem() - 1, true);
        }
    }

    @Override
    public void onComplete() {
        onNext();
    }

    // ---- StatusContract.ActivityView ----

    @Override
    public void loadMoreGifDatas(ArrayList<GiphyData> datas) {
        // page goes up only when data arrives, so a failed or repeated request asks for the same
        // (page + 1) * LIMIT offset again.
        page++;
        hasMore = page + 1 < totalPages;
        items.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadMorePrevGifDatas(ArrayList<GiphyData> datas) {
        // Items added at the front push the shown item along, so the pager jumps ahead by
        // datas.size() to stay on it.
        items.addAll(0, datas);
        adapter.notifyDataSetChanged();
        pager.setCurrentItem(pager.getCurrentItem() + datas.size(), false);
    }

    @Override
    public void loadMoreStories(ArrayList<StatusData> datas) {
        items.addAll(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadFailDatas() {
        noMoreDatas();
    }

    @Override
    public void emptyDatas() {
        noMoreDatas();
    }

    @Override
    public void noMoreDatas() {
        // Clearing hasMore removes the loading page on the next notify; load failures and empty
        // results end paging the same way.
        hasMore = false;
        adapter.notifyDataSetChanged();
    }

    private class MediaPagerAdapter extends FragmentStatePagerAdapter {
        MediaPagerAdapter() {
            super(getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // The page after the last item is the loading page.
            return position < items.size()
                    ? PlaceholderFragment.newInstance(items.get(position), false, 0)
                    : PlaceholderFragment.newInstance(null, false, 0);
        }

        @Override
        public int getCount() {
            return items.size() + (hasMore ? 1 : 0);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes each notifyDataSetChanged rebuild every page, since positions
            // shift when items are added at the front or the loading page goes away.
            return POSITION_NONE;
        }
    }
}
