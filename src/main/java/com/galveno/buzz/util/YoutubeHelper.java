/*
 * Converts YouTube Data API models (videos, search results, playlist items, playlists and
 * channels) into the app's PlayInfo, YoutubeViewData and ContainerViewData objects, and formats
 * dates, durations, timers and a SearchView for display. A video list can go straight to PlayInfo
 * for playback, or first into a paged container whose children the YoutubeViewData overload can
 * later turn into PlayInfo. Video durations pass through getDurationFormat. Relative post times
 * are built from the clock and calendar helpers below. The only state is the lazily created
 * instance handed out by getInstance.
 */
package com.galveno.buzz.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.api.services.youtube.model.Channel;
import com.google.api.services.youtube.model.Playlist;
import com.google.api.services.youtube.model.PlaylistItem;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.Video;
import com.galveno.buzz.R;
import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.buzz_data.BuzzData;
import com.galveno.buzz.data.youtube.PlayInfo;
import com.galveno.buzz.data.youtube.YoutubeViewData;
import com.galveno.buzz.views.TextDrawable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Stateless helper apart from the shared instance, so any caller may use the one object returned
 * by getInstance.
 */
public class YoutubeHelper {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static YoutubeHelper INSTANCE = null;

    /**
     * The null check and creation run under the class lock, so two threads calling at once cannot
     * each build their own instance; later calls return the one object.
     */
    public static YoutubeHelper getInstance() {
        synchronized (YoutubeHelper.class) {
            if (INSTANCE == null) {
                INSTANCE = new YoutubeHelper();
            }
        }
        return INSTANCE;
    }


    /**
     * Only Video and SearchResult payloads are copied. Any other type, or null data, fails both
     * instanceof checks and yields an empty PlayInfo.
     */
    public PlayInfo convertPlayInfofromBuzz(BuzzData mBuzzData) {
        PlayInfo playInfo = new PlayInfo();
        if (mBuzzData.data instanceof Video) {
            Video mVideo = (Video) mBuzzData.data;
            playInfo.setId(mVideo.getId());
            playInfo.setDescription(mVideo.getSnippet().getDescription());
            playInfo.setTitle(mVideo.getSnippet().getTitle());

        } else if (mBuzzData.data instanceof SearchResult) {
            SearchResult mVideo = (SearchResult) mBuzzData.data;
            // A search hit carries its video id inside a resource id object rather than as a plain
            // id, so the nested video id is read here.
            playInfo.setId(mVideo.getId().getVideoId());
            playInfo.setDescription(mVideo.getSnippet().getDescription());
            playInfo.setTitle(mVideo.getSnippet().getTitle());
            playInfo.setItemViewType(0);
        }

        return playInfo;
    }

    /**
     * Copies already-prepared view data one to one, in list order, keeping the duration string
     * exactly as stored, for example "04:13". An empty list gives an empty result.
     */
    public ArrayList<PlayInfo> convertPlayInfofromYoutubeData(ArrayList<YoutubeViewData> mPlayList) {
        ArrayList<PlayInfo> playInfo = new ArrayList<>();
        for (int i = 0; i < mPlayList.size(); i++) {
            PlayInfo mPlay = new PlayInfo();
            mPlay.setId(mPlayList.get(i).videoId);
            mPlay.setDescription(mPlayList.get(i).description);
            mPlay.setTitle(mPlayList.get(i).title);
            mPlay.setThumnailUrl(mPlayList.get(i).thumnailUrl);
            mPlay.setItemViewType(0);
            mPlay.setPlayItemCount(0);
            mPlay.setTotalPlaytime(mPlayList.get(i).duration);
            playInfo.add(mPlay);
        }
        return playInfo;
    }


