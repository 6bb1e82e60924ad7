/*
 * Wraps the YouTube Data API behind one shared object that holds the API client, the device's
 * region code and a rotating list of API keys. The lower-level methods each run a single API
 * request with the current key and reset retryCount when it succeeds. When a request fails they
 * pass the exception to checkExceedRetry, which switches to the next key and re-runs the same
 * method, or rethrows. The higher-level methods build their ids from app data, call those
 * lower-level methods and turn the responses into ContainerViewData or PlayInfo objects, through
 * YoutubeHelper or directly. Until a non-empty key list arrives, through newInstance or
 * setKeylist, mService stays null and the request methods log and return null.
 */
package com.galveno.buzz.data.dao;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.YouTubeRequestInitializer;
import com.google.api.services.youtube.model.ChannelListResponse;
import com.google.api.services.youtube.model.ChannelSection;
import com.google.api.services.youtube.model.ChannelSectionListResponse;
import com.google.api.services.youtube.model.GuideCategory;
import com.google.api.services.youtube.model.GuideCategoryListResponse;
import com.google.api.services.youtube.model.PlaylistItemListResponse;
import com.google.api.services.youtube.model.PlaylistListResponse;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.VideoCategory;
import com.google.api.services.youtube.model.VideoCategoryListResponse;
import com.google.api.services.youtube.model.VideoListResponse;
import com.galveno.buzz.DeveloperKey;
import com.galveno.buzz.R;
import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.youtube.PlayInfo;
import com.galveno.buzz.data.youtube.SearchInfo;
import com.galveno.buzz.data.youtube.YoutubeViewData;
import com.galveno.buzz.util.Constants;
import com.galveno.buzz.util.YoutubeHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Created only through newInstance, so the key list, key position and retry count are shared by
 * every caller in the process.
 */
public class YoutubeRemoteDao {

    private static final String USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/57.0.2987.133 Safari/537.36";
    /**
     * Holds the single instance. newInstance sets it once and never replaces it.
     */
    public static YoutubeRemoteDao INSTANCE;

    /**
     * Stays null until readeService runs. Each request method checks it before building a request.
     */
    private YouTube mService = null;
    /**
     * The country of the device locale, read once in the constructor. It is sent as the region for
     * the charts, searches and category lists.
     */
    private String mRegionCode;
    /**
     * Page size for video, search, playlist and channel requests. The guide-category,
     * channel-section, related-video and category calls do not set it.
     */
    private static final Long MAX_RESULT = 15L;
    private Context mContext;
    private YoutubeHelper converter;
    private String apiKey;
    /**
     * Keys that checkExceedRetry rotates through. apiKey is expected to be one of them, or else
     * the first rotation lands on index 0.
     */
    private ArrayList<String> mKeys;
    /**
     * Bounds the key rotations. After mKeys.size() rotations without a success, checkExceedRetry
     * rethrows instead of retrying.
     */
    private int retryCount = 0;

    /**
     * Starts with the key from DeveloperKey. A non-empty vendor list replaces that key with its
     * first entry and builds the service at once.
     */
    private YoutubeRemoteDao(Context context, ArrayList<String> vendorKeyList) {
        mRegionCode = context.getApplicationContext().getResources().getConfiguration().locale.getCountry();
        mContext = context;
        apiKey = DeveloperKey.getApiKey();
        // With a null or empty list, mService stays null and mKeys stays unset, so setKeylist has
        // to supply keys before any request can run.
        if (vendorKeyList != null && vendorKeyList.size() > 0) {
            mKeys = vendorKeyList;
            apiKey = vendorKeyList.get(0);
            DeveloperKey.setYoutubeApiKey(apiKey);
            retryCount = 0;
            readeService();
        }
        converter = YoutubeHelper.getInstance();

    }

    /**
     * Replaces the rotation list and restarts at its first key, pushing that key to DeveloperKey.
     * An empty list falls back to the DeveloperKey key.
     */
    public void setKeylist(ArrayList<String> keys) {
        mKeys = keys;
        if (mKeys.size() > 0) {
            apiKey = mKeys.get(0);
            retryCount = 0;
            DeveloperKey.setYoutubeApiKey(apiKey);
        } else {
            apiKey = DeveloperKey.getApiKey();
        }

        // The service is built only once. Later key changes take effect because every request sets
        // apiKey explicitly, not because the client is rebuilt.
        if (mService == null) {
            readeService();
        }
    }

