package com.galveno.buzz.data.dao;

import com.galveno.buzz.data.comic.Comic;
import com.galveno.buzz.parser.ComicsParser;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads the webtoon site, whose base URL is the system property "webtoon.server.url": the
 * weekly list of one weekday (JSON), the daily schedule (HTML) and search results (HTML), each
 * parsed by ComicsParser.
 */
public class ComicRemoteDao {

    private static final int TIMEOUT_MS = 15_000;

    private static ComicRemoteDao INSTANCE;

    public static synchronized ComicRemoteDao newInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ComicRemoteDao();
        }
        return INSTANCE;
    }

    private static String baseUrl() {
        return System.getProperty("webtoon.server.url", "https://m.webtoons.com");
    }

    /** One weekday's comics ("MONDAY" to "SUNDAY"), or null when the site can't be read. */
    public ArrayList<Comic> callWeeklyWebtoonList(String day) {
        String url = baseUrl() + "/en/getTodaysWebtoon";
        try {
            String json = Jsoup.connect(url).data("weekday", day).ignoreContentType(true).timeout(TIMEOUT_MS)
                    .execute().body();
            return ComicsParser.parseMobile(day, json, url);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** One weekday's comics from the daily schedule page. */
    public ArrayList<Comic> callDetailWebtoonList(String day) throws IOException {
        String url = baseUrl() + "/en/dailySchedule";
        Document doc = Jsoup.connect(url).timeout(TIMEOUT_MS).get();
        return ComicsParser.parseDetailList(doc, day, url);
    }

    /** The comics whose name or author matches, or null when the site can't be read. */
    public ArrayList<Comic> callSearchMobileToonList(String keyword) {
        try {
            Document doc = Jsoup.connect(baseUrl() + "/en/search").data("keyword", keyword).timeout(TIMEOUT_MS).get();
            return ComicsParser.parseMobileSearch(doc);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Today's comics. */
    public ArrayList<Comic> callTodayWebtoonList() {
        return callWeeklyWebtoonList(ComicsParser.sortedWeekList().get(0));
    }
}