    /**
     * Each PlayInfo gets the same playlist id and page tokens, so every item knows which page it
     * came from and how to ask for the next one.
     */
    public ArrayList<PlayInfo> convertPlayInfofromYoutubeData(String playListId, int dataType,
                                                              String currentPageToken, String nextPageToken,
                                                              ArrayList<Video> mPlays) {
        ArrayList<PlayInfo> playInfo = new ArrayList<>();
        for (int i = 0; i < mPlays.size(); i++) {
            PlayInfo mPlay = new PlayInfo();
            mPlay.setPlayListId(playListId);
            mPlay.setId(mPlays.get(i).getId());
            mPlay.currentPageToken = currentPageToken;
            mPlay.setDescription(mPlays.get(i).getSnippet().getDescription());
            mPlay.setTitle(mPlays.get(i).getSnippet().getTitle());

            // Thumbnail order here is standard, default, medium, high. If none exists, the
            // thumbnail URL is simply not set.
            if (mPlays.get(i).getSnippet().getThumbnails().getStandard() != null) {
                mPlay.setThumnailUrl(mPlays.get(i).getSnippet().getThumbnails().getStandard().getUrl());
            } else if (mPlays.get(i).getSnippet().getThumbnails().getDefault() != null) {
                mPlay.setThumnailUrl(mPlays.get(i).getSnippet().getThumbnails().getDefault().getUrl());
            } else if (mPlays.get(i).getSnippet().getThumbnails().getMedium() != null) {
                mPlay.setThumnailUrl(mPlays.get(i).getSnippet().getThumbnails().getMedium().getUrl());
            } else if (mPlays.get(i).getSnippet().getThumbnails().getHigh() != null) {
                mPlay.setThumnailUrl(mPlays.get(i).getSnippet().getThumbnails().getHigh().getUrl());
            }

            mPlay.setNextPageToken(nextPageToken);


            mPlay.setItemViewType(0);
            mPlay.setPlayItemCount(0);
            // The raw ISO 8601 duration, such as "PT4M13S", is stored as "04:13".
            mPlay.setTotalPlaytime(getDurationFormat(mPlays.get(i).getContentDetails().getDuration()));

            playInfo.add(mPlay);
        }
        return playInfo;
    }

    /**
     * Playlist entries become view type 1, with no play time and the given playlist id; the video
     * id comes from the snippet's resource id.
     */
    public ArrayList<PlayInfo> convertPlayInfofromPlayListItem(List<PlaylistItem> mPlayList, String playListId) {

        ArrayList<PlayInfo> playInfo = new ArrayList<>();

        for (PlaylistItem mPlay : mPlayList) {
            PlayInfo mPlayinfo = new PlayInfo();
            mPlayinfo.setId(mPlay.getSnippet().getResourceId().getVideoId());
            mPlayinfo.setDescription(mPlay.getSnippet().getDescription());
            mPlayinfo.setTitle(mPlay.getSnippet().getTitle());

            // This checks medium before default, unlike the video conversion above, so a playlist
            // item that has both shows the medium image.
            if (mPlay.getSnippet().getThumbnails().getStandard() != null) {
                mPlayinfo.setThumnailUrl(mPlay.getSnippet().getThumbnails().getStandard().getUrl());
            } else if (mPlay.getSnippet().getThumbnails().getMedium() != null) {
                mPlayinfo.setThumnailUrl(mPlay.getSnippet().getThumbnails().getMedium().getUrl());
            } else if (mPlay.getSnippet().getThumbnails().getDefault() != null) {
                mPlayinfo.setThumnailUrl(mPlay.getSnippet().getThumbnails().getDefault().getUrl());
            } else if (mPlay.getSnippet().getThumbnails().getHigh() != null) {
                mPlayinfo.setThumnailUrl(mPlay.getSnippet().getThumbnails().getHigh().getUrl());
            }

            // View type 1 separates playlist entries from the type 0 video and search items built
            // above.
            mPlayinfo.setItemViewType(1);
            mPlayinfo.setPlayItemCount(0);
            mPlayinfo.setTotalPlaytime("");
            mPlayinfo.setPlayListId(playListId);
            playInfo.add(mPlayinfo);
        }

        return playInfo;
    }


