/*
 * Turns webtoon pages and JSON into lists of Comic objects, and maps weekdays to section indexes
 * and upper-case English day names. parseWeb and parseDetailList pick one weekday's section of a
 * jsoup Document by a Monday-first index from 0 to 6; parseWeb uses getDayIndex for today and
 * parseDetailList uses getIndexFromTitle for a given name. The two search parsers read every
 * matching li, and parseMobile decodes a Gson array instead of HTML. Each parser reads the first
 * match of each selector directly, so every li is expected to contain those elements.
 */
package com.galveno.buzz.parser;

import android.util.Log;

import com.google.gson.Gson;
import com.galveno.buzz.data.TodayWebToonData;
import com.galveno.buzz.data.comic.Comic;

import java.util.ArrayList;
import java.util.Calendar;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Holds no state besides TAG, which labels its Log output; every method is static.
 */
public class ComicsParser {
    private static final String TAG = "ComicsParser";

    public static ArrayList<Comic> parseWeb(Document doc) {
        ArrayList<Comic> comics = new ArrayList<>();
        // Monday gives 0 and Sunday gives 6, so get(todayIndex) needs the card lists to be in
        // Monday-first order and at least seven of them.
        int todayIndex = getDayIndex();
        Elements webTuneList = doc.select("#weekdayList >.card_lst");
        Elements childElements = webTuneList.get(todayIndex).getElementsByTag("li");
        for (Element element : childElements) {
            Comic comic = new Comic();
            comic.name = element.select(".subj").first().text();
            comic.gradeNum = element.select(".grade_num").first().text();
            comic.genre = element.select(".genre").first().text();
            comic.detailUrl = element.select("a").first().attr("href");
            // Elements.attr reads the attribute from the first matched element that has it, and
            // gives an empty string when none does, rather than failing like the first() calls
            // around it.
            comic.imgUrl = element.select(".card_front>img").attr("src");
            comic.author = element.select(".author").first().text();
            comic.description = element.select(".summary").first().text();
            comics.add(comic);
        }
        return comics;
    }

    /**
     * The day name, not the clock, chooses which .flick-ct panel is read; a name getIndexFromTitle
     * does not know falls back to panel 0.
     */
    public static ArrayList<Comic> parseDetailList(Document doc, String day, String from) {
        ArrayList<Comic> list = new ArrayList<>();
        int todayIndex = getIndexFromTitle(day);
        Elements flickContents = doc.select(".flick-ct");
        // Only the first ul in the panel is read.
        Elements lis = flickContents.get(todayIndex).select("ul").first().select("li");
        for (Element li : lis) {
            Comic comic = new Comic();

            // The icon flags are read only when the li contains these elements; otherwise
            // isNew and isUp keep their defaults from Comic.
            if (!li.select(".icon_area").isEmpty()) {
                if (!li.select(".ico_new").isEmpty()) {
                    // A present but empty .ico_new sets isNew to false; only non-empty icon text
                    // sets it to true.
                    comic.isNew = !li.select(".ico_new").first().text().isEmpty();
                }
                if (!li.select(".ico_up").isEmpty()) {
                    comic.isUp = !li.select(".ico_up").first().text().isEmpty();
                }
            }
            comic.name = li.select(".subj").first().text();
            comic.gradeNum = li.select(".grade_num").first().text();
            comic.genre = li.select(".genre").first().text();
            comic.detailUrl = li.select("a").first().attr("href");
            comic.imgUrl = li.select(".pic > img").first().attr("src");
            comic.from = from;
            comic.day = day;
            // mainType is 1 for comics from this HTML list, while parseMobile sets 0.
            comic.mainType = 1;
            list.add(comic);
            Log.i(TAG, comic.toString());
        }
        return list;
    }

    public static ArrayList<Comic> parseWebSearch(Document doc) {
        ArrayList<Comic> list = new ArrayList<>();
        Elements lis = doc.select(".card_lst >li");
        for (Element li : lis) {
            Comic comic = new Comic();
            comic.name = li.select(".subj").first().text();
            comic.gradeNum = li.select(".grade_num").first().text();
            comic.genre = li.select(".genre").first().text();
            // The href is appended to the host as it is, so it must start with a slash to form a
            // valid URL.
            comic.detailUrl = "https://www.webtoons.com" + li.select("a").first().attr("href");
            comic.imgUrl = li.select("a > img").first().attr("src");
            comic.author = li.select(".author").first().text();

            list.add(comic);
            Log.i(TAG, comic.toString());
        }
        return list;
    }

    public static ArrayList<Comic> parseMobileSearch(Document doc) {
        Log.i(TAG, doc.text());
        ArrayList<Comic> list = new ArrayList<>();
        // Only the first .lst_type3 list is read; get(0) throws IndexOutOfBoundsException if the
        // page has none.
        Elements lis = doc.select(".lst_type3").get(0).select("li");
        for (Element li : lis) {
            Comic comic = new Comic();
            comic.name = li.select(".subj > .ellipsis").first().text();
            comic.gradeNum = li.select(".grade_num").first().text();
            comic.detailUrl = li.select("a").first().attr("href");
            comic.imgUrl = li.select(".row > .pic > img").first().attr("src");
            comic.author = li.select(".author").first().text();

            list.add(comic);
            Log.i(TAG, comic.toString());
        }
        return list;
    }