    /**
     * Builds the client with a no-op HTTP initializer and the key that is current at build time.
     * The root URL comes from the youtube.root.url system property when set, otherwise the public
     * Google APIs host, with a trailing slash added.
     */
    private void readeService() {
        HttpTransport httpTransport = new NetHttpTransport();
        JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();
        mService = new YouTube.Builder(httpTransport, jsonFactory, new HttpRequestInitializer() {
            @Override
            public void initialize(HttpRequest request) throws IOException {
            }
        }).setYouTubeRequestInitializer(new YouTubeRequestInitializer(apiKey)).setApplicationName(mContext.getPackageName())
                .setRootUrl(System.getProperty("youtube.root.url", "https://www.googleapis.com") + "/").build();
    }


    /**
     * Synchronized so that two threads cannot both see a null INSTANCE. Context and keys are used
     * only on the first call; later calls return the existing object unchanged.
     */
    public synchronized static YoutubeRemoteDao newInstance(Context context, ArrayList<String> vendorKeyList) {
        if (INSTANCE == null) {
            INSTANCE = new YoutubeRemoteDao(context, vendorKeyList);
        }
        return INSTANCE;
    }


    private boolean checkExceedRetry(Exception e) throws Exception {
        // Only messages containing "exceeded", in any letter case, count as quota errors. With
        // keys [A, B, C] and apiKey B, the index is (1+1)%3=2, giving C; from C it is (2+1)%3=0,
        // giving A. With three keys, a fourth consecutive failure is rethrown.
        if (e.getMessage() != null && e.getMessage().toLowerCase().contains("exceeded") && retryCount < mKeys.size()) {
            // retryCount counts the rotations since the last successful call, which resets it to 0.
            // Each rotation moves to the key after the current one.
            apiKey = mKeys.get((mKeys.indexOf(apiKey) + 1) % mKeys.size());
            // Keeps the key stored in DeveloperKey in step with the one this object now uses.
            DeveloperKey.setYoutubeApiKey(apiKey);
            retryCount++;
            return true;
        }

        // Every other failure, and any failure once the rotations are used up, goes back to the
        // caller unchanged, so this method returns true or throws and never returns false.
        throw e;
    }


