package com.galveno.portal_chat.util;

import android.app.Notification;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galveno.portal_chat.data.model.entity.NotificationInfo;

import java.util.regex.Pattern;

/**
 * Content filters for captured notifications. The isBlock checks return true to drop a
 * notification, the shouldInsertNoti checks false to drop it; filterValue and secondFilter clean
 * the titles and set the sender of group messages.
 */
public class FilterUtils {

    /** Summary lines such as "3 new messages" or "5 messages from 2 chats". */
    private static final Pattern SUMMARY_LINE = Pattern.compile(
            "^\\d+\\s+(new\\s+)?messages?(\\s+from\\s+\\d+\\s+chats?)?$", Pattern.CASE_INSENSITIVE);

    /** A count that some apps append to the chat title, such as "Team (3 messages)". */
    private static final Pattern TITLE_COUNT = Pattern.compile("\\s*\\(\\d+\\s+(new\\s+)?messages?\\)$",
            Pattern.CASE_INSENSITIVE);

    /**
     * InboxStyle notifications are judged by their lines in NotiCatchHelper; none is dropped for
     * its style alone.
     */
    public static boolean isBlockInboxStyle(String templateStyle, String packageName) {
        return false;
    }

    /** Drops a notification whose text only counts messages posted elsewhere. */
    public static boolean isBlockByLineContents(Context context, String packageName, String content, Bundle extras) {
        return isSummaryLine(content);
    }

    /** False for a title that only counts messages. */
    public static boolean shouldInsertNoti(Context context, String title) {
        return !isSummaryLine(title);
    }

    /**
     * False for a group summary or a counting line.
     */
    public static boolean shouldInsertNoti(Context context, String packageName, String title, String content,
                                           Notification notification, String manufacturer) {
        if ((notification.flags & Notification.FLAG_GROUP_SUMMARY) != 0) {
            return false;
        }
        return !isSummaryLine(title) && !isSummaryLine(content);
    }

    /**
     * Cleans the title and, for group chats, takes the sender from the last MessagingStyle message
     * or from a "Sender: text" line.
     */
    public static void filterValue(NotificationInfo info, Notification notification, String templateStyle) {
        if (info.title != null) {
            info.title = TITLE_COUNT.matcher(info.title).replaceFirst("");
        }
        if (info.subTitle != null) {
            info.subTitle = TITLE_COUNT.matcher(info.subTitle).replaceFirst("");
        }
        String sender = lastMessageSender(notification);
        if (!TextUtils.isEmpty(sender)) {
            info.sender = sender;
        }
    }

    /**
     * Trims the texts; a group chat without a sender takes it from the title ("Team: Alice") or
     * the content ("Alice: hello").
     */
    public static void secondFilter(String templateStyle, NotificationInfo info) {
        info.title = info.title == null ? "" : info.title.trim();
        info.subTitle = info.subTitle == null ? "" : info.subTitle.trim();
        info.content = info.content == null ? "" : info.content.trim();
        if (TextUtils.isEmpty(info.subTitle) || !TextUtils.isEmpty(info.sender)) {
            return;
        }
        int colon = info.title.indexOf(": ");
        if (info.title.startsWith(info.subTitle) && colon > 0) {
            info.sender = info.title.substring(colon + 2);
        } else if (info.content.indexOf(": ") > 0) {
            info.sender = info.content.substring(0, info.content.indexOf(": "));
        } else {
            info.sender = info.title;
        }
    }

    private static boolean isSummaryLine(String text) {
        return text != null && SUMMARY_LINE.matcher(text.trim()).matches();
    }

    private static String lastMessageSender(Notification notification) {
        Parcelable[] messages = notification.extras.getParcelableArray("android.messages");
        if (messages == null || messages.length == 0 || !(messages[messages.length - 1] instanceof Bundle)) {
            return null;
        }
        CharSequence sender = ((Bundle) messages[messages.length - 1]).getCharSequence("sender");
        return sender == null ? null : sender.toString();
    }
}