    public static ArrayList<Comic> parseMobile(String day, String data, String from) {
        ArrayList<Comic> comics = new ArrayList<>();
        // The data string must be a JSON array whose objects map onto TodayWebToonData fields.
        TodayWebToonData[] todayWebToonDatas = new Gson().fromJson(data, TodayWebToonData[].class);
        for (TodayWebToonData todayWebToonData : todayWebToonDatas) {
            Log.i(TAG, todayWebToonData.toString());
            Comic comic = new Comic();
            // The image host comes from the system property webtoon.image.url, or the default when
            // it is unset; the thumbnail path and then ?type=q70 are appended. For example, a
            // thumbnail of /a.jpg gives host + "/a.jpg?type=q70".
            comic.imgUrl = String.format(System.getProperty("webtoon.image.url", "https://mwebtoon-phinf.pstatic.net") + "%s?type=q70", todayWebToonData.thumbnail);
            comic.author = todayWebToonData.pictureauthorname;
            comic.description = todayWebToonData.synopsis;
            // Built from the server property or its default. For example, genre code drama, group
            // name g and titleno 12 give server + "/en/drama/g/list?title_no=12".
            comic.detailUrl = System.getProperty("webtoon.server.url", "https://m.webtoons.com") + "/en/" + todayWebToonData.representGenreSeoCode + "/" + todayWebToonData.groupName + "/list?title_no=" + todayWebToonData.titleno;
            comic.genre = todayWebToonData.representgenre;
            comic.name = todayWebToonData.title;
            // The like count is stored in gradeNum, the same field the HTML parsers fill from
            // .grade_num.
            comic.gradeNum = todayWebToonData.likeitCount;
            comic.from = from;
            comic.day = day;
            comic.mainType = 0;
            comics.add(comic);
        }
        return comics;
    }

    /**
     * Converts Calendar's Sunday-first numbering (1 to 7) to a Monday-first index. Sunday (1)
     * gives 6 and Monday (2) gives 0, which matches getIndexFromTitle.
     */
    public static int getDayIndex() {
        int result = 0;
        int i = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        switch (i) {
            case Calendar.SUNDAY:
                result = 6;
                break;
            case Calendar.MONDAY:
                result = 0;
                break;
            case Calendar.TUESDAY:
                result = 1;
                break;
            case Calendar.WEDNESDAY:
                result = 2;
                break;
            case Calendar.THURSDAY:
                result = 3;
                break;
            case Calendar.FRIDAY:
                result = 4;
                break;
            case Calendar.SATURDAY:
                result = 5;
                break;
        }
        return result;
    }

    /**
     * Returns all seven day names, starting with today and wrapping around. When today is Friday
     * (6): i=0 gives 6, FRIDAY; i=1 gives 7 % 7 = 0, which is mapped to 7, SATURDAY; i=2 gives 1,
     * SUNDAY.
     */
    public static ArrayList<String> sortedWeekList() {
        ArrayList<String> list = new ArrayList<>();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        for (int i = 0; i < 7; i++) {
            // The modulo yields 0 for Saturday, but Calendar.SATURDAY is 7, so 0 is mapped back to
            // 7.
            int index = (today + i) % 7 == 0 ? 7 : (today + i) % 7;
            String day = getWeekString(index);
            list.add(day);
        }
        return list;
    }

    /**
     * Maps a Calendar day constant to its name; any value outside 1 to 7 gives SUNDAY.
     */
    private static String getWeekString(int i) {
        String value;
        Calendar call = Calendar.getInstance();
        switch (i) {
            case Calendar.SUNDAY:
                value = "SUNDAY";
                break;
            case Calendar.MONDAY:
                value = "MONDAY";
                break;
            case Calendar.TUESDAY:
                value = "TUESDAY";
                break;
            case Calendar.WEDNESDAY:
                value = "WEDNESDAY";
                break;
            case Calendar.THURSDAY:
                value = "THURSDAY";
                break;
            case Calendar.FRIDAY:
                value = "FRIDAY";
                break;
            case Calendar.SATURDAY:
                value = "SATURDAY";
                break;
            default:
                value = "SUNDAY";
                break;
        }
        return value;
    }

    /**
     * Only exact upper-case English names match; any other string gives 0, the Monday index. A
     * null day throws NullPointerException, because switch on a String dereferences it.
     */
    public static int getIndexFromTitle(String day) {
        int index = 0;
        switch (day) {
            case "MONDAY":
                index = 0;
                break;
            case "TUESDAY":
                index = 1;
                break;
            case "WEDNESDAY":
                index = 2;
                break;
            case "THURSDAY":
                index = 3;
                break;
            case "FRIDAY":
                index = 4;
                break;
            case "SATURDAY":
                index = 5;
                break;
            case "SUNDAY":
                index = 6;
                break;
        }
        return index;
    }

    /**
     * Does the same mapping as getWeekString(int), but for today's day of the week.
     */
    public static String getWeekString() {
        String value;
        Calendar call = Calendar.getInstance();
        int i = call.get(Calendar.DAY_OF_WEEK);
        switch (i) {
            case Calendar.SUNDAY:
                value = "SUNDAY";
                break;
            case Calendar.MONDAY:
                value = "MONDAY";
                break;
            case Calendar.TUESDAY:
                value = "TUESDAY";
                break;
            case Calendar.WEDNESDAY:
                value = "WEDNESDAY";
                break;
            case Calendar.THURSDAY:
                value = "THURSDAY";
                break;
            case Calendar.FRIDAY:
                value = "FRIDAY";
                break;
            case Calendar.SATURDAY:
                value = "SATURDAY";
                break;
            default:
                value = "SUNDAY";
                break;
        }
        return value;
    }


}
