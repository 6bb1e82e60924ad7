/*
 * Exercises the YouTube feed screen. BuzzService puts a YoutubeFragment into the host's container,
 * either in song mode or with all categories. The helpers poll with idle and layout until titled
 * rows appear, then read each row's title and item names. The tests follow taps into the player,
 * the GIF list, the story viewer, news articles and the air-quality card. Paging is checked by
 * comparing each adapter's item count with notified[0] from TestSupport.notifiedCount. buzz gets a
 * list that no test here reads.
 */
package com.galveno.buzz.youtube;

import static com.galveno.testing.TestSupport.app;
import static com.galveno.testing.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveno.buzz.R;
import com.galveno.buzz.service.BuzzService;
import com.galveno.portal.main.MainActivity;
import com.galveno.testing.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import replacement.ReplacementServer;

/**
 * The YouTube feed, as BuzzService puts YoutubeFragment into the host's container, against the
 * replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class YoutubeTest {

    private ReplacementServer server;
    private MainActivity host;
    private BuzzService buzz;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        server = TestSupport.startServer();
        TestSupport.grantStorage();
        host = TestSupport.host();
        buzz = TestSupport.buzz(new ArrayList<String>());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Fragment shown() {
        return TestSupport.shown(host);
    }

    /** The feed's own lists: its rows hold lists with the same id, found first by findViewById. */
    private RecyclerView list(int listId) {
        // The stories list's parent holds the feed's top-level lists. Only its direct children are
        // checked, so the row lists nested inside items, which share the id, are passed over. An
        // id with no direct child throws AssertionError.
        ViewGroup column = (ViewGroup) shown().getView().findViewById(R.id.recycler_view_stories).getParent();
        for (int i = 0; i < column.getChildCount(); i++) {
            if (column.getChildAt(i).getId() == listId) return (RecyclerView) column.getChildAt(i);
        }
        throw new AssertionError("no list " + listId);
    }

    private static void layOut(View view) {
        TestSupport.layOut(view, 20000);
    }

    /** Waits until the list has a row titled title, and returns row title to its item names. */
    private Map<String, List<String>> rowsOnceShowing(int listId, String title) throws Exception {
        Map<String, List<String>> rows = new LinkedHashMap<>();
        // Each of up to 80 passes looks the list up again, lays it out and rebuilds the map. After
        // the last pass it returns whatever rows showed, so a missing title fails in the caller's
        // assertion, not here.
        for (int i = 0; i < 80 && !rows.containsKey(title); i++) {
            idle();
            RecyclerView list = list(listId);
            layOut(list);
            rows = rows(list);
        }
        return rows;
    }

    private static Map<String, List<String>> rows(RecyclerView list) {
        Map<String, List<String>> rows = new LinkedHashMap<>();
        // Children without a title view are left out. A LinkedHashMap keeps the rest in display
        // order, which the tests that read the first key depend on.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(R.id.title);
            if (title == null) continue;
            List<String> names = new ArrayList<>();
            // An item without an inner list gives an empty name list, since collect returns on
            // null.
            collect(row.findViewById(R.id.recycler_view), names);
            rows.put(title.getText().toString(), names);
        }
        return rows;
    }

    private static void collect(View view, List<String> names) {
        if (view == null) return;
        // Accepts both ids: video items carry their titles in name, news items in title_text.
        if (view instanceof TextView && (view.getId() == R.id.name || view.getId() == R.id.title_text)) {
            names.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), names);
            }
        }
    }

    @Test
    public void songModeRowsHoldTheServersMusicVideosMostPopularFirst() throws Exception {
        buzz.replaceYoutubeSongFragment("host-key", null, host.getSupportFragmentManager(),
                com.galveno.portal.R.id.content_fragment, false);
        // Only the first two entries of the Music row are checked, for order.
        Map<String, List<String>> rows = rowsOnceShowing(R.id.recycler_view, "Music");
        List<String> music = rows.get("Music");
        assertEquals("Lo-fi Beats to Study", music.get(0));
        assertEquals("Summer Dance Mix", music.get(1));
    }

    private void openAllCategories() {
        buzz.replaceYoutubeNoCategoryFragment("host-key", null, host.getSupportFragmentManager(),
                com.galveno.portal.R.id.content_fragment, false);
    }

    private static View find(View root, int id, String text) {
        // Depth-first; returns the first TextView whose id and text both match, or null.
        if (root instanceof TextView && root.getId() == id && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The item of the row that holds the text: the child of the row's list. */
    private static View itemOf(View text) {
        View item = text;
        while (!(item.getParent() instanceof RecyclerView)) item = (View) item.getParent();
        return item;
    }

    /** Opens the feed and searches it for the words, as a user submits them. */
    private android.support.v7.widget.SearchView searchTheFeed(String words) throws Exception {
        openAllCategories();
        // Waits for the Popular row, so the feed has loaded before the query is submitted.
        rowsOnceShowing(R.id.recycler_view, "Popular");
        android.support.v7.widget.SearchView search = shown().getView().findViewById(R.id.buzz_search_view);
        search.setQuery(words, true);
        return search;
    }

    @Test
    public void aSearchShowsMatchingVideosAndNews() throws Exception {
        android.support.v7.widget.SearchView search = searchTheFeed("cat");
        Map<String, List<String>> results = new LinkedHashMap<>();
        // Keeps polling until both a News row and the cat video show, or 80 passes end.
        for (int i = 0; i < 80 && !(results.containsKey("News") && results.toString().contains("Cat Meets Piano")); i++) {
            idle();
            layOut(list(R.id.recycler_view));
            results = rows(list(R.id.recycler_view));
        }
        assertTrue(results.toString(), results.toString().contains("Cat Meets Piano"));
        // "Morning Piano Session" must be absent, so results follow the query "cat" and not the
        // other word in the cat video's title.
        assertTrue(results.toString(), !results.toString().contains("Morning Piano Session"));
        // The news row comes first, above the videos.
        assertEquals(results.toString(), "News", results.keySet().iterator().next());
        assertEquals(java.util.Collections.singletonList("Cat cafe opens downtown"), results.get("News"));

        // Closing the search returns to the feed.
        search.setQuery("", false);
        // Focus is cleared before the close button is clicked; afterwards the feed must show its
        // Popular row again.
        search.clearFocus();
        shown().getView().findViewById(android.support.v7.appcompat.R.id.search_close_btn).performClick();
        assertTrue(rowsOnceShowing(R.id.recycler_view, "Popular").containsKey("Popular"));
    }

    @Test
    public void aTappedVideoPlaysAndTheNextFollowsWhenItEnds() throws Exception {
        buzz.replaceYoutubeSongFragment("host-key", null, host.getSupportFragmentManager(),
                com.galveno.portal.R.id.content_fragment, false);
        rowsOnceShowing(R.id.recycler_view, "Music");
        // The tap goes to the item's container view, which starts PlayerActivity from the host.
        itemOf(find(list(R.id.recycler_view), R.id.name, "Summer Dance Mix")).findViewById(R.id.container).performClick();
        android.content.Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(com.galveno.buzz.youtube.player.PlayerActivity.class.getName(), open.getComponent().getClassName());
        com.galveno.buzz.youtube.player.PlayerActivity player =
                Robolectric.buildActivity(com.galveno.buzz.youtube.player.PlayerActivity.class, open).setup().get();
        com.google.android.youtube.player.YouTubePlayerSupportFragment view = null;
        // Polls up to 40 passes, searching the player activity's fragments afresh each time, until
        // the player reports a video id.
        for (int i = 0; i < 40 && (view == null || view.getPlayer().getVideoId() == null); i++) {
            idle();
            view = findPlayer(player.getSupportFragmentManager());
        }
        assertEquals("vidMusic003", view.getPlayer().getVideoId());
        // Ending the video must make the player load the next one, expected to be vidMusic005.
        view.getPlayer().endVideo();
        idle();
        assertEquals("vidMusic005", view.getPlayer().getVideoId());
    }

    @Test
    public void thePlayerPagesASearchOnThroughItsLastPage() throws Exception {
        // A one-letter query matches broadly; the loop below waits for "Cat Meets Piano" among the
        // results before tapping it.
        searchTheFeed("a");
        View found = null;
        for (int i = 0; i < 80 && found == null; i++) {
            idle();
            layOut(list(R.id.recycler_view));
            found = find(list(R.id.recycler_view), R.id.name, "Cat Meets Piano");
        }
        itemOf(found).findViewById(R.id.container).performClick();
        com.galveno.buzz.youtube.player.PlayerActivity player = Robolectric.buildActivity(
                com.galveno.buzz.youtube.player.PlayerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView videos = player.findViewById(R.id.recycler_view);
        int[] notified = TestSupport.notifiedCount(videos.getAdapter());
        // 24 videos match: the last of them comes on the second page, which has no next page.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 12 && !titles.contains("Last Song Tonight"); i++) {
            // On each of up to 12 passes, a short 300 layout and a large scroll take the list to
            // its end, which may load a further page. Positions whose item is null are skipped,
            // and after every pass notified[0] must equal the item count.
            TestSupport.layOut(videos, 300);
            videos.scrollBy(0, 100000);
            idle();
            titles.clear();
            for (int j = 0; j < videos.getAdapter().getItemCount(); j++) {
                Object video = ((com.galveno.buzz.youtube.player.PlayerAdapter) videos.getAdapter()).getItem(j);
                if (video != null) titles.add(((com.galveno.buzz.data.youtube.PlayInfo) video).title);
            }
            assertEquals(videos.getAdapter().getItemCount(), notified[0]);
        }
        assertTrue(titles.toString(), titles.contains("Last Song Tonight"));
        // Scrolling on at the end asks for that last page again, which adds nothing.
        int rows = videos.getAdapter().getItemCount();
        videos.scrollBy(0, 100000);
        idle();
        assertEquals(rows, videos.getAdapter().getItemCount());
    }

    private static com.google.android.youtube.player.YouTubePlayerSupportFragment findPlayer(android.support.v4.app.FragmentManager manager) {
        // Depth-first over each fragment and then its child fragments; returns the first player
        // fragment found, or null.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof com.google.android.youtube.player.YouTubePlayerSupportFragment) {
                return (com.google.android.youtube.player.YouTubePlayerSupportFragment) fragment;
            }
            com.google.android.youtube.player.YouTubePlayerSupportFragment child = findPlayer(fragment.getChildFragmentManager());
            if (child != null) return child;
        }
        return null;
    }

    @Test
    public void theGifRowOpensTheGifList() throws Exception {
        openAllCategories();
        // The GIF row is found by its localized title from resources, and its see-more starts
        // GifActivity.
        Map<String, List<String>> rows = rowsOnceShowing(R.id.recycler_view, app().getString(R.string.gif_title_str));
        assertTrue(rows.toString(), rows.containsKey(app().getString(R.string.gif_title_str)));
        View gifRow = itemOf(find(list(R.id.recycler_view), R.id.title, app().getString(R.string.gif_title_str)));
        gifRow.findViewById(R.id.see_more).performClick();
        android.content.Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(com.galveno.buzz.youtube.gif.GifActivity.class.getName(), open.getComponent().getClassName());

        // The list pages on as it scrolls: the next page holds the GIFs after the first 15.
        com.galveno.buzz.youtube.gif.GifActivity gifs =
                Robolectric.buildActivity(com.galveno.buzz.youtube.gif.GifActivity.class, open).setup().get();
        idle();
        RecyclerView grid = gifs.findViewById(R.id.gridview);
        int[] notified = TestSupport.notifiedCount(grid.getAdapter());
        // Lays the grid out short and scrolls it past its end, which asks for the next page.
        TestSupport.layOut(grid, 300);
        grid.scrollBy(0, 100000);
        List<String> names = new ArrayList<>();
        // Polls until more than 15 names show, then expects 30 distinct names: two pages of 15
        // with no repeats.
        for (int i = 0; i < 40 && names.size() <= 15; i++) {
            idle();
            layOut(grid);
            names.clear();
            collect(grid, names);
        }
        assertEquals(names.toString(), 30, new java.util.HashSet<>(names).size());
        assertEquals(names.toString(), 30, names.size());
        assertEquals(grid.getAdapter().getItemCount(), notified[0]);

        // The list, scrolled to its end, has asked for a third page: that lands first. Then
        // pulling down reloads the first page in place of the list.
        for (int i = 0; i < 40 && grid.getAdapter().getItemCount() == 31; i++) idle();
        android.support.v4.widget.SwipeRefreshLayout pull = gifs.findViewById(R.id.refresh);
        // SwipeRefreshLayout keeps its listener in the private mListener field. Reading it by
        // reflection lets the test call onRefresh as a pull gesture would.
        java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // Waits until the count falls to 16 or below, then expects exactly 16: the first page's 15
        // plus one extra row, just as 31 was two pages plus one.
        for (int i = 0; i < 40 && grid.getAdapter().getItemCount() > 16; i++) idle();
        assertEquals(16, grid.getAdapter().getItemCount());
        assertEquals(grid.getAdapter().getItemCount(), notified[0]);
    }

    @Test
    public void theGifListKeepsOneLoadingRowWhenItsScreenIsMadeAgain() throws Exception {
        openAllCategories();
        rowsOnceShowing(R.id.recycler_view, app().getString(R.string.gif_title_str));
        itemOf(find(list(R.id.recycler_view), R.id.title, app().getString(R.string.gif_title_str)))
                .findViewById(R.id.see_more).performClick();
        org.robolectric.android.controller.ActivityController<com.galveno.buzz.youtube.gif.GifActivity> gifs =
                Robolectric.buildActivity(com.galveno.buzz.youtube.gif.GifActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        idle();
        // recreate rebuilds the GIF activity. Afterwards exactly one position may report view type
        // 1, the type this test counts as a loading row.
        gifs.recreate();
        idle();
        RecyclerView grid = gifs.get().findViewById(R.id.gridview);
        int loadingRows = 0;
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            if (grid.getAdapter().getItemViewType(i) == 1) loadingRows++;
        }
        assertEquals(1, loadingRows);
    }

    @Test
    @org.robolectric.annotation.Config(shadows = com.galveno.buzz.library.airquality.AirQualityTest.CountryGeocoder.class)
    public void aStatusFileOpensInTheStoryViewerAndDownloads() throws Exception {
        // Creates the hidden statuses folder on external storage and copies a png into it as
        // sunset.jpg. That file must then appear in the stories row and be downloaded.
        File statuses = new File(android.os.Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        assertTrue(statuses.mkdirs() || statuses.isDirectory());
        java.nio.file.Files.copy(new File("stubs/data/images/news.png").toPath(), new File(statuses, "sunset.jpg").toPath());
        // The air-quality card comes first, above the stories.
        TestSupport.setDeviceLocation(51.5072, -0.1276);
        buzz.replaceYoutubeSongFragment("host-key", null, host.getSupportFragmentManager(),
                com.galveno.portal.R.id.content_fragment, false);
        String stories = app().getString(R.string.stories_titl);
        rowsOnceShowing(R.id.recycler_view_stories, "Air quality");
        rowsOnceShowing(R.id.recycler_view_stories, stories);
        View row = itemOf(find(list(R.id.recycler_view_stories), R.id.title, stories));
        // Tapping the story's profile image opens MediaLoadActivity on that file. The activity is
        // made visible before its download button is clicked.
        row.findViewById(R.id.profile_img).performClick();
        android.content.Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(com.galveno.buzz.youtube.media.MediaLoadActivity.class.getName(), open.getComponent().getClassName());
        com.galveno.buzz.youtube.media.MediaLoadActivity viewer =
                Robolectric.buildActivity(com.galveno.buzz.youtube.media.MediaLoadActivity.class, open).setup().visible().get();
        idle();
        viewer.findViewById(R.id.down).performClick();
        // Polls up to 100 passes until the download folder holds a file. It then expects exactly
        // one file, with the source's name and length.
        File folder = new File(android.os.Environment.getExternalStorageDirectory(), "Portal/Portal Images");
        for (int i = 0; i < 100 && (folder.listFiles() == null || folder.listFiles().length == 0); i++) {
            idle();
        }
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertEquals("sunset.jpg", saved[0].getName());
        assertEquals(new File(statuses, "sunset.jpg").length(), saved[0].length());

        // Sharing sends the story's file through the app's FileProvider.
        shadowOf(app()).clearNextStartedActivities();
        // Queued launches were cleared just before, so the next started intent is the share
        // chooser. Its stream must carry the app's FileProvider authority and open to at least one
        // byte.
        viewer.findViewById(R.id.share).performClick();
        idle();
        android.content.Intent chooser = shadowOf(app()).getNextStartedActivity();
        android.content.Intent send = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        android.net.Uri story = send.getParcelableExtra(android.content.Intent.EXTRA_STREAM);
        assertEquals("com.galveno.portal.fileprovider", story.getAuthority());
        assertTrue(app().getContentResolver().openInputStream(story).read() != -1);
    }

    @Test
    public void aNewsItemOpensItsArticleAndSharesItsLink() throws Exception {
        openAllCategories();
        Map<String, List<String>> rows = rowsOnceShowing(R.id.recycler_view_stories, "News");
        // The latest story leads in large, with the next two small.
        assertEquals(rows.toString(), java.util.Arrays.asList("City opens new riverside park",
                "Cat cafe opens downtown", "Telescope finds water on a distant moon"), rows.get("News"));
        // The third news item is found by its title_text and clicked as a whole item.
        View item = itemOf(find(list(R.id.recycler_view_stories), R.id.title_text, "Telescope finds water on a distant moon"));
        item.performClick();
        android.content.Intent open = shadowOf(host).getNextStartedActivity();
        // Opening an article is a plain ACTION_VIEW on its server URL. Sharing wraps an
        // ACTION_SEND, with the same URL as text, in a chooser.
        assertEquals(android.content.Intent.ACTION_VIEW, open.getAction());
        assertEquals(server.baseUrl() + "/article/2", open.getDataString());

        item.findViewById(R.id.share_btn).performClick();
        android.content.Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_CHOOSER, chooser.getAction());
        android.content.Intent send = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals(android.content.Intent.ACTION_SEND, send.getAction());
        assertEquals(server.baseUrl() + "/article/2", send.getStringExtra(android.content.Intent.EXTRA_TEXT));
    }

    /** The station page that the air-quality card opens, once the card shows the level. */
    private String stationOfTheCard(int level) throws Exception {
        View card = null;
        // Polls up to 80 passes, each time taking the item_container of the stories list's first
        // child, until its level text equals the wanted string. A card showing another level keeps
        // the loop going.
        for (int i = 0; i < 80 && (card == null || !app().getString(level).equals(
                ((TextView) card.findViewById(R.id.level_name_view)).getText().toString())); i++) {
            idle();
            layOut(list(R.id.recycler_view_stories));
            card = list(R.id.recycler_view_stories).getChildAt(0).findViewById(R.id.item_container);
        }
        assertEquals(app().getString(level), ((TextView) card.findViewById(R.id.level_name_view)).getText().toString());
        // Clearing queued launches makes the next started intent the card's own; the station URL
        // travels in the WEB_VIEW_PARAMS_DATA extra.
        shadowOf(app()).clearNextStartedActivities();
        card.performClick();
        android.content.Intent page = shadowOf(app()).getNextStartedActivity();
        assertEquals(com.galveno.buzz.buzz.WebViewActivity.class.getName(), page.getComponent().getClassName());
        return page.getStringExtra("WEB_VIEW_PARAMS_DATA");
    }

    @Test
    @org.robolectric.annotation.Config(shadows = com.galveno.buzz.library.airquality.AirQualityTest.CountryGeocoder.class)
    public void theAirQualityCardShowsTheStationNearestTheDeviceFirstInTheStories() throws Exception {
        // With the shadowed geocoder, London gives "United Kingdom"; the card must then point at
        // station 1003 with level_not_good.
        TestSupport.setDeviceLocation(51.5072, -0.1276);
        buzz.replaceYoutubeSongFragment("host-key", null, host.getSupportFragmentManager(),
                com.galveno.portal.R.id.content_fragment, false);
        Map<String, List<String>> rows = rowsOnceShowing(R.id.recycler_view_stories, "Air quality");
        // The first key of the stories list must be Air quality.
        assertEquals(rows.toString(), "Air quality", rows.keySet().iterator().next());
        // Tapping the card opens the nearest station's page: London's, with its level.
        assertEquals(server.baseUrl() + "/station/1003", stationOfTheCard(R.string.level_not_good));
        View card = list(R.id.recycler_view_stories).getChildAt(0);

        // Its share button sends the rendered image through the app's FileProvider.
        card.findViewById(R.id.share_whats_app_btn).performClick();
        // The rendered card image is shared under a different provider authority from the story
        // file's.
        android.content.Intent chooser = shadowOf(app()).getNextStartedActivity();
        android.content.Intent send = chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals(android.content.Intent.ACTION_SEND, send.getAction());
        android.net.Uri image = send.getParcelableExtra(android.content.Intent.EXTRA_STREAM);
        assertEquals("com.galveno.buzz.provider", image.getAuthority());
        assertTrue(app().getContentResolver().openInputStream(image).read() != -1);

        // In Paris, a refresh shows the station there.
        TestSupport.setDeviceLocation(48.8566, 2.3522);
        ((YoutubeFragment) shown()).refresh();
        // Paris at 48.8566 maps to "France"; after the refresh the card must point at station 1004
        // with level_bad.
        assertEquals(server.baseUrl() + "/station/1004", stationOfTheCard(R.string.level_bad));
    }

    /** Scrolls the feed to its end, as a user does, which asks for the next page. */
    private void scrollToTheEnd() throws Exception {
        android.support.v4.widget.NestedScrollView scroll = shown().getView().findViewById(R.id.nested_scroll);
        TestSupport.layOut(scroll, 400);
        // Scrolling to the top first makes the jump to the end a real change of position, since
        // scrolling to the current position changes nothing. NestedScrollView clamps the large
        // target to the end of its content.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, Integer.MAX_VALUE / 2);
        idle();
    }

    /** The adapter of the row's own list. */
    private RecyclerView.Adapter<?> rowAdapter(String title) {
        // The row is found by its title in the feed list, and the row's own inner list holds the
        // adapter.
        return ((RecyclerView) itemOf(find(list(R.id.recycler_view), R.id.title, title))
                .findViewById(R.id.recycler_view)).getAdapter();
    }

    /** The titles the row's own list holds, loaded or not. */
    private List<String> titlesOfRow(String title) {
        RecyclerView.Adapter<?> row = rowAdapter(title);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < row.getItemCount(); i++) {
            // Items come from the adapter rather than the views, so rows that are not laid out
            // still count; null items are skipped.
            Object item = ((BuzzChildAdapter) row).getItem(i);
            if (item != null) titles.add(((com.galveno.buzz.data.youtube.YoutubeViewData) item).title);
        }
        return titles;
    }

    @Test
    public void scrollingTheSongFeedAddsTheNextPageToTheMusicRow() throws Exception {
        buzz.replaceYoutubeSongFragment("host-key", null, host.getSupportFragmentManager(),
                com.galveno.portal.R.id.content_fragment, false);
        rowsOnceShowing(R.id.recycler_view, "Music");
        // The GIF row joins the feed too.
        rowsOnceShowing(R.id.recycler_view, app().getString(R.string.gif_title_str));
        // The Music row starts with 15 titles. Scrolling the feed must add two more, 17 in all,
        // with "Last Song Tonight" at index 16.
        assertEquals(15, titlesOfRow("Music").size());
        RecyclerView.Adapter<?> musicRow = rowAdapter("Music");
        int[] notified = TestSupport.notifiedCount(musicRow);
        scrollToTheEnd();
        // Polls up to 40 passes, laying the feed out each time, until the Music row's count moves
        // off 15.
        for (int i = 0; i < 40 && titlesOfRow("Music").size() == 15; i++) {
            idle();
            layOut(list(R.id.recycler_view));
        }
        List<String> music = titlesOfRow("Music");
        assertEquals(music.toString(), 17, music.size());
        assertEquals("Last Song Tonight", music.get(16));
        assertEquals(musicRow.getItemCount(), notified[0]);
    }

    @Test
    public void aCategoryWithOnePageShowsWhenTheFeedScrolls() throws Exception {
        openAllCategories();
        Map<String, List<String>> rows = rowsOnceShowing(R.id.recycler_view, "Popular");
        int[] notified = TestSupport.notifiedCount(list(R.id.recycler_view).getAdapter());
        // Each of up to 20 passes scrolls to the end and waits for a Sports row. After every pass
        // the feed adapter's notified count must match its item count.
        for (int i = 0; i < 20 && !rows.containsKey("Sports"); i++) {
            scrollToTheEnd();
            rows = rowsOnceShowing(R.id.recycler_view, "Sports");
            assertEquals(list(R.id.recycler_view).getAdapter().getItemCount(), notified[0]);
        }
        // The one-page Sports category must show exactly its two items, in this order.
        assertEquals(rows.toString(), java.util.Arrays.asList("Football Weekend Highlights", "Marathon Finish Line"), rows.get("Sports"));
    }
}