    /**
     * The container keeps a reference to the caller's childDatas list, not a copy, so later
     * changes to that list show in the container. The header type is always 0.
     */
    public ContainerViewData<YoutubeViewData> setContainerData(int dataType, String pageToken, ArrayList<YoutubeViewData> childDatas, String title) {
        ContainerViewData<YoutubeViewData> containerYoutubeData = new ContainerViewData<>();
        containerYoutubeData.title = title;
        containerYoutubeData.childDatas = new ArrayList<>();
        containerYoutubeData.dataType = dataType;
        containerYoutubeData.headerType = 0;
        containerYoutubeData.childDatas = childDatas;
        return containerYoutubeData;
    }

    /**
     * The headerType argument goes only to each child; the container itself always gets header
     * type 0. Both page tokens are stored on the container and on every child.
     */
    public ContainerViewData<YoutubeViewData> convertContainerData(Context context, int dataType, int headerType,
                                                                   String currentPageToken, String nextPageToken,
                                                                   ArrayList<Video> mYoutube, String title) {

        Log.i("YoutubeHelper", currentPageToken + " , " + nextPageToken);
        ContainerViewData<YoutubeViewData> containerYoutubeData = new ContainerViewData<>();
        containerYoutubeData.title = title;
        containerYoutubeData.childDatas = new ArrayList<>();

        containerYoutubeData.pageToken = currentPageToken;
        containerYoutubeData.nextPageToken = nextPageToken;
        containerYoutubeData.dataType = dataType;
        containerYoutubeData.headerType = 0;
        // Any exception while reading a video stops the loop. The container is still returned,
        // holding the children added before the failure.
        try {
            for (Video mJson : mYoutube) {
                YoutubeViewData data = new YoutubeViewData();
                data.videoId = mJson.getId();
                data.dataType = dataType;
                data.headerType = headerType;
                data.nextPageToken = nextPageToken;
                data.currentPageToken = currentPageToken;
                data.duration = getDurationFormat(mJson.getContentDetails().getDuration());

                // When the container title matches the popular-section title resource, every child
                // gets the fixed popular category id instead of the video's own category.
                if (context.getString(R.string.container_title_popular).equals(title)) {
                    data.categoryId = context.getString(R.string.popular_category_id);
                } else {
                    data.categoryId = mJson.getSnippet().getCategoryId();
                }
                data.channelId = mJson.getSnippet().getChannelId();

                // Standard, then default, then medium. Medium is read without a null check, so a
                // video with none of the three ends the loop through the catch below.
                if (mJson.getSnippet().getThumbnails().getStandard() != null) {
                    data.thumnailUrl = mJson.getSnippet().getThumbnails().getStandard().getUrl();
                } else if (mJson.getSnippet().getThumbnails().getDefault() != null) {
                    data.thumnailUrl = mJson.getSnippet().getThumbnails().getDefault().getUrl();
                } else {
                    data.thumnailUrl = mJson.getSnippet().getThumbnails().getMedium().getUrl();
                }

                data.date = mJson.getSnippet().getPublishedAt().toString();
                data.description = mJson.getSnippet().getDescription();
                data.title = mJson.getSnippet().getTitle();
                // Children take the container title as their channel title, not the video's
                // channel name.
                data.channelTitle = title;

                containerYoutubeData.childDatas.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return containerYoutubeData;
    }

    /**
     * Playlists are grouped into one container per channel title. For example, playlists from
     * channels A, B, A give two containers, with A holding two children. Container order follows
     * HashMap iteration, not input order.
     */
    public ArrayList<ContainerViewData<YoutubeViewData>> convertContainerPlayListData(int dataType, int headerType,
                                                                                      String currentPageToken, String nextPageToken,
                                                                                      ArrayList<Playlist> mYoutube) {


        HashMap<String, ContainerViewData<YoutubeViewData>> dataHasMap = new HashMap<>();
        ArrayList<ContainerViewData<YoutubeViewData>> containListPlayData = new ArrayList<>();

        try {
            for (Playlist mJson : mYoutube) {

                YoutubeViewData data = new YoutubeViewData();
                data.headerType = headerType;
                data.dataType = dataType;
                data.playlistId = mJson.getId();
                data.channelId = mJson.getSnippet().getChannelId();
                if (mJson.getSnippet().getThumbnails().getStandard() != null) {
                    data.thumnailUrl = mJson.getSnippet().getThumbnails().getStandard().getUrl();
                } else if (mJson.getSnippet().getThumbnails().getDefault() != null) {
                    data.thumnailUrl = mJson.getSnippet().getThumbnails().getDefault().getUrl();
                } else {
                    data.thumnailUrl = mJson.getSnippet().getThumbnails().getMedium().getUrl();
                }
                data.date = mJson.getSnippet().getPublishedAt().toString();
                data.description = mJson.getSnippet().getDescription();
                data.title = mJson.getSnippet().getTitle();
                data.playItemCount = mJson.getContentDetails().getItemCount();

                String title = mJson.getSnippet().getChannelTitle();
                data.channelTitle = title;
                data.currentPageToken = currentPageToken;
                data.nextPageToken = nextPageToken;

                // A repeated channel title appends to the existing container, whose page tokens
                // and types were set by the first playlist seen for that channel.
                if (dataHasMap.containsKey(title)) {
                    ContainerViewData<YoutubeViewData> mYoutubeViewData = dataHasMap.get(title);
                    mYoutubeViewData.childDatas.add(data);
                } else {

                    ContainerViewData<YoutubeViewData> containers = new ContainerViewData<>();
                    containers.childDatas = new ArrayList<>();
                    containers.childDatas.add(data);
                    containers.pageToken = currentPageToken;
                    containers.nextPageToken = nextPageToken;
                    containers.headerType = headerType;
                    containers.dataType = dataType;
                    containers.title = title;
                    // The key is the same channel title as title, so the containsKey check above
                    // finds this container on the next playlist from that channel.
                    dataHasMap.put(mJson.getSnippet().getChannelTitle(), containers);
                }
            }

            for (String mKey : dataHasMap.keySet()) {
                containListPlayData.add(dataHasMap.get(mKey));
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Unlike convertContainerData, failures are rethrown after logging, so the caller gets
            // no partial result.
            throw e;
        }


        return containListPlayData;
    }

    /**
     * Channels become children of a single container with header type 2. Each child's playlistId
     * is the channel's related "likes" playlist. No next page token is stored.
     */
    public ContainerViewData<YoutubeViewData> convertContainerChannelData(String currentPageToken,
                                                                          ArrayList<Channel> mYoutube, String title) {

        ContainerViewData<YoutubeViewData> containerYoutubeData = new ContainerViewData<>();
        containerYoutubeData.title = title;
        containerYoutubeData.childDatas = new ArrayList<>();

        containerYoutubeData.pageToken = currentPageToken;

        containerYoutubeData.headerType = 2;
        try {
            for (Channel mJson : mYoutube) {
                YoutubeViewData data = new YoutubeViewData();
                data.channelId = mJson.getId();
                data.playlistId = mJson.getContentDetails().getRelatedPlaylists().getLikes();
                if (mJson.getSnippet().getThumbnails().getStandard() != null) {
                    data.thumnailUrl = mJson.getSnippet().getThumbnails().getStandard().getUrl();
                } else if (mJson.getSnippet().getThumbnails().getDefault() != null) {
                    data.thumnailUrl = mJson.getSnippet().getThumbnails().getDefault().getUrl();
                } else {
                    data.thumnailUrl = mJson.getSnippet().getThumbnails().getMedium().getUrl();
                }

                data.date = mJson.getSnippet().getPublishedAt().toString();
                data.description = mJson.getSnippet().getDescription();
                data.title = mJson.getSnippet().getTitle();
                containerYoutubeData.childDatas.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        return containerYoutubeData;
    }


    /**
     * The value is floored before padding, so 7.9 gives "07" and 12 gives "12".
     */
    public static String numberToClockFormat(double time) {
        int value = (int) Math.floor(time);
        String clockValue;

        if (value < 10) {
            clockValue = "0" + value;
        } else
            clockValue = value + "";
        return clockValue;
    }

    int getDayOfMonth(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Compares the year, month and day fields, each read in its own Calendar's time zone. The time
     * of day does not matter.
     */
    public boolean isToday(Calendar newsDateTime, Calendar currentTime) {
        return (newsDateTime.get(Calendar.YEAR) == currentTime.get(Calendar.YEAR))
                && (newsDateTime.get(Calendar.MONTH) == currentTime.get(Calendar.MONTH))
                && (newsDateTime.get(Calendar.DAY_OF_MONTH) == currentTime.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The display name comes from the default locale, in short or long form by isShort.
     * Upper-casing also uses the default locale.
     */
    String getCalendarFieldFormatted(int key, boolean isShort, boolean isUpperCase, Calendar mCalendar) {
        int field = isShort ? Calendar.SHORT : Calendar.LONG;
        String monthName = mCalendar.getDisplayName(key, field, Locale.getDefault());
        return isUpperCase ? monthName.toUpperCase() : monthName;
    }


    /**
     * time zone 표시
     **/
    public String convertTimeZoneFormat(String createdAt, Context context) {
        // Returns "" when the date cannot be parsed, including input without milliseconds, since
        // the pattern requires the .SSS part.
        SimpleDateFormat dateformat;

        try {
            dateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
            // A trailing "Z" is replaced with "+0000" because the pattern's Z letter reads numeric
            // offsets. For example, "2020-01-02T03:04:05.000Z" parses as UTC.
            Date mCreatedAt = dateformat.parse(createdAt.replaceAll("Z$", "+0000"));


            Calendar postedDay = Calendar.getInstance();
            Calendar currentDay = Calendar.getInstance();

            postedDay.setTimeInMillis(mCreatedAt.getTime());
            long diffTime = currentDay.getTimeInMillis() - postedDay.getTimeInMillis();
            // Calendar.HOUR is the 12-hour field (0 to 11), paired below with the AM/PM name in US
            // English.
            String hour = numberToClockFormat(postedDay.get(Calendar.HOUR));
            int diffDay = 0;

            String minute = numberToClockFormat(postedDay.get(Calendar.MINUTE));
            String format = postedDay.getDisplayName(Calendar.AM_PM, Calendar.LONG, Locale.US);

            String strMonth = getCalendarFieldFormatted(Calendar.MONTH, true, false, postedDay);
            int strDay = getDayOfMonth(postedDay);

            String clock = hour + ":" + minute + " " + format;

            // The branches run in order. If the post is more than 72 hours old (3 × 86400000 ms),
            // the month and day are shown before the clock. Otherwise, if it falls on today's
            // date, only the clock is shown.
            if (diffTime > 259200000L) { //3일 초과: 날짜로 표시
                return context.getString(R.string.date_simple, strMonth, strDay) + clock;

            } else if (isToday(postedDay, currentDay)) {  //같은 날짜일때.

                return clock;

            } else if (diffTime / 86400000L == 0) {

                // Reached when the post is less than 24 hours old but on an earlier calendar date,
                // for example 23:00 yesterday seen at 08:00 today.
                return context.getString(R.string.one_day_ago_str) + clock;
            } else {
                // Whole days elapsed, from 1 up to 3. For example, 30 hours gives 1, followed by
                // the day-ago text and the clock.
                diffDay = (int) (diffTime / 86400000L);

                return diffDay + context.getString(R.string.day_ago_str) + clock;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * Turns an ISO 8601 time such as "PT1H2M3S" into "01:02:03", or "PT4M13S" into "04:13". Hours
     * appear only when present; missing minutes or seconds become "00". Any parse failure returns
     * "00:00".
     */
    public String getDurationFormat(String rawDuration) {

        List<String> times = new ArrayList<>();

        try {

            // Only the "PT" prefix is stripped. Each unit letter is then found and removed in
            // turn.
            String duration = rawDuration.replace("PT", "");

            int lastIndex = 0;

            // parse hour
            if (duration.contains("H")) {
                lastIndex = duration.indexOf('H');
                times.add(String.valueOf(String.format(Locale.getDefault(), "%02d", Integer.parseInt(duration.substring(0, lastIndex)))));
                // Removing "H" shifts the rest left by one, so its old index is now where the
                // minutes start. For "1H2M3S", H is at index 1, and "12M3S" has minutes starting
                // at index 1.
                duration = duration.replace("H", "");
            }

            // parse a minute
            if (duration.contains("M")) {
                int startIndex = lastIndex;
                lastIndex = duration.indexOf("M");
                // Reads from the end of the previous unit up to "M". For "4M13S" this is
                // substring(0, 1), which is "4", padded to "04".
                times.add(String.valueOf(String.format(Locale.getDefault(), "%02d", Integer.parseInt(duration.substring(startIndex, lastIndex)))));
                duration = duration.replace("M", "");
            } else {
                times.add("00");
            }

            // parse second
            if (duration.contains("S")) {
                int startIndex = lastIndex;
                // After "M" is removed, "413S" has S at index 3, and substring(1, 3) gives "13".
                lastIndex = duration.indexOf("S");
                times.add(String.valueOf(String.format(Locale.getDefault(), "%02d", Integer.parseInt(duration.substring(startIndex, lastIndex)))));
            } else {
                times.add("00");
            }

            return TextUtils.join(":", times);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "00:00";

    }


    /**
     * Drops leftover milliseconds and shows hours only when there is at least one. For example,
     * 65000 gives "01:05" and 3725000 gives "1:02:05".
     */
    public String formatTime(long timeInMilliSeconds) {
        long seconds = (timeInMilliSeconds / 1000);
        long minutes = seconds / 60;
        int hour = (int) (minutes / 60);

        String timerFormat = (hour == 0) ? "" : hour + ":";
        timerFormat += String.format(Locale.getDefault(), "%02d:%02d", minutes % 60, seconds % 60);
        return timerFormat;
    }

    public int toPx(int dp, Context context) {

        Resources r = context.getResources();
        // Scales by the screen's display metrics and truncates. For example, 21 dp at density 2.0
        // gives 42 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());

    }

    // backgroundResId: -2 = "#" icon style, -1 = keep default background
    public void settingSearchView(SearchView mSearchView, Context context, int backgroundResId, EditText searchSrcText, int searchIconResId) {

        // The value -2 picks a fixed background drawable. Any other value except -1 is used as a
        // drawable resource id.
        if (backgroundResId == -2) {
            Drawable background = ContextCompat.getDrawable(context, R.drawable.shape_search_snap);
            mSearchView.setBackground(background);
        } else if (backgroundResId != -1) {
            Drawable background = ContextCompat.getDrawable(context, backgroundResId);
            mSearchView.setBackground(background);
        }

        // In the -2 style, the search button shows a bold gray "#" text drawable on a transparent
        // rectangle, and searchIconResId is ignored.
        if (backgroundResId == -2) {
            TextDrawable drawable = TextDrawable.builder()
                    .beginConfig()
                    .textColor(context.getResources().getColor(R.color.checked_gray))
                    .fontSize(toPx(21, context))
                    .useFont(Typeface.defaultFromStyle(Typeface.BOLD))
                    .endConfig()
                    .buildRect("#", context.getResources().getColor(R.color.white_transparent));

            // search_button is the appcompat id of the collapsed search icon inside SearchView.
            ImageView searchIcon = (ImageView) mSearchView.findViewById(android.support.v7.appcompat.R.id.search_button);
            searchIcon.setImageDrawable(drawable);
        } else {
            // A custom icon replaces the search button image. Only when no icon is given (-1) is
            // the hint color of searchSrcText set; that is the only place searchSrcText is used.
            if (searchIconResId != -1) {
                ImageView searchIcon = (ImageView) mSearchView.findViewById(android.support.v7.appcompat.R.id.search_button);
                searchIcon.setImageResource(searchIconResId);
            } else {
                searchSrcText.setHintTextColor(ContextCompat.getColor(context, R.color.search_hint_color));
            }
        }
    }
}
