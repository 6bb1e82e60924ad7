/*
 * Presenter that connects the video, news, GIF and air-quality repositories to the view and its
 * adapter models. Every load passes a callback to a repository, and that callback writes its
 * result into the adapter models and toggles the view's progress and no-results state. The main
 * list loads by category: loadDatas shows the first category and each loadMore call fetches the
 * next one, or in song mode the next page of the single song category. Per-category and search
 * page tokens are kept in pageTokenMap, and statusLoads makes sure only the newest story panel is
 * shown. setView and the adapter setters must run before any load, and outside song mode
 * loadCategories must finish before loadDatas.
 */
package com.galveno.buzz.youtube;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galveno.buzz.R;
import com.galveno.buzz.buzz.WebViewActivity;
import com.galveno.buzz.data.AirQualityData;
import com.galveno.buzz.util.CommonUtils;
import com.galveno.airquality.data.model.AirQualityInfo;
import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.NewsData;
import com.galveno.buzz.data.data_source.GiphyDataSource;
import com.galveno.buzz.data.data_source.YoutubeDataSource;
import com.galveno.buzz.data.media.GiphyData;
import com.galveno.buzz.data.media.StatusData;
import com.galveno.buzz.data.repository.GiphyRepo;
import com.galveno.buzz.data.repository.YoutubeRepo;
import com.galveno.buzz.data.youtube.YoutubeViewData;
import com.galveno.buzz.library.airquality.AirQualityService;
import com.galveno.buzz.util.YoutubeHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class YoutubePresenterImpl implements YoutubePresenter {

    private YoutubePresenter.View mView;
    private YoutubeAdapterContract.AdapterView mAdapterView;
    private YoutubeAdapterContract.AdapterModel mAdapterModel;
    private YoutubeAdapterContract.ChildAdapterModel mChildAdapterModel;
    private YoutubeAdapterContract.ChildAdapterView mChildAdapterView;
    private YoutubeAdapterContract.StatusChildAdapterModel mChildStatusModel;
    private YoutubeAdapterContract.StatusAdapterModel mStatusAdapterModel;
    /**
     * Shared repository instances from getInstance, so page state kept inside them is shared with
     * every other user of that context.
     */
    private YoutubeRepo repo;
    private YoutubeHelper converter;
    private ArrayList<String> categoryTitles;
    /**
     * 1 : Song
     */
    private int dataType;

    private Context mContext;
    /**
     * Next-page token per category title, plus one entry under SEARCH_TOKEN_KEY for search; a
     * missing key means that list is still at its first page, and null tokens are never stored.
     */
    private HashMap<String, String> pageTokenMap;
    /**
     * Index into categoryTitles of the category loadMore fetches next; loadDatas resets it to 1
     * because it has just shown index 0.
     */
    private int currentTitlePosition;
    private GiphyRepo gifRepo;
    private int statusPage = FIRST_PAGE;
    /** Counts the story loads, so only the latest one's result is shown. */
    private int statusLoads;
    private int gifOffset = FIRST_PAGE;
    private AirQualityService airQualityService;
    private DisplayMetrics displayMetrics;
    private static final String SEARCH_TOKEN_KEY = "search_token_key";
    private static final int FIRST_PAGE = 0;


    /**
     * Repositories and the helper are fetched as singletons; categoryTitles starts empty, so
     * isCategorySync is false until loadCategories delivers a list.
     */
    public YoutubePresenterImpl(int dataType, Context context, AirQualityService airQualityService, DisplayMetrics displayMetrics) {

        categoryTitles = new ArrayList<>();
        this.dataType = dataType;
        repo = YoutubeRepo.getInstance(context);
        mContext = context;
        pageTokenMap = new HashMap<>();
        converter = YoutubeHelper.getInstance();
        gifRepo = GiphyRepo.getInstance(context);
        this.airQualityService = airQualityService;
        this.displayMetrics = displayMetrics;
    }

    /**
     * Outside song mode, loadDatas may only be called when this is true, because
     * getNextCategoryTitle reads element 0 of the list.
     */
    @Override
    public boolean isCategorySync() {
        return categoryTitles != null && categoryTitles.size() > 0;
    }

    @Override
    public void setKeyList(ArrayList<String> list) {
        repo.setKeyList(list);
    }

    @Override
    public void setStatusAdapterView(YoutubeAdapterContract.StatusAdapterView mStatusAdapterView) {
    }

    /**
     * Opens the story viewer with the list at that position; the constant 5 is forwarded to the
     * view unchanged.
     */
    @Override
    public void goStoryDetailView(int position) {
        mView.goStatusMediaActivity(mStatusAdapterModel.getStatusList(position), position, 5);
    }

    /**
     * Does nothing until the adapter model exists and holds a GIF container; the container's total
     * count travels with its children so the next screen can page on.
     */
    @Override
    public void goGifView(int dataType) {
        if (mAdapterModel != null && mAdapterModel.getGifList() != null) {
            ContainerViewData containerViewData = mAdapterModel.getGifList();
            mView.goGifActivity(containerViewData.childDatas, dataType, 6, containerViewData.totalCount);
        }
    }

    @Override
    public void goGifDetailView(int position) {
        ContainerViewData containerViewData = mAdapterModel.getGifList();
        mView.goMediaActivity(mAdapterModel.getGifList().childDatas, position, 6, containerViewData.totalCount);
    }

    /**
     * The child status model is set late by setChildStatusAdapaterView, so notifications before
     * that are dropped.
     */
    @Override
    public void notifyStatusChildAdapter(int groupPosition, int destroyPosition) {

        if (mChildStatusModel != null) {
            mChildStatusModel.notifyChangeData(groupPosition, destroyPosition);
        }

    }

    @Override
    public void setStatusAdapterModel(YoutubeAdapterContract.StatusAdapterModel mStatusAdapterModel) {
        this.mStatusAdapterModel = mStatusAdapterModel;
    }

    /**
     * Stories and news are shown at once with no air card (null reading), so the panel never waits
     * on the air-quality service; a null reading leaves that first result in place.
     */
    @Override
    public void loadStatusDatas(final boolean isAirShowOnly) {
        loadStatus(null, isAirShowOnly);
        // When a reading arrives, the stories load again with its card first.
        airQualityService.requestAirQualityInfo(new AirQualityService.Callback() {
            @Override
            public void resultInfo(AirQualityInfo info) {
                if (info != null) loadStatus(CommonUtils.parseAirQualityData(mContext, info), isAirShowOnly);
            }
        });
    }

    /**
     * Each call takes a new sequence number before requesting, so when loadStatusDatas runs it
     * twice the air-card call gets 2 and the plain call 1.
     */
    private void loadStatus(final AirQualityData newsViewData, final boolean isAirShowOnly) {
        final int load = ++statusLoads;
        repo.loadStatusDatas(statusPage, new YoutubeDataSource.LoadStatusCallback() {
            @Override
            public void onLoadDone(String nextToken, ContainerViewData<StatusData> viewData) {

                // Both outcomes go on to the news load; an empty story page passes null so the
                // news and air card are still shown. The next token is not used here.
                loadNewsData(newsViewData, isAirShowOnly, viewData, load);

            }

            @Override
            public void emptyDatas() {
                loadNewsData(newsViewData, isAirShowOnly, null, load);
            }
        });
    }

    /**
     * Runs inside the story callback, so it only starts once the stories (or their absence) are
     * known and hands all three parts to the adapter in one replaceStatusData call.
     */
    private void loadNewsData(final AirQualityData airQuality, final boolean isAirShowOnly, final ContainerViewData<StatusData> statusViewData,
                              final int load) {
        repo.loadNewsDatas(new YoutubeDataSource.LoadNewsCallback() {

            @Override
            public void onResultList(ContainerViewData<NewsData> newsViewData) {
                // An earlier load that answers late must not replace a later one's air card.
                if (load != statusLoads) return;

                // dataType 7 marks the air quality container; without a reading it has no
                // children.
                ContainerViewData localViewData = new ContainerViewData<>();

                if (airQuality != null) {
                    localViewData.childDatas = new ArrayList<>();
                    localViewData.childDatas.add(airQuality);
                    localViewData.title = "Air quality";
                    localViewData.dataType = 7;
                }

                mStatusAdapterModel.replaceStatusData(statusViewData, localViewData, newsViewData, isAirShowOnly);

            }
        });

    }

    /**
     * Starts a fresh list: outside song mode this clears all page tokens and rewinds to the first
     * category before the request goes out.
     */
    @Override
    public void loadDatas() {
        String categoryTitle = getNextCategoryTitle(true);
        if (categoryTitle != null) {
            mView.onTaskStart();
            mView.setNoResultsView(false);
            repo.loadDatas(categoryTitle, dataType, new YoutubeDataSource.LoadCallback() {

                @Override
                public void onLoadDone(String categoryTitle, ContainerViewData<YoutubeViewData> viewData) {
                    // The loading item at the end of the list acts as the footer whose appearance
                    // triggers loadMore.
                    mAdapterModel.replace(viewData);
                    mAdapterModel.addLoadingItem();
                    // Only types 1 and 2 keep the first page's token; for other types loadMore
                    // moves on to the next category starting from an empty token.
                    if (dataType == 1 || dataType == 2)
                        setPageToken(categoryTitle, viewData.nextPageToken);
                    mView.onTaskDone();
                    mView.setNoResultsView(false);
                }

                @Override
                public void emptyDatas() {
                    mView.onTaskDone();
                    loadMore();
                }

                @Override
                public void onError(Exception e) {
                    mView.onError(e);
                }
            });
        }
    }

    /**
     * The dataType argument is not used; the callback replaces the whole title list and tells the
     * view categories are ready.
     */
    @Override
    public void loadCategories(int dataType) {
        repo.loadCategories(new YoutubeDataSource.LoadCategoriesCallback() {

            @Override
            public void onLoadDone(HashMap<String, String> categoryMap, ArrayList<String> categoryTitles) {
                YoutubePresenterImpl.this.categoryTitles = categoryTitles;
                mView.categoriesSyncDone();
            }

            @Override
            public void onError(Exception e) {
                mView.onError(e);
            }
        });

    }

    /**
     * With isFirst false it steps through the titles: for titles A, B, C after loadDatas (position
     * 1) it returns B, then C, then null once position reaches 3; a null entry also ends the walk.
     */
    private String getNextCategoryTitle(boolean isFirst) {

        // Song mode always uses this one title and leaves both the tokens and the position
        // untouched.
        if (dataType == 1)
            return mContext.getString(R.string.container_title_song);

        if (isFirst) {
            clearToken();
            currentTitlePosition = 1;
            return categoryTitles.get(0);
        } else {
            if (categoryTitles.size() <= currentTitlePosition)
                return null;
            else if (categoryTitles.get(currentTitlePosition) != null)
                return categoryTitles.get(currentTitlePosition++);
            else return null;
        }
    }

    /**
     * A null token is ignored, so the last real token stays stored and the key stays present.
     */
    private void setPageToken(String categoryTitle, String pageToken) {
        if (pageToken != null) {
            pageTokenMap.put(categoryTitle, pageToken);
        }
    }

    /**
     * An empty string asks the repository for the first page; otherwise the stored token is
     * returned, which is never null.
     */
    private String getPageToken(String categoryTitle) {
        if (isInitToken(categoryTitle)) return "";
        return pageTokenMap.get(categoryTitle);
    }

    private boolean isInitToken(String categoryTitle) {
        return !pageTokenMap.containsKey(categoryTitle);
    }

    @Override
    public void setView(YoutubePresenter.View mView) {
        this.mView = mView;
    }

    /**
     * A missing search token marks a new search: both lists are cleared and news for the keyword
     * is fetched first, then handed to searchYoutube. A new keyword only starts over after
     * clearSearchToken; otherwise the call pages on with the old token.
     */
    @Override
    public void loadSearchDatas(final String keyword) {

        mView.onTaskStart();

        if (isInitToken(SEARCH_TOKEN_KEY)) {
            mStatusAdapterModel.clearAllDatas();
            mAdapterModel.clearAllDatas();
            repo.loadNews(keyword, new YoutubeDataSource.SearchNewsCallback() {
                @Override
                public void onResultList(ContainerViewData<NewsData> newsViewData) {
                    searchYoutube(keyword, newsViewData);

                }
            });
        } else {
            searchYoutube(keyword, null);
        }

    }

    /**
     * The news container travels along so it can be shown whatever the video search returns: with
     * the results, on error, or on no data.
     */
    private void searchYoutube(final String keyword, final ContainerViewData<NewsData> newsViewData) {
        repo.loadSearchDatas(dataType, getPageToken(SEARCH_TOKEN_KEY), keyword, new YoutubeDataSource.LoadSearchCallback() {
            @Override
            public void onLoadDone(ContainerViewData<YoutubeViewData> viewData) {

                // First page: the news container is passed to replace before the videos, then the
                // loading footer. Later pages append to the child adapter only when non-empty and
                // once that model is set.
                if (isInitToken(SEARCH_TOKEN_KEY)) {
                    if (newsViewData != null) mAdapterModel.replace(newsViewData);
                    mAdapterModel.replace(viewData);
                    mAdapterModel.addLoadingItem();
                } else {
                    if (viewData.childDatas.size() > 0 && mChildAdapterModel != null) {
                        mChildAdapterModel.addData(viewData);
                    }
                }
                // If the first page has no next token, the key stays absent, so the next
                // loadSearchDatas call is again handled as a new search.
                setPageToken(SEARCH_TOKEN_KEY, viewData.nextPageToken);

                mView.onTaskDone();
                mView.setNoResultsView(false);

            }

            @Override
            public void onError(Exception e) {

                if (newsViewData != null) {
                    mAdapterModel.replace(newsViewData);
                    mAdapterModel.addLoadingItem();
                }
                mView.onError(e);
            }

            // With news in hand the news still fills the list; only with neither does the adapter
            // get emptyData. The no-results view is shown in both cases.
            @Override
            public void onDataNotAvailable() {
                if (newsViewData != null) {
                    mAdapterModel.replace(newsViewData);
                    mAdapterModel.addLoadingItem();
                } else {
                    mAdapterModel.emptyData();
                }
                mView.onTaskDone();
                mView.setNoResultsView(true);
            }
        });
    }

    @Override
    public void setAdapterModel(YoutubeAdapterContract.AdapterModel mAdapterModel) {
        this.mAdapterModel = mAdapterModel;
    }

    @Override
    public void setAdapterView(YoutubeAdapterContract.AdapterView mAdapterView) {
        this.mAdapterView = mAdapterView;
    }


    @Override
    public void setChildAdapaterModel(YoutubeAdapterContract.ChildAdapterModel mChildAdapterModel) {
        this.mChildAdapterModel = mChildAdapterModel;
    }

    @Override
    public void setChildAdapaterView(YoutubeAdapterContract.ChildAdapterView mChildAdapterView) {
        this.mChildAdapterView = mChildAdapterView;
    }

    @Override
    public void setChildStatusAdapaterView(YoutubeAdapterContract.StatusChildAdapterModel mChildAdapterView) {
        this.mChildStatusModel = mChildAdapterView;
    }

    /**
     * Header type 0 is a video row, 1 a playlist row, -1 and other values do nothing. The list
     * cast is unchecked and assumes a type 0 row holds YoutubeViewData.
     */
    @Override
    public void itemClick(int parentPosition, int position) {

        int headerType = mAdapterModel.getHeaderType(parentPosition);
        if (headerType == -1) return;
        if (headerType == 0) {
            ArrayList<YoutubeViewData> list = (ArrayList<YoutubeViewData>) mAdapterModel.getList(parentPosition);
            if (list.size() > 0) {
                String categoryId = list.get(0).categoryId;
                String channelTitle = list.get(0).channelTitle;
                // The page token is looked up by the first item's channel title, which gives an
                // empty token unless that title was stored as a category key; playback starts at
                // the clicked child.
                mView.goVideoPlayAll(getPageToken(channelTitle), categoryId, position, headerType, converter.convertPlayInfofromYoutubeData(list));
            }
        } else if (headerType == 1) {
            String playListId = mAdapterModel.getPlaylistId(parentPosition, position);
            mView.goPlayList(playListId, headerType);
        }
    }

    /**
     * Same as itemClick for video rows but always starts at index 0; playlist rows are ignored
     * here.
     */
    @Override
    public void parentItemClick(int position) {
        int headerType = mAdapterModel.getHeaderType(position);
        if (headerType == -1) return;
        if (headerType == 0) {
            ArrayList<YoutubeViewData> list = (ArrayList<YoutubeViewData>) mAdapterModel.getList(position);
            if (list.size() > 0) {
                String categoryId = list.get(0).categoryId;
                String channelTitle = list.get(0).channelTitle;
                mView.goVideoPlayAll(getPageToken(channelTitle), categoryId, 0, headerType, converter.convertPlayInfofromYoutubeData(list));
            }
        }
    }

    /**
     * Fetches the next category or, in song mode, the next page of the song category. The request
     * goes out only when the view is idle, a next title exists and, in song mode, a token is
     * stored; every other case takes the else branch and marks the list as ended.
     */
    @Override
    public void loadMore() {

        String categoryTitle = mView.isLoading() ? null : getNextCategoryTitle(false);
        // In song mode a category still without a stored token had its last page first.
        if (!mView.isLoading() && categoryTitle != null && !(dataType == 1 && isInitToken(categoryTitle))) {
            mView.onTaskStart();
            // The token is "" for a category not yet seen, so each new category starts at its
            // first page.
            repo.loadMoreDatas(categoryTitle, dataType, getPageToken(categoryTitle), new YoutubeDataSource.LoadMoreCallback() {

                @Override
                public void onLoadDone(String categoryTitle, ContainerViewData<YoutubeViewData> viewData) {

                    mView.onTaskDone();
                    // A page without a next token is its category's last: it is added too. Song
                    // mode pages through its one category, which then ends the data.
                    setPageToken(categoryTitle, viewData.nextPageToken);
                    // Song pages go into the child adapter so they extend the single song row;
                    // other types add a new category row to the main adapter.
                    if (dataType == 1) {
                        if (mChildAdapterModel != null)
                            mChildAdapterModel.addData(viewData);
                    } else mAdapterModel.addData(viewData);
                    mView.onTaskDone();
                    // The unqualified call resolves to this callback's own onDataNotAvailable, so
                    // it shows the snackbar and stops paging.
                    if (viewData.nextPageToken == null && dataType == 1) {
                        onDataNotAvailable();
                    }
                }

                // After an error paging stops for this list until loadDatas runs again.
                @Override
                public void onError(Exception e) {
                    mView.onError(e);
                    mAdapterModel.noMoreData();
                }

                // An empty category is skipped by recursing; outside song mode this ends once
                // getNextCategoryTitle returns null.
                @Override
                public void emptyDatas() {
                    mView.onTaskDone();
                    loadMore();
                }

                @Override
                public void onDataNotAvailable() {
                    mView.showSnackBar("No more Data");
                    mView.onTaskDone();
                    mAdapterModel.noMoreData();
                }
            });
        } else {
            mView.showSnackBar("No more Data !!");
            mView.onTaskDone();
            mAdapterModel.noMoreData();
        }
    }

    @Override
    public void clearSearchToken() {
        pageTokenMap.remove(SEARCH_TOKEN_KEY);
    }

    @Override
    public void clearToken() {
        pageTokenMap.clear();
    }

    @Override
    public void loadGifDatas() {
        gifRepo.loadGifDatas(gifOffset, new GiphyDataSource.GifLoadCallback() {
            @Override
            public void onSuccess(ContainerViewData<GiphyData> containerViewData) {
                mAdapterModel.replace(containerViewData);
            }

            @Override
            public void noMoreDatas() {

            }

            @Override
            public void onFail() {

            }

            @Override
            public void onEmptyDatas() {

            }
        });
    }

    /**
     * A failed or empty search clears the GIF data so results of an earlier keyword do not stay on
     * screen.
     */
    @Override
    public void loadSearchGifDatas(String keyword) {
        gifRepo.loadGifSearchDatas(keyword, gifOffset, new GiphyDataSource.GifLoadCallback() {
            @Override
            public void onSuccess(ContainerViewData<GiphyData> containerViewData) {
                mAdapterModel.replace(containerViewData);
            }

            @Override
            public void onFail() {
                mAdapterModel.clearGifDatas();
            }

            @Override
            public void onEmptyDatas() {
                mAdapterModel.clearGifDatas();
            }

            @Override
            public void noMoreDatas() {

            }
        });
    }

    /**
     * In search mode the item comes from the main adapter, else from the status panel; the cast
     * throws unless the position holds an AirQualityData.
     */
    @Override
    public void onClickShareAirForWhatsApp(int parentPosition, int childPosition, Context context) {
        AirQualityData airQualityData = null;
        Object obj;
        if (mView.isSearchMode()) {
            obj = mAdapterModel.getItem(parentPosition, childPosition);
        } else {
            obj = mStatusAdapterModel.getItem(parentPosition, childPosition);
        }
        if (obj != null) {
            airQualityData = (AirQualityData) obj;
            shareImageForWhatsApp(context, makeImageForShare(context, airQualityData));
        }
    }

    /**
     * Inflates the share layout with no parent, fills it from the reading, renders it at screen
     * size, saves it as a JPEG named city plus time and returns a content URI, or null when saving
     * fails.
     */
    private Uri makeImageForShare(Context context, AirQualityData airQualityData) {
        android.view.View shareView = LayoutInflater.from(context).inflate(R.layout.img_share_air_quality_layout, null, false);
        FrameLayout container = (FrameLayout) shareView.findViewById(R.id.container);
        container.setBackgroundColor(airQualityData.getBgColor());
        ImageView iconView = (ImageView) shareView.findViewById(R.id.icon_view);
        iconView.setImageResource(airQualityData.getIcon());
        TextView levelText = (TextView) shareView.findViewById(R.id.level_text);
        levelText.setText(airQualityData.getAirPollutionLevel());
        TextView infoText = (TextView) shareView.findViewById(R.id.info_text);
        // For city Paris, time 09:00, PM2.5 12 and PM10 30 the text reads three lines: "Paris
        // 09:00", "PM 2.5 12", "PM 10.0 30".
        StringBuffer buffer = new StringBuffer(airQualityData.getCityName())
                .append(" ").append(airQualityData.getTime()).append("\n")
                .append("PM 2.5 ").append(airQualityData.getPm25()).append("\n")
                .append("PM 10.0 ").append(airQualityData.getPm10());
        infoText.setText(buffer);
        File file = saveBitmapToFileCache(createBitmapFromView(displayMetrics.widthPixels, displayMetrics.heightPixels, shareView), airQualityData.getCityName() + airQualityData.getTime());
        if (file == null) return null;
        // FileProvider only resolves this authority if the manifest declares a provider with the
        // same string whose paths cover the share folder; otherwise it throws.
        return FileProvider.getUriForFile(context, "com.galveno.buzz.provider", file);
    }

    /**
     * The inflated view is not attached to a window, so it must be measured and laid out by hand
     * before it can draw.
     */
    private Bitmap createBitmapFromView(int width, int height, android.view.View view) {
        view.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        // Measuring unspecified lets the view report its natural size, which the first layout uses
        // before the second layout stretches it to the bitmap's size.
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED), android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // ARGB_8888 uses 4 bytes per pixel, so a 1080 by 1920 screen gives about 8.3 MB in memory.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.layout(0, 0, width, height);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Creates the directory if missing. Write errors are logged and null is returned. Quality 100
     * is the highest JPEG quality.
     */
    private File saveBitmapToFileCache(Bitmap bitmap, String fileName) {
        String base_path = Environment.getExternalStorageDirectory().toString() + "/Portal/share/";
        Log.i("save", "base_path : " + base_path);
        File fileCacheItem = new File(base_path);
        if (!fileCacheItem.exists()) {
            fileCacheItem.mkdirs();
        }
        fileCacheItem = new File(base_path + fileName + ".jpg");
        OutputStream out = null;
        try {
            // createNewFile returns false for an existing file and the stream then truncates it,
            // so sharing the same city and time again overwrites the earlier image.
            fileCacheItem.createNewFile();
            out = new FileOutputStream(fileCacheItem);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed whether or not compress succeeded; a failure while closing is
            // only printed and the file is still returned.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.i("save", "path : " + fileCacheItem.getPath());
        return fileCacheItem;
    }

    /**
     * A null URI from a failed save ends the share quietly; errors when starting the chooser are
     * printed, not raised.
     */
    private void shareImageForWhatsApp(Context context, Uri uri) {

        if (uri == null || context == null) return;
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
            sendIntent.setType("image/*");
            context.startActivity(Intent.createChooser(sendIntent, "Share file to.."));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the reading's URL in WebViewActivity through the presenter's own context rather than
     * the view.
     */
    @Override
    public void onClickAirQualityItem(int parentPosition, int childPosition) {
        Log.i("onClickAir", "pos :" + childPosition);
        AirQualityData airQualityData;
        Object obj;
        if (mView.isSearchMode()) {
            obj = mAdapterModel.getItem(parentPosition, childPosition);
        } else {
            obj = mStatusAdapterModel.getItem(parentPosition, childPosition);
        }
        if (obj != null) {
            airQualityData = (AirQualityData) obj;
            mContext.startActivity(new Intent(mContext, WebViewActivity.class)
                    .putExtra("WEB_VIEW_PARAMS_DATA", airQualityData.getUrl()));
        }
    }

    /**
     * The cast assumes the clicked position holds NewsData; the view opens its link.
     */
    @Override
    public void onClickNewsItem(int parentPosition, int childPosition) {
        NewsData newsData;
        Object obj;
        if (mView.isSearchMode()) {
            obj = mAdapterModel.getItem(parentPosition, childPosition);
        } else {
            obj = mStatusAdapterModel.getItem(parentPosition, childPosition);
        }
        if (obj != null) {
            newsData = (NewsData) obj;
            mView.goWebViewActivity(newsData.getLink());
        }
    }

    @Override
    public void onClickNewsShare(int parentPosition, int childPosition, Context context) {
        NewsData newsData;
        Object obj;
        if (mView.isSearchMode()) {
            obj = mAdapterModel.getItem(parentPosition, childPosition);
        } else {
            obj = mStatusAdapterModel.getItem(parentPosition, childPosition);
        }
        if (obj != null) {
            newsData = (NewsData) obj;
            shareLinkForWhatsApp(context, newsData.getLink());
        }
    }

    /**
     * Sends the link as plain text; setPackage limits the chooser to that one app's package, and
     * errors are printed.
     */
    private void shareLinkForWhatsApp(Context context, String link) {

        if (link == null || context == null) return;

        try {
            Intent sendIntent = new Intent();
            sendIntent.setType("text/plain");
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, link);
            sendIntent.setPackage("com.whatsapp");
            context.startActivity(Intent.createChooser(sendIntent, "Share.."));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears only the main list; the status panel keeps its data.
     */
    @Override
    public void clearAllDatas() {
        mAdapterModel.clearAllDatas();
    }

    /**
     * Only the search view is cleared; the search token stays until clearSearchToken is called.
     */
    @Override
    public void onClickSearchClosedBtn() {
        Log.i("onClickSearchClosedBtn", "click !!!");
        mView.clearSearchView();
    }

}
