/*
 * Drives the comic and game screens end to end. BuzzService places a fragment into the host's
 * content container, and its lists fill from the local replacement server. The helpers then read
 * section titles and item names out of the laid-out view tree and click through to the page each
 * item opens. setUp resets singletons before it starts the server and the host. The events list
 * handed to buzz collects what the game test looks for after a tap, and tearDown stops the server
 * after each test.
 */
package com.galveno.buzz;

import static com.galveno.testing.TestSupport.app;
import static com.galveno.testing.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.galveno.buzz.parser.ComicsParser;
import com.galveno.buzz.service.BuzzService;
import com.galveno.buzz.util.BuzzUtils;
import com.galveno.portal.main.MainActivity;
import com.galveno.testing.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import replacement.ReplacementServer;

/**
 * Comics and games, through the fragments as BuzzService puts them into the host's container,
 * against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class ComicGameTest {

    private ReplacementServer server;
    private MainActivity host;
    private BuzzService buzz;
    /**
     * Filled through the BuzzService built in setUp; only the game-opening test reads it.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        server = TestSupport.startServer();
        host = TestSupport.host();
        buzz = TestSupport.buzz(events);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Fragment shown() {
        return TestSupport.shown(host);
    }

    /** Waits for the list to fill from the server, then lays it out. */
    private RecyclerView loadedList(View root, int id) throws Exception {
        RecyclerView list = root.findViewById(id);
        // Polls up to 60 idle passes while the adapter is missing or empty. After that it still
        // returns, and the test's own assertions fail on the empty list. The final pass and layout
        // are needed because sections and names read only attached children, which exist after
        // layout.
        for (int i = 0; i < 60 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            idle();
        }
        idle();
        layOut(list);
        return list;
    }

    private static void layOut(View view) {
        TestSupport.layOut(view, 20000);
    }

    /** Section title to the names listed under it. */
    private static Map<String, List<String>> sections(RecyclerView list) {
        // A LinkedHashMap keeps sections in screen order, so the first key is the top section. Two
        // sections with the same title would keep only the later list.
        Map<String, List<String>> sections = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View section = list.getChildAt(i);
            List<String> names = new ArrayList<>();
            // Names come from the section's inner list, and the key comes from the title view
            // beside it.
            names(section.findViewById(R.id.recycler_view), names);
            sections.put(((TextView) section.findViewById(R.id.title)).getText().toString(), names);
        }
        return sections;
    }

    /** Types the query into the screen's search box and returns what the search section lists. */
    private List<String> searchResults(RecyclerView list, String query) throws Exception {
        ((SearchView) shown().getView().findViewById(R.id.buzz_search_view)).setQuery(query, true);
        // The query was submitted; this polls up to 40 passes, laying the list out each time,
        // until a "Search results" section shows. If it never does, the method returns null.
        for (int i = 0; i < 40 && !sections(list).containsKey("Search results"); i++) {
            idle();
            layOut(list);
        }
        return sections(list).get("Search results");
    }

    private static void names(View view, List<String> names) {
        // Depth-first. A view with the name id is cast to TextView and not searched further; any
        // other ViewGroup is searched child by child, in order.
        if (view.getId() == R.id.name) {
            names.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                names(((ViewGroup) view).getChildAt(i), names);
            }
        }
    }

    private static View childNamed(View root, String name) {
        // Returns the first match in depth-first order, or null, in which case the caller's
        // performClick fails.
        if (root instanceof TextView && root.getId() == R.id.name && name.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = childNamed(((ViewGroup) root).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    private WebView openedPage(String expectedUrl) throws Exception {
        // Takes the next queued launch from the host, so each call consumes exactly one started
        // intent.
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(FullscreenActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(expectedUrl, open.getStringExtra("URL"));
        // Building the activity from that intent passes it the URL extra, so the WebView's last
        // loaded URL can be compared with it.
        FullscreenActivity page = Robolectric.buildActivity(FullscreenActivity.class, open).setup().get();
        idle();
        return page.findViewById(R.id.webview);
    }

    @Test
    public void theWeekListsTheServersComicsUnderTheirDaysStartingToday() throws Exception {
        buzz.replaceComicFragment(host.getSupportFragmentManager(), com.galveno.portal.R.id.content_fragment, false);
        RecyclerView list = loadedList(shown().getView(), R.id.recycler_view);
        Map<String, List<String>> week = sections(list);
        List<String> days = new ArrayList<>(week.keySet());
        // One section per weekday. The first section's title must equal the localized name of
        // sortedWeekList's first entry.
        assertEquals(7, days.size());
        assertEquals(BuzzUtils.getWeekGlobalString(app(), ComicsParser.sortedWeekList().get(0)), days.get(0));
        // Day lists are looked up by title, so their position in the list does not matter.
        assertEquals(java.util.Arrays.asList("Dragon Courier", "Office Hours"), week.get("Monday"));
        assertEquals(java.util.Arrays.asList("Dragon Courier", "Star Runner"), week.get("Thursday"));
        assertEquals(java.util.Arrays.asList("Campus Days", "Pixel Quest"), week.get("Sunday"));

        // A comic opens the reader on its page.
        childNamed(list, "Office Hours").performClick();
        WebView reader = openedPage(server.baseUrl() + "/en/comedy/office-hours/list?title_no=102");
        assertEquals(server.baseUrl() + "/en/comedy/office-hours/list?title_no=102", shadowOf(reader).getLastLoadedUrl());
    }

    @Test
    public void aSearchFindsAComicAndADaysListOpens() throws Exception {
        buzz.replaceComicFragment(host.getSupportFragmentManager(), com.galveno.portal.R.id.content_fragment, false);
        RecyclerView list = loadedList(shown().getView(), R.id.recycler_view);
        assertEquals(java.util.Collections.singletonList("Ghost Cafe"), searchResults(list, "ghost"));
        ((SearchView) shown().getView().findViewById(R.id.buzz_search_view)).setQuery("", false);
        // A fresh comic fragment replaces the searched one before the week list is read again.
        buzz.replaceComicFragment(host.getSupportFragmentManager(), com.galveno.portal.R.id.content_fragment, false);
        list = loadedList(shown().getView(), R.id.recycler_view);

        // "See more" on the first day opens that day's schedule.
        String today = ComicsParser.sortedWeekList().get(0);
        // The first section is the day of sortedWeekList's first entry, so its see-more opens that
        // day's schedule.
        list.getChildAt(0).findViewById(R.id.see_more).performClick();
        idle();
        RecyclerView daily = loadedList(shown().getView(), R.id.recycler_view);
        List<String> names = new ArrayList<>();
        names(daily, names);
        List<String> expected = new ArrayList<>();
        // Only the row whose key equals sortedWeekList's first entry supplies expected names; for
        // "THURSDAY" that is Dragon Courier and Star Runner. If no key matched, expected would
        // stay empty.
        for (String[] comic : new String[][]{{"MONDAY", "Dragon Courier", "Office Hours"}, {"TUESDAY", "Moon Garden", "Steel Detective"},
                {"WEDNESDAY", "Ghost Cafe"}, {"THURSDAY", "Dragon Courier", "Star Runner"}, {"FRIDAY", "Steel Detective", "Kitchen Heroes"},
                {"SATURDAY", "Sky Knights", "Campus Days"}, {"SUNDAY", "Campus Days", "Pixel Quest"}}) {
            if (comic[0].equals(today)) expected.addAll(java.util.Arrays.asList(comic).subList(1, comic.length));
        }
        assertEquals(expected, names);
        host.getSupportFragmentManager().popBackStackImmediate();

    }

    @Test
    public void theWebPageScreenOpensThePageItIsGiven() throws Exception {
        String url = server.baseUrl() + "/station/1001";
        // The page URL travels in the WEB_VIEW_PARAMS_DATA extra of an intent built directly here,
        // not through a click.
        com.galveno.buzz.buzz.WebViewActivity page = Robolectric.buildActivity(com.galveno.buzz.buzz.WebViewActivity.class,
                new Intent(app(), com.galveno.buzz.buzz.WebViewActivity.class).putExtra("WEB_VIEW_PARAMS_DATA", url)).setup().get();
        WebView web = page.findViewById(R.id.web_view_container);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // A station page that asks where the device is gets an answer, and a yes.
        final List<Object> answer = new ArrayList<>();
        // Calls the WebView's chrome client as a page asking for location would. The callback
        // records origin and allow, so the assertion proves one answer: the server's origin,
        // allowed.
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt(server.baseUrl(),
                new android.webkit.GeolocationPermissions.Callback() {
                    @Override
                    public void invoke(String origin, boolean allow, boolean retain) {
                        answer.add(origin);
                        answer.add(allow);
                    }
                });
        assertEquals(java.util.Arrays.<Object>asList(server.baseUrl(), true), answer);
    }

    @Test
    public void gamesComeFromTheRemoteConfigGroupedByCategory() throws Exception {
        buzz.replaceGameFragment(host.getSupportFragmentManager(), com.galveno.portal.R.id.content_fragment, false);
        // Game sections are keyed by category title; only the Puzzle and Racing lists are checked.
        RecyclerView list = loadedList(shown().getView(), R.id.recycler_view);
        Map<String, List<String>> games = sections(list);
        assertEquals(java.util.Arrays.asList("Block Stack", "Word Hunt"), games.get("Puzzle"));
        assertEquals(java.util.Collections.singletonList("Road Rush"), games.get("Racing"));

        // A game opens full screen, and the tap reaches the host's analytics.
        childNamed(list, "Road Rush").performClick();
        WebView game = openedPage(server.baseUrl() + "/games/road-rush.html");
        assertEquals(server.baseUrl() + "/games/road-rush.html", shadowOf(game).getLastLoadedUrl());
        // events is matched through its string form, so any recorded event that names the game
        // passes.
        assertTrue(events.toString(), events.toString().contains("Road Rush"));
    }

    @Test
    public void aGameSearchAndAGenreList() throws Exception {
        buzz.replaceGameFragment(host.getSupportFragmentManager(), com.galveno.portal.R.id.content_fragment, false);
        RecyclerView list = loadedList(shown().getView(), R.id.recycler_view);
        assertEquals(java.util.Collections.singletonList("Road Rush"), searchResults(list, "road"));
        // The search section has no genre list to open.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.see_more).getVisibility());
        // A fresh game fragment brings back the category sections for the genre step.
        buzz.replaceGameFragment(host.getSupportFragmentManager(), com.galveno.portal.R.id.content_fragment, false);
        list = loadedList(shown().getView(), R.id.recycler_view);
        // Clicks see-more on the section titled Puzzle. If no section had that title, nothing
        // would open, and the list read below would still be the category list.
        for (int i = 0; i < list.getChildCount(); i++) {
            View section = list.getChildAt(i);
            if ("Puzzle".equals(((TextView) section.findViewById(R.id.title)).getText().toString())) {
                section.findViewById(R.id.see_more).performClick();
            }
        }
        idle();
        RecyclerView genre = loadedList(shown().getView(), R.id.recycler_view);
        List<String> names = new ArrayList<>();
        names(genre, names);
        // The genre list must hold the same two games the Puzzle section showed.
        assertEquals(java.util.Arrays.asList("Block Stack", "Word Hunt"), names);
    }
}