    /**
     * Fetches one page of the region's mostPopular chart, filtered by category. It returns null
     * when the service has not been built.
     */
    public VideoListResponse getCategorizedVideosResponse(String videoCategoryId, String pageToken) throws Exception {
        try {
            // The app's popular pseudo-category id is not a real YouTube category, so it is
            // replaced by an empty id. The retry further down reuses this replaced value.
            if (videoCategoryId.equals(mContext.getString(R.string.popular_category_id))) {
                videoCategoryId = "";
            }

            if (mService != null) {
                try {
                    YouTube.Videos.List videoList = mService.videos().list("snippet ,contentDetails");
                    VideoListResponse result = videoList.setRegionCode(mRegionCode)
                            .setChart("mostPopular")
                            .setPageToken(pageToken)
                            .setMaxResults(MAX_RESULT)
                            .setVideoCategoryId(videoCategoryId)
                            .setKey(apiKey).execute();
                    retryCount = 0;
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
            } else {
                Log.e("YoutubeRemoteDao", "Service null , getCategorizedVideosResponse()");
            }
        } catch (Exception e) {
            // The retry calls this method again with the rotated key, so the recursion depth is
            // bounded by the size of the key list.
            if (checkExceedRetry(e)) {
                return getCategorizedVideosResponse(videoCategoryId, pageToken);
            }
        }
        return null;


    }

    /**
     * Same chart request as above without any category filter. It follows the same key-rotation
     * and null-service rules.
     */
    public VideoListResponse getNoCategorizedVideosResponse(String pageToken) throws Exception {
        try {
            if (mService != null) {
                YouTube.Videos.List videoList = mService.videos().list("snippet,contentDetails");
                VideoListResponse result = videoList.setPageToken(pageToken).setRegionCode(mRegionCode).setChart("mostPopular").setMaxResults(MAX_RESULT).setKey(apiKey).execute();
                retryCount = 0;
                return result;
            } else {
                Log.e("YoutubeRemoteDao", "Service null ,getNoCategorizedVideosResponse()");
            }
        } catch (Exception e) {
            if (checkExceedRetry(e)) {
                return getNoCategorizedVideosResponse(pageToken);
            }
        }
        return null;

    }

    /**
     * Runs a video-only keyword search and packs the items, total count and both page tokens into
     * a SearchInfo.
     */
    public SearchInfo getVideosFromApiSearch(String videoCategoryId, String query, String pageToken) throws Exception {
        try {
            if (mService != null) {
                YouTube.Search.List search = mService.search().list("snippet");
                SearchListResponse response;
                // An empty page token or category id is turned into null so the parameter is left
                // out of the request. A null argument would fail on isEmpty before the request is
                // sent.
                response = search.setPageToken(pageToken.isEmpty() ? null : pageToken)
                        .setQ(query)
                        .setVideoCategoryId(videoCategoryId.isEmpty() ? null : videoCategoryId)
                        .setType("video")
                        .setRegionCode(mRegionCode)
                        .setMaxResults(MAX_RESULT)
                        .setKey(apiKey)
                        .execute();


                SearchInfo info = new SearchInfo();
                info.searchResults = (ArrayList<SearchResult>) response.getItems();
                info.totalResultCount = response.getPageInfo().getTotalResults();
                info.nextPageToken = response.getNextPageToken();
                info.prevPageToken = response.getPrevPageToken();
                retryCount = 0;
                return info;
            } else {
                Log.e("YoutubeRemoteDao", "Service null, getVideosFromApiSearch()");
            }
        } catch (Exception e) {
            if (checkExceedRetry(e)) {
                return getVideosFromApiSearch(videoCategoryId, query, pageToken);
            }
        }
        return null;
    }


    /**
     * Looks up playlists by id. playlistId may hold several ids joined with commas, as built by
     * the container methods below.
     */
    public PlaylistListResponse getPlaylist(String playlistId, String pageToken) throws Exception {
        Log.i("YoutubeRemoteDao", playlistId);
        try {
            if (mService != null) {
                YouTube.Playlists.List list = mService.playlists().list("snippet,contentDetails");
                PlaylistListResponse playListResponse = list.setPageToken(pageToken)
                        .setId(playlistId)
                        .setMaxResults(MAX_RESULT)
                        .setKey(apiKey).execute();
                retryCount = 0;
                return playListResponse;
            } else {
                Log.e("YoutubeRemoteDao", "Service null , getPlaylist()");
            }
        } catch (Exception e) {
            if (checkExceedRetry(e)) {
                return getPlaylist(playlistId, pageToken);
            }
        }
        return null;
    }

    /**
     * Lists the items of a single playlist, one page of up to MAX_RESULT entries at a time.
     */
    public PlaylistItemListResponse getPlayListItemResponse(String playListId, String pageToken) throws Exception {
        try {
            if (mService != null) {
                YouTube.PlaylistItems.List list = mService.playlistItems().list("snippet");
                PlaylistItemListResponse response = list.setPageToken(pageToken).setPlaylistId(playListId).setMaxResults(MAX_RESULT).setKey(apiKey).execute();
                retryCount = 0;
                return response;
            } else {
                Log.e("YoutubeRemoteDao", "Service null , getPlayListItemResponse()");
            }
        } catch (Exception e) {
            if (checkExceedRetry(e)) {
                return getPlayListItemResponse(playListId, pageToken);
            }
        }
        return null;
    }

    /**
     * Lists channels either by comma-joined ids or by guide category. Empty or null arguments
     * become null so that filter is not sent.
     */
    public ChannelListResponse getChannel(String channelIds, String guideCategoryId, String pageToken) throws Exception {
        Log.i("YoutubeRemoteDao", channelIds);
        try {
            if (mService != null) {
                YouTube.Channels.List list = mService.channels().list("snippet,contentDetails");
                // As in the other calls here, a success resets retryCount.
                ChannelListResponse response = list.setPageToken(pageToken).setId(TextUtils.isEmpty(channelIds) ? null : channelIds).setCategoryId(TextUtils.isEmpty(guideCategoryId) ? null : guideCategoryId).setMaxResults(MAX_RESULT).setKey(apiKey).execute();
                retryCount = 0;
                return response;
            } else {
                Log.e("YoutubeRemoteDao", "Service null , getChannel()");
            }
        } catch (Exception e) {
            if (checkExceedRetry(e)) {
                return getChannel(channelIds, guideCategoryId, pageToken);
            }
        }
        return null;
    }

    /**
     * Fetches the guide categories for the device region. The request has no paging or page-size
     * setting.
     */
    public GuideCategoryListResponse getGuideCategoryResponse() throws Exception {
        try {
            if (mService != null) {
                YouTube.GuideCategories.List list = mService.guideCategories().list("snippet");
                GuideCategoryListResponse response = list.setRegionCode(mRegionCode).setKey(apiKey).execute();
                retryCount = 0;
                return response;
            } else {
                Log.e("YoutubeRemoteDao", "Service null , getGuideCategoryResponse()");
            }
        } catch (Exception e) {
            if (checkExceedRetry(e)) {
                return getGuideCategoryResponse();
            }
        }
        return null;
    }

    /**
     * Returns the sections of one channel with only contentDetails, which is where the section's
     * playlist ids come from.
     */
    public ChannelSectionListResponse getChannelSectionResponse(String id) throws Exception {
        try {
            if (mService != null) {
                YouTube.ChannelSections.List list = mService.channelSections().list("contentDetails");
                ChannelSectionListResponse response = list.setChannelId(id).setKey(apiKey).execute();
                retryCount = 0;
                return response;
            } else {
                Log.e("YoutubeRemoteDao", "Service null , getChannelSectionResponse()");
            }
        } catch (Exception e) {
            if (checkExceedRetry(e)) {
                return getChannelSectionResponse(id);
            }
        }
        return null;
    }

    /**
     * Searches for videos related to the given video, limited to one category, in the device
     * region, with the API's default page size.
     */
    public SearchListResponse getRelatedVideosFromSearch(String relatedVideoId, String categoryId) throws Exception {
        try {
            if (mService != null) {
                YouTube.Search.List list = mService.search().list("snippet");
                SearchListResponse response = list.setRelatedToVideoId(relatedVideoId).setRegionCode(mRegionCode)
                        .setType("video")
                        .setVideoCategoryId(categoryId).setKey(apiKey).execute();
                retryCount = 0;
                return response;
            } else {
                Log.e("YoutubeRemoteDao", "Service null , getRelatedVideosFromSearch()");
            }
        } catch (Exception e) {
            if (checkExceedRetry(e)) {
                return getRelatedVideosFromSearch(relatedVideoId, categoryId);
            }

        }
        return null;
    }

    /**
     * dataType 1 ignores both the given category and title, using category "10" and the song
     * container title instead. Any other value uses the arguments as given.
     */
    public ContainerViewData<YoutubeViewData> getContainerDataVideo(String title, String categoryId, int dataType, int outputFormat, String pageToken) throws Exception {
        try {
            if (dataType == 1) {
                VideoListResponse response = getCategorizedVideosResponse("10", pageToken);
                title = mContext.getString(R.string.container_title_song);
                return converter.convertContainerData(mContext, dataType, outputFormat, pageToken, response.getNextPageToken(), (ArrayList) response.getItems(), title);

            } else {
                VideoListResponse response = getCategorizedVideosResponse(categoryId, pageToken);
                return converter.convertContainerData(mContext, dataType, outputFormat, pageToken, response.getNextPageToken(), (ArrayList) response.getItems(), title);
            }
        } catch (GoogleJsonResponseException e) {
            return null;
        }
    }

    /**
     * Same two-way choice as getContainerDataVideo, but the items are converted into PlayInfo
     * entries tagged with the categoryId the caller passed.
     */
    public ArrayList<PlayInfo> getPlayInfoDataVideo(String title, String categoryId, int dataType, int outputFormat, String inputToken) throws Exception {

        String pageToken;
        // The app's first-page marker becomes an empty token so the first page of the chart is
        // requested.
        if (inputToken.equals(Constants.FIRST_PAGE_TOKEN)) {
            pageToken = "";
        } else {
            pageToken = inputToken;
        }


        try {
            if (dataType == 1) {
                VideoListResponse response = getCategorizedVideosResponse("10", pageToken);
                title = mContext.getString(R.string.container_title_song);
                return converter.convertPlayInfofromYoutubeData(categoryId, outputFormat, pageToken, response.getNextPageToken(), (ArrayList) response.getItems());

            } else {
                VideoListResponse response = getCategorizedVideosResponse(categoryId, pageToken);
                return converter.convertPlayInfofromYoutubeData(categoryId, outputFormat, pageToken, response.getNextPageToken(), (ArrayList) response.getItems());
            }
        } catch (GoogleJsonResponseException e) {
            return null;
        }

    }


    /**
     * Collects the playlistId of every given item and fetches all of them in one comma-joined
     * playlists request. A null or empty list returns null without any request.
     */
    public ArrayList<ContainerViewData<YoutubeViewData>> getContainerDataPlayList(String playlistId, int dataType, int outputFormat, ArrayList<YoutubeViewData> channelDatas, String pageToken) throws Exception {

        ArrayList<String> channelIds = new ArrayList<>();

        if (channelDatas != null && channelDatas.size() > 0) {
            for (YoutubeViewData channelData : channelDatas) {
                channelIds.add(channelData.playlistId);
            }


            String ids = TextUtils.join(",", channelIds);
            PlaylistListResponse response = getPlaylist(ids, pageToken);
            return converter.convertContainerPlayListData(dataType, outputFormat, pageToken, response.getNextPageToken(), (ArrayList) response.getItems());

        }
        return null;
    }

    /**
     * Passing an empty id list means the channels are selected by guide category alone.
     */
    public ContainerViewData<YoutubeViewData> getContainerDataChannels(String guideCategoryId, String pageToken) throws Exception {
        ChannelListResponse response = getChannel("", guideCategoryId, pageToken);
        return converter.convertContainerChannelData(pageToken, (ArrayList) response.getItems(), mContext.getString(R.string.container_title_channel));
    }

    /**
     * dataType 1 limits the search to category "10". Any other value sends no category, so the
     * search spans all videos.
     */
    public ContainerViewData<PlayInfo> getPlayInfoSearch(int dataType, String pageToken, String query) throws Exception {
        String categoryId = "";
        if (dataType == 1) {
            categoryId = "10";
        }

        SearchInfo response = getVideosFromApiSearch(categoryId, query, pageToken);
        ContainerViewData<PlayInfo> container = new ContainerViewData<>();
        container.title = mContext.getString(R.string.container_title_song);
        container.childDatas = new ArrayList<>();
        container.nextPageToken = response.nextPageToken;
        container.dataType = dataType;
        for (SearchResult result : response.searchResults) {
            PlayInfo data = new PlayInfo();
            data.setId(result.getId().getVideoId());
            // Takes the largest thumbnail present: maxres, then high, then default.
            if (result.getSnippet().getThumbnails().getMaxres() != null) {
                data.thumnailUrl = result.getSnippet().getThumbnails().getMaxres().getUrl();
            } else if (result.getSnippet().getThumbnails().getHigh() != null) {
                data.thumnailUrl = result.getSnippet().getThumbnails().getHigh().getUrl();
            } else {
                data.thumnailUrl = result.getSnippet().getThumbnails().getDefault().getUrl();
            }

            data.description = result.getSnippet().getDescription();
            data.title = result.getSnippet().getTitle();
            // Each entry carries the next page token, so the next page can be requested from any
            // single item.
            data.nextPageToken = response.nextPageToken;
            container.childDatas.add(data);
        }
        return container;
    }

    /**
     * Same search and thumbnail choice as getPlayInfoSearch, but it builds YoutubeViewData and
     * records both the requested and the next page token on the container and on each item.
     */
    public ContainerViewData<YoutubeViewData> getContainerSearch(int dataType, String pageToken, String query) throws Exception {
        String categoryId = "";
        if (dataType == 1) {
            categoryId = "10";
        }

        SearchInfo response = getVideosFromApiSearch(categoryId, query, pageToken);
        ContainerViewData<YoutubeViewData> container = new ContainerViewData<>();
        container.title = mContext.getString(R.string.container_title_song);
        container.childDatas = new ArrayList<>();
        container.pageToken = pageToken;
        container.nextPageToken = response.nextPageToken;
        container.dataType = dataType;
        for (SearchResult result : response.searchResults) {
            YoutubeViewData data = new YoutubeViewData();
            data.videoId = result.getId().getVideoId();
            if (result.getSnippet().getThumbnails().getMaxres() != null) {
                data.thumnailUrl = result.getSnippet().getThumbnails().getMaxres().getUrl();
            } else if (result.getSnippet().getThumbnails().getHigh() != null) {
                data.thumnailUrl = result.getSnippet().getThumbnails().getHigh().getUrl();
            } else {
                data.thumnailUrl = result.getSnippet().getThumbnails().getDefault().getUrl();
            }
            // The publish time is kept as the string form of the API's date-time value.
            data.date = result.getSnippet().getPublishedAt().toString();
            data.description = result.getSnippet().getDescription();
            data.title = result.getSnippet().getTitle();
            data.currentPageToken = pageToken;
            data.nextPageToken = response.nextPageToken;

            container.childDatas.add(data);
        }

        return container;

    }

    /**
     * Collects the channelId of every given item and fetches those channels in one request. A null
     * or empty list returns null.
     */
    public ContainerViewData<YoutubeViewData> getContainerChannelsRelatedVideo(ArrayList<YoutubeViewData> channelDatas, String pageToken) throws Exception {
        ArrayList<String> channelIds = new ArrayList<>();
        if (channelDatas != null && channelDatas.size() > 0) {
            for (YoutubeViewData channel : channelDatas) {
                channelIds.add(channel.channelId);
            }

            String ids = TextUtils.join(",", channelIds);
            ChannelListResponse response = getChannel(ids, "", pageToken);
            return converter.convertContainerChannelData(pageToken, (ArrayList) response.getItems(), mContext.getString(R.string.container_title_channel));
        }
        return null;
    }

    /**
     * Lists the guide categories on every call and picks one of them. For dataType 1 the pick goes
     * through the title loop below; otherwise the first listed category is used.
     */
    public ContainerViewData<YoutubeViewData> getContainerChannelsFromGuideCategory(int dataType, String pageToken) throws Exception {
        GuideCategoryListResponse response = getGuideCategoryResponse();
        List<GuideCategory> categories = response.getItems();
        // The id is looked up on every call, from the category list fetched each time, so it
        // follows the given dataType.
        String guideCategoryId = null;
        if (dataType == 1) {
            String musicKey = "Music";
            // The first title containing "Music" (case-sensitive) wins. If none matches, the
            // id stays null.
            for (GuideCategory category : categories) {
                if (category.getSnippet().getTitle().contains(musicKey)) {
                    guideCategoryId = category.getId();
                    break;
                }
            }
        } else {
            // Throws IndexOutOfBoundsException when the region returns no guide categories.
            guideCategoryId = categories.get(0).getId();
        }

        // guideCategoryId may be null here when no title matched. getChannel then leaves the
        // category out of the request.
        ChannelListResponse CRResponse = getChannel("", guideCategoryId, pageToken);
        return converter.convertContainerChannelData(pageToken, (ArrayList) CRResponse.getItems(), mContext.getString(R.string.container_title_channel));


    }

    /**
     * Picks a fixed channel from Constants.channelMap by dataType, gathers playlist ids from that
     * channel's sections and fetches those playlists in one request.
     */
    public ArrayList<ContainerViewData<YoutubeViewData>> getContainerDataChannelSections(int dataType, int outputFormat, String pageToken) throws Exception {
        String id;
        if (dataType == 1) {
            id = Constants.channelMap.get("K_POP");
        } else {
            id = Constants.channelMap.get("MOVIE");
        }

        ArrayList<String> playlistIds = new ArrayList<>();
        List<ChannelSection> channelSections = getChannelSectionResponse(id).getItems();
        for (ChannelSection section : channelSections) {
            if (section.getContentDetails() != null && section.getContentDetails().getPlaylists() != null) {
                playlistIds.addAll(section.getContentDetails().getPlaylists());
                // The size is checked only after a whole section has been added, so the list can
                // go past 20. For example, 18 ids plus a section with 5 ids gives 23 ids, and then
                // the loop stops.
                if (playlistIds.size() > 20) {
                    break;
                }
            }
        }

        // Ids are comma-joined. If no section has playlists the string is empty, and getPlaylist
        // sends it as it is.
        String ids = TextUtils.join(",", playlistIds);
        PlaylistListResponse response = getPlaylist(ids, pageToken);

        return converter.convertContainerPlayListData(dataType, outputFormat, pageToken, response.getNextPageToken(), (ArrayList) response.getItems());
    }

    /**
     * Fetches one page of a playlist's items and converts them into PlayInfo entries.
     */
    public ContainerViewData<PlayInfo> getPlayInfoListItems(String playListId, String nextPageToken) throws Exception {
        ContainerViewData<PlayInfo> container = new ContainerViewData<>();
        PlaylistItemListResponse response = getPlayListItemResponse(playListId, nextPageToken);
        container.childDatas = converter.convertPlayInfofromPlayListItem(response.getItems(), playListId);
        // pageToken holds the response's next-page token, meaning the page after this one, not the
        // token that was requested.
        container.pageToken = response.getNextPageToken();

        return container;
    }

    /**
     * Builds a map from category title to id for the device region, with the popular
     * pseudo-category added on top. Unlike the other request methods it does not reset retryCount
     * on success.
     */
    public HashMap<String, String> getCategories() throws Exception {
        if (mService != null) {
            HashMap<String, String> categoryIds = new HashMap<>();
            try {
                YouTube.VideoCategories.List videoCategories = mService.videoCategories().list("snippet");
                VideoCategoryListResponse videoCategoryListResponse = videoCategories.setRegionCode(mRegionCode).setKey(apiKey).execute();
                List<VideoCategory> videoCategoryList = videoCategoryListResponse.getItems();
                for (VideoCategory category : videoCategoryList) {
                    // A title that appears twice keeps only the id put last.
                    categoryIds.put(category.getSnippet().getTitle(), category.getId());
                }

                // Added after the API entries, so it takes priority over any real category with
                // the same title.
                categoryIds.put(mContext.getString(R.string.popular_category), mContext.getString(R.string.popular_category_id));

                return categoryIds;
            } catch (Exception e) {
                if (checkExceedRetry(e)) {

                    // The retry builds a fresh map, and only that map is returned.
                    return getCategories();
                }
            }
        } else {
            Log.e("YoutubeRemoteDao", "Service null , getCategorizedVideosResponse()");
        }
        return null;
    }

    /**
     * Orders the category titles for display. The popular entry comes first, the entertainment
     * entry second when it is present, and the rest follow in the Set's iteration order. For
     * example, the keys {Music, Popular, Entertainment, Sports} give [Popular, Entertainment,
     * Music, Sports], where the order of Music and Sports depends on the Set.
     */
    public ArrayList<String> sortedCategory(Set<String> keySet) {
        ArrayList<String> sortedCategory = new ArrayList<>();

        //정렬
        String entertainment = mContext.getString(R.string.entertainment_category);
        String popular = mContext.getString(R.string.popular_category);
        boolean exist = false;
        for (String tubeKey : keySet) {
            if (!tubeKey.equals(popular) && !tubeKey.equals(entertainment)) {
                sortedCategory.add(tubeKey);
            }
            if (tubeKey.equals(mContext.getString(R.string.entertainment_category))) {
                exist = true;
            }
        }
        // Inserted whether or not keySet contained it, so the result always starts with the
        // popular entry.
        sortedCategory.add(0, mContext.getString(R.string.popular_category));
        if (exist) {
            // Index 1 is free here because index 0 was just filled.
            sortedCategory.add(1, mContext.getString(R.string.entertainment_category));
        }

        return sortedCategory;
    }
}
