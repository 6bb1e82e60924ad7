/*
 * Maps notification and group records from the data layer into MainItem rows for the main and
 * search lists, and into ChatItem rows for a chat detail list. Main rows use view type 0 for
 * unread groups, 1 for read groups and 6 for blocked entries, and add marker rows built as
 * MainItem(2), MainItem(3) and MainItem(5). Chat rows use 2 for sent messages (isSender), 0 and 1
 * for incoming messages with and without icon fields, and date rows built as ChatItem(3, ...).
 * Consecutive incoming messages from one sender that share a formatted time are grouped, and the
 * time is cleared on every row of the run except the last. Date patterns are read from string
 * resources.
 */
package com.galveno.portal_chat.util;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.WindowManager;

import com.galveno.portal_chat.R;
import com.galveno.portal_chat.data.model.AppNotificationInfo;
import com.galveno.portal_chat.data.model.GroupNotificationInfo;
import com.galveno.portal_chat.data.model.MainInfo;
import com.galveno.portal_chat.data.model.entity.GroupInfo;
import com.galveno.portal_chat.data.model.entity.NotificationInfo;
import com.galveno.portal_chat.ui.detail.dto.ChatItem;
import com.galveno.portal_chat.ui.main.dto.MainItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DtoMappingUtils {

    /**
     * Splits groups into an unread part and a read part, keeps input order within each, and
     * returns the unread part followed by the read part. A MainItem(2) marker goes before the
     * first unread group only on the first page (from == 0). A MainItem(3) marker goes before the
     * first read group when refreshing or when isReadFooterView is false. Example on the first
     * page with isRefresh true and groups U1, R1, U2: the result is 2, U1, U2, 3, R1.
     */
    public static List<MainItem> mainItemMapping(int from, boolean isRefresh, boolean isReadHeaderView, boolean isReadFooterView, List<GroupNotificationInfo> allData) {

        LogUtil.LOGI("mainItemMapping", "offset : " + from + "/isRefresh : " + isRefresh + "/isReadHeaderView : " + isReadHeaderView);
        List<MainItem> newList = new ArrayList<>();
        List<MainItem> newList2 = new ArrayList<>();

        boolean isFirstUnRead = false;
        boolean isFirstRead = false;
        for (GroupNotificationInfo groupNotificationInfo : allData) {
            if (from == 0 && groupNotificationInfo.groupInfo.unReadCnt != 0 && !isFirstUnRead) {
                isFirstUnRead = true;
                newList.add(new MainItem(2));
            } else if (groupNotificationInfo.groupInfo.unReadCnt == 0 && (isRefresh || !isReadFooterView) && !isFirstRead) {
                isFirstRead =true;
                newList2.add(new MainItem(3));
            }

            MainItem item;
            // Groups whose app package is "portal.block" become the reduced type 6 row instead of
            // a full row.
            if ("portal.block".equals(groupNotificationInfo.appInfo.packageName)) {
                item = mainBlockedItem(groupNotificationInfo);
            } else {
                item = setMainItem(groupNotificationInfo);
            }

           if (groupNotificationInfo.groupInfo.unReadCnt == 0) {
               newList2.add(item);
            } else {
               newList.add(item);
            }
            LogUtil.LOGI("main","main : " + item);
        }

        // With no unread groups, the first entry of the read part is dropped. When a marker was
        // added, that entry is the marker, so the list starts directly with read groups.
        if (newList2.size() > 0) {
            if (newList.size() == 0) {
                LogUtil.LOGI("read", "remove!!!");
                newList2.remove(0);
            }

            newList.addAll(newList2);

        }

        LogUtil.LOGI("mainItemMapping", "" + allData.size());
        return newList;
    }

    /**
     * Builds the rows for a single group: the MainItem(2) marker first unless refreshing, then the
     * group's row, then a MainItem(3) marker when isReadFooterView is set.
     */
    public static List<MainItem> newMainItemMapping(GroupNotificationInfo groupNotificationInfo, boolean isRefresh, boolean isReadFooterView) {
        List<MainItem> newList = new ArrayList<>();
        if (!isRefresh) {
            newList.add(new MainItem(2));
        }

        MainItem item;
        if ("portal.block".equals(groupNotificationInfo.appInfo.packageName)) {
            item = mainBlockedItem(groupNotificationInfo);
        } else {
            item = setMainItem(groupNotificationInfo);
        }

        newList.add(item);

        if (isReadFooterView) {
            newList.add(new MainItem(3));
        }

        return newList;
    }

    /**
     * Builds the full row for one group: type 0 when it has unread notifications and 1 otherwise.
     * Display fields come from the group's notification, the id from the group's lastNotiId, and
     * the reply key from the notification's chat key.
     */
    private static MainItem setMainItem(GroupNotificationInfo groupNotificationInfo) {
        MainItem item = new MainItem();
        LogUtil.LOGI("setMainItem", "isShow : " + groupNotificationInfo.appInfo.isShow);


        item.setViewType(groupNotificationInfo.groupInfo.unReadCnt == 0 ? 1 : 0);

        item.setDisplayTitle(groupNotificationInfo.notificationInfo.displayTitle);
        item.setContent(getContent(groupNotificationInfo));
        item.setNotiAt(groupNotificationInfo.notificationInfo.notiAt);
        item.setSimpleIconPath(groupNotificationInfo.notificationInfo.simpleIconPath);
        item.setLargeIcon(groupNotificationInfo.notificationInfo.isLargeIcon);
        item.setBackGroundColor(groupNotificationInfo.notificationInfo.backGroundColor);
        item.setPackageName(groupNotificationInfo.notificationInfo.packageName);
        item.setAppIconSimplePath(groupNotificationInfo.appInfo.appIconPath);
        item.setUnReadCnt(groupNotificationInfo.groupInfo.unReadCnt);
        item.setGroupChat(groupNotificationInfo.notificationInfo.isGroupChat);
        item.setQueryTitle(groupNotificationInfo.notificationInfo.queryTitle);
        item.setReplyKey(groupNotificationInfo.notificationInfo.getChatKey());
        item.setAppId(groupNotificationInfo.notificationInfo.appId);
        item.setNotiId(groupNotificationInfo.groupInfo.lastNotiId);
        item.setGroupId(groupNotificationInfo.groupInfo.id);
        item.setPicturePath(groupNotificationInfo.notificationInfo.picturePath);
        LogUtil.LOGI("TTT", "mainItem : " + item);
        return item;
    }

    /**
     * Builds a reduced type 6 row with no title, icons or reply key; unlike setMainItem, its
     * package name comes from the app info.
     */
    public static MainItem mainBlockedItem(GroupNotificationInfo groupNotificationInfo) {
        MainItem item = new MainItem();
        item.setViewType(6);
        item.setContent(getContent(groupNotificationInfo));
        item.setGroupId(groupNotificationInfo.groupInfo.id);
        item.setPackageName(groupNotificationInfo.appInfo.packageName);
        item.setNotiAt(groupNotificationInfo.notificationInfo.notiAt);
        item.setUnReadCnt(groupNotificationInfo.groupInfo.unReadCnt);
        item.setAppId(groupNotificationInfo.notificationInfo.appId);
        item.setNotiId(groupNotificationInfo.groupInfo.lastNotiId);

        LogUtil.LOGI("mainBlockedItem", "item : " + groupNotificationInfo);
        return item;
    }

    /**
     * A search row carries one notification rather than a group, so an unread notification counts
     * as 1 and the row uses the notification's own id and groupId.
     */
    private static MainItem setMainSearchItem(NotificationInfo data) {
        MainItem item = new MainItem();

        if (!data.isRead) {
            item.setUnReadCnt(1);
            item.setViewType(0);
        } else {
            item.setViewType(1);
        }

        item.setDisplayTitle(data.displayTitle);
        item.setContent(getContent(data));
        item.setNotiAt(data.notiAt);
        item.setSimpleIconPath(data.simpleIconPath);
        item.setLargeIcon(data.isLargeIcon);
        item.setBackGroundColor(data.backGroundColor);
        item.setPackageName(data.packageName);
        item.setGroupChat(data.isGroupChat);
        item.setQueryTitle(data.queryTitle);
        item.setReplyKey(data.getChatKey());
        item.setAppId(data.appId);
        item.setNotiId(data.id);
        item.setGroupId(data.groupId);
        item.setPicturePath(data.picturePath);
        LogUtil.LOGI("TTT", "mainItem : " + item);
        return item;
    }

    /**
     * Group chat text is prefixed with the sender, or with the display title when the sender is
     * empty: sender "A" and content "hi" give "A : hi". Non-group chats, and group chats with both
     * names empty, return the content unchanged.
     */
    private static String  getContent(NotificationInfo data) {

        if (data.isGroupChat && (!TextUtils.isEmpty(data.displayTitle) || !TextUtils.isEmpty(data.sender))) {
            String sender = TextUtils.isEmpty(data.sender) ? data.displayTitle : data.sender;
            return sender + " : " + data.content;
        } else {
            return data.content;
        }

    }

    /**
     * Applies the same rule as the NotificationInfo overload to the group's notification.
     */
    private static String  getContent(GroupNotificationInfo groupNotificationInfo) {

        if (groupNotificationInfo.notificationInfo.isGroupChat && (!TextUtils.isEmpty(groupNotificationInfo.notificationInfo.displayTitle) || !TextUtils.isEmpty(groupNotificationInfo.notificationInfo.sender))) {
            String sender = TextUtils.isEmpty(groupNotificationInfo.notificationInfo.sender) ? groupNotificationInfo.notificationInfo.displayTitle : groupNotificationInfo.notificationInfo.sender;
            return sender + " : " + groupNotificationInfo.notificationInfo.content;
        } else {
            return groupNotificationInfo.notificationInfo.content;
        }

    }

    /**
     * Appends one notification after an already shown prevItem and returns the rows to insert or
     * refresh: optionally a date row or the updated prevItem, then the new row. When the two
     * merge, prevItem is changed in place and included in the result so the caller can redraw it.
     */
    public static List<ChatItem> newChatItemMapping(ChatItem prevItem, NotificationInfo data, Resources resources, WindowManager windowManager) {

        List<ChatItem> chatItemList = new ArrayList<>();
        SimpleDateFormat sdf = DateUtil.globalDateFormat(resources.getString(R.string.date_format_yyyyMMdd_HHmmss), resources);
        SimpleDateFormat  dateDotFormat = DateUtil.globalDateFormat(resources.getString(R.string.date_format_yyyymmdd_dot), resources);
        SimpleDateFormat  dateFormat = DateUtil.globalDateFormat(resources.getString(R.string.detail_title_line_date_format), resources);
        final SimpleDateFormat timeFormat = DateUtil.globalDateFormat(resources.getString(R.string.date_format_am_pm), resources);


        boolean isContains;

        Date prevDateStr = new Date();
        Date currentDateStr = new Date();
        ChatItem chatItem = new ChatItem();
        // If either text fails to parse, that date keeps the current moment it was initialised to.
        try {
            prevDateStr  = sdf.parse(prevItem.getNotiAt());
            currentDateStr = sdf.parse(data.notiAt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // After a date row, only a change of day adds another date row; no merge with a date row
        // is possible.
        if (prevItem.getViewType() == 3) {
            if (!dateDotFormat.format(prevDateStr).equals(dateDotFormat.format(currentDateStr))) {
                chatItemList.add(new ChatItem(3, dateFormat.format(currentDateStr)));
            }

            isContains = false;
        } else if (!data.isSender && (prevItem.getViewType() == 0 || prevItem.getViewType() == 1)) {    // compare left

            // An incoming message merges with a previous incoming row only when the formatted
            // times match and the sender matches. Group chats with both senders set compare
            // senders; otherwise the new display title is compared with the sender stored on
            // prevItem, which for non-group rows holds the display title.
            if (timeFormat.format(prevDateStr).equals(timeFormat.format(currentDateStr))) {

                if (data.isGroupChat && !TextUtils.isEmpty(data.sender) && !TextUtils.isEmpty(prevItem.getSender())) {
                    if (data.sender.equals(prevItem.getSender())) {
                        isContains = true;
                        prevItem.setMsgAt("");
                    } else {
                        isContains = false;
                    }
                } else {
                    if (data.displayTitle.equals(prevItem.getSender())) {
                        isContains = true;
                        prevItem.setMsgAt("");
                    } else {
                        isContains = false;
                    }
                }

            } else {
                isContains = false;
            }
        } else if (data.isSender && prevItem.getViewType() == 2) { // compare right
            // A sent message that follows a sent row with the same formatted time merges with it;
            // the earlier row's time is cleared and the row is returned for redraw.
            if (timeFormat.format(prevDateStr).equals(timeFormat.format(currentDateStr))) {
                isContains = true;
                prevItem.setMsgAt("");
                chatItemList.add(prevItem);
            } else {
                isContains = false;
            }
        } else {
            isContains = false;
        }

        if (data.isSender) {
            chatItem.setViewType(2);
        } else {
            // Incoming rows name the group sender when one is present and the display title
            // otherwise; the merge test above compares against this value on the next call.
            chatItem.setSender(data.isGroupChat && !TextUtils.isEmpty(data.sender) ?  data.sender : data.displayTitle);
            // An incoming row that does not merge starts a run and carries the icon fields; a
            // merged row is type 1 without them.
            if (!isContains) {
                chatItem.setViewType(0);
                chatItem.setImgPath(data.simpleIconPath);
                chatItem.setLargeIcon(data.isLargeIcon);
                chatItem.setImgBgColor(data.backGroundColor);
            } else {
                chatItem.setViewType(1);

                chatItemList.add(prevItem);
            }
        }

        chatItem.setNotiId(data.id);
        chatItem.setMsg(data.content);
        chatItem.setMsgAt(timeFormat.format(currentDateStr));
        chatItem.setNotiAt(data.notiAt);
        chatItem.setPkgName(data.packageName);


        // Pictures, the key to open the source app and the reply key are set only on incoming
        // rows. Picture height needs a WindowManager and is skipped when none is given.
        if (!data.isSender) {
            chatItem.setPicturePath(data.picturePath);

            if (!TextUtils.isEmpty(chatItem.getPicturePath()) && windowManager != null) {
                chatItem.setPictureHeight(CommonUtils.calculatePictureHeight(windowManager, chatItem.getPicturePath()));
            }

            chatItem.setKeyToGoAnotherApp(data.getKey());
            chatItem.setReplyKey(data.getChatKey());
        }

        chatItemList.add(chatItem);

        LogUtil.LOGI("ChatMapping", "newChatItem : " + chatItem);

        return chatItemList;
    }

    /**
     * Maps a whole conversation in list order, comparing each notification with the one before it.
     * The first item, and any item on a new day, gets a date row; otherwise the item may merge
     * with the previous row as in newChatItemMapping. Example: three incoming messages from one
     * sender with the same formatted time give date, type 0, type 1, type 1, and only the last row
     * keeps its time.
     */
    public static List<ChatItem> chatItemMapping(List<NotificationInfo> datas, Resources resources, WindowManager windowManager) {

        List<ChatItem> list = new ArrayList<>();

        SimpleDateFormat sdf = DateUtil.globalDateFormat(resources.getString(R.string.date_format_yyyyMMdd_HHmmss), resources);
        SimpleDateFormat  dateDotFormat = DateUtil.globalDateFormat(resources.getString(R.string.date_format_yyyymmdd_dot), resources);
        SimpleDateFormat  dateFormat = DateUtil.globalDateFormat(resources.getString(R.string.detail_title_line_date_format), resources);
        final SimpleDateFormat timeFormat = DateUtil.globalDateFormat(resources.getString(R.string.date_format_am_pm), resources);


        boolean isContains = false;
        Date prevDateStr = new Date();
        Date currentDateStr = new Date();
        int i = 0;
        for (NotificationInfo data : datas) {
            LogUtil.LOGI("chatItemMapping", "data: " + data.content + "/" + data.notiAt);

            // On a parse failure currentDateStr keeps the previous item's date, or the current
            // moment for the first item, so a later item stays on the same day and adds no date
            // row.
            try {
                currentDateStr = sdf.parse(data.notiAt);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Checking i != 0 keeps list.get(list.size() - 1) and datas.get(i - 1) in range. Each
            // first item goes to the else branch and gets a date row.
            if (i != 0 && dateDotFormat.format(prevDateStr).equals(dateDotFormat.format(currentDateStr))) {
                // The incoming case reads isSender, sender and displayTitle from the previous
                // notification in datas rather than from the previous row.
                if (!data.isSender && !datas.get(i - 1).isSender && timeFormat.format(prevDateStr).equals(timeFormat.format(currentDateStr))) { // compare left
                    if (data.isGroupChat && !TextUtils.isEmpty(data.sender) && !TextUtils.isEmpty(datas.get(i - 1).sender)) {
                        if (data.sender.equals(datas.get(i - 1).sender)) {
                            isContains = true;
                            list.get(list.size() - 1).setMsgAt("");
                        } else {
                            isContains = false;
                        }
                    } else {
                        if (data.displayTitle.equals(datas.get(i - 1).displayTitle)) {
                            isContains = true;
                            list.get(list.size() - 1).setMsgAt("");
                        } else {
                            isContains = false;
                        }
                    }
                } else if (data.isSender && list.get(list.size() - 1).getViewType() == 2 && timeFormat.format(prevDateStr).equals(timeFormat.format(currentDateStr))) { // compare right
                    // A sent message merges when the last row is also a sent row (type 2) with the
                    // same formatted time.
                    isContains = true;
                    list.get(list.size() - 1).setMsgAt("");
                } else {
                    isContains = false;
                }
            } else {
                list.add(new ChatItem(3, dateFormat.format(currentDateStr)));
                isContains = false;
            }


            ChatItem chatItem = new ChatItem();

            if (data.isSender) {
                chatItem.setViewType(2);
            } else {
                if (!isContains) {
                    chatItem.setViewType(0);
                    chatItem.setImgPath(data.simpleIconPath);
                    chatItem.setLargeIcon(data.isLargeIcon);
                    chatItem.setImgBgColor(data.backGroundColor);
                } else {
                    chatItem.setViewType(1);
                }

                chatItem.setSender(data.isGroupChat && !TextUtils.isEmpty(data.sender) ?  data.sender : data.displayTitle);
            }

            chatItem.setNotiId(data.id);
            chatItem.setMsg(data.content);
            chatItem.setMsgAt(timeFormat.format(currentDateStr));
            chatItem.setPkgName(data.packageName);
            chatItem.setNotiAt(data.notiAt);
            // Unlike newChatItemMapping, the picture path and both keys are set on sent rows as
            // well.
            chatItem.setPicturePath(data.picturePath);

            if (!TextUtils.isEmpty(chatItem.getPicturePath()) && windowManager != null) {
                chatItem.setPictureHeight(CommonUtils.calculatePictureHeight(windowManager, chatItem.getPicturePath()));
            }

            chatItem.setKeyToGoAnotherApp(data.getKey());
            chatItem.setReplyKey(data.getChatKey());

            list.add(chatItem);

            // The parsed date, not the text, is carried to the next iteration for the day and time
            // comparisons.
            prevDateStr = currentDateStr;
            i++;
        }

        LogUtil.LOGI("MAPPING", "size : " + list.size());

        return list;
    }



    /**
     * Builds the record for a reply the user has just sent: a clone of data marked as sent and
     * read, holding the message, the given time text and id 0. Group chats get the sender "ME".
     * The remaining assignments set routing and display fields from data on the result.
     */
    public static NotificationInfo notificationInfoMappingForReply(String message, String dateString, NotificationInfo data) {
        NotificationInfo notificationInfo = null;
        try {
            notificationInfo = data.clone();
        }  catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        // If cloning fails, data itself is modified and returned, so the caller's object then
        // holds the reply.
        if (notificationInfo == null) {
            new NotificationInfo();
            notificationInfo = data;
        }

        notificationInfo.isSender = true;
        notificationInfo.content = message;
        notificationInfo.packageName = data.packageName;
        notificationInfo.notiAt = dateString;
        notificationInfo.isRead = true;
        notificationInfo.id = 0;
        notificationInfo.appId = data.appId;
        notificationInfo.groupId = data.groupId;
        notificationInfo.queryTitle = data.queryTitle;
        notificationInfo.isGroupChat = data.isGroupChat;
        if (notificationInfo.isGroupChat) {
            notificationInfo.sender = "ME";
        }

        notificationInfo.simpleIconPath = data.simpleIconPath;
        notificationInfo.backGroundColor = data.backGroundColor;
        notificationInfo.isLargeIcon = data.isLargeIcon;
        notificationInfo.displayTitle = data.displayTitle;

        LogUtil.LOGI("reply", "notification : " + notificationInfo);
        return notificationInfo;
    }

    /**
     * Builds a sent row for an existing reply record and shows its time as "a h:mm". If notiAt
     * does not match "yyyy-MM-dd HH:mm:ss", the row is returned without a time.
     */
    public static ChatItem replyMappingFromNoti(NotificationInfo data, Resources resources) {
        ChatItem item = new ChatItem();

        item.setViewType(2);
        item.setNotiId(data.id);
        item.setMsg(data.content);
        item.setPkgName(data.packageName);
        try {
            SimpleDateFormat sdf = DateUtil.localYYYYMMDDFormat(resources);
            item.setMsgAt(DateUtil.localAHMMFormat(sdf.parse(data.notiAt), resources));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return item;
    }

    /**
     * Builds the group record for the blocked-notification entry with a fixed title. The unread
     * count is incremented before it is stored, so 4 becomes 5.
     */
    public static GroupInfo changeGroupInfoFromBlockedNoti(int appId,  int unReadCount, int lastNotificationId) {
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.appId = appId;
        groupInfo.queryTitle = "Notifications";
        groupInfo.isGroupChat = false;
        groupInfo.unReadCnt = ++unReadCount;
        groupInfo.lastNotiId = lastNotificationId;
        LogUtil.LOGI("changeGroupInfoFromNoti", "groupInfo : " + groupInfo);
        return groupInfo;
    }

    /**
     * Builds a group record from a notification's routing fields, again storing unReadCount + 1 (0
     * becomes 1), together with the given last notification id.
     */
    public static GroupInfo changeGroupInfoFromNoti(NotificationInfo data, int unReadCount, int lastNotificationId) {
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.appId = data.appId;
        groupInfo.queryTitle = data.queryTitle;
        groupInfo.isGroupChat = data.isGroupChat;
        groupInfo.unReadCnt = ++unReadCount;
        groupInfo.lastNotiId = lastNotificationId;
        LogUtil.LOGI("changeGroupInfoFromNoti", "groupInfo : " + groupInfo);
        return groupInfo;
    }

    /**
     * Puts one MainItem(5) marker before the first search result; an empty input returns an empty
     * list with no marker.
     */
    public static List<MainItem> mainSearchItemMapping(boolean isRead, List<NotificationInfo> notificationList) {
        List<MainItem> newList = new ArrayList<>();

        boolean isFirst = true;
        for (NotificationInfo data : notificationList) {
            if (isFirst) {
                newList.add(new MainItem(5));
                isFirst = false;
            }

           newList.add(setMainSearchItem(data));
        }

        return newList;
    }

    /**
     * Pairs the notification with its app's icon path.
     */
    public static MainInfo mainInfoMappingFromNotiInfo(AppNotificationInfo data) {
        return new MainInfo(data.notificationInfo, data.appInfo.appIconPath);
    }

}
