/*
 * Turns a posted StatusBarNotification, together with the content and time already held in a
 * ServiceItem, into a NotificationInfo ready to store, or null when it is filtered out.
 * parseNotification reads titles from the extras and runs three block stages around the
 * FilterUtils rewrites. It then resolves the app record and saves the picture, conversation icon
 * and small icon to internal storage, reusing files whose image hash the repository already knows.
 * previousContent and previousNotiAt carry the last accepted notification between calls for
 * duplicate detection, so callers share one instance through getInstance.
 */
package com.galveno.portal_chat.helper;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.galveno.portal_chat.R;
import com.galveno.portal_chat.data.model.entity.AppInfo;
import com.galveno.portal_chat.data.model.entity.IconInfo;
import com.galveno.portal_chat.data.model.entity.NotificationInfo;
import com.galveno.portal_chat.data.model.entity.SmallIconInfo;
import com.galveno.portal_chat.data.source.ChatsDataSource;
import com.galveno.portal_chat.manager.FileManager;
import com.galveno.portal_chat.manager.PkgManager;
import com.galveno.portal_chat.service.dto.ServiceItem;
import com.galveno.portal_chat.util.CommonUtils;
import com.galveno.portal_chat.util.DateUtil;
import com.galveno.portal_chat.util.FilterUtils;
import com.galveno.portal_chat.util.LogUtil;

import java.io.InputStream;

public class NotiCatchHelper {

    private final ChatsDataSource mChatsRepository;
    private Context context;
    private static NotiCatchHelper mInstance;
    private final FileManager fileManager;


    /**
     * Content and notiAt of the last notification that parseNotification returned; both stay null
     * until the first accepted one and are never set by a blocked notification.
     */
    private String previousContent;
    private String previousNotiAt;


    public NotiCatchHelper(Context context, ChatsDataSource mChatRepository) {
        this.context = context;
        this.mChatsRepository = mChatRepository;
        this.fileManager = FileManager.getInstance(context);

    }


    /**
     * The first caller's application context and repository are kept for the life of the instance;
     * the arguments of later calls are ignored.
     */
    public static NotiCatchHelper getInstance(Context context, ChatsDataSource mChatRepository) {
        synchronized (NotiCatchHelper.class) {
            if (mInstance == null) {
                mInstance = new NotiCatchHelper(context.getApplicationContext(), mChatRepository);
            }
        }
        return mInstance;
    }

    /**
     * getUniqueKey divides the post time in milliseconds by this, giving one bucket per second for
     * the package it special-cases.
     */
    private static final int WHATS_APP_DIVIDER = 1000;

    /**
     * Every other package is bucketed in 20 ms steps: post times 123456 and 123459 both give 6172.
     */
    private static final int DIVIDER = 20;

    /**
     * Order matters: the first block checks see the raw extras and ServiceItem values, FilterUtils
     * then rewrites fields of info, and icon and picture files are written only after the app
     * record is found, so a blocked notification leaves no image files.
     */
    public NotificationInfo parseNotification(StatusBarNotification sbn, ServiceItem serviceItem) throws Exception {

        Notification notification = sbn.getNotification();

        LogUtil.LOGI("EXTRAS", notification.extras.toString());

        NotificationInfo info = new NotificationInfo();

        Context targetAppContext = getTargetContext(sbn.getPackageName());

        String templateStyle = notification.extras.getString("android.template");
        LogUtil.LOGI("EXTRAS", "style : " + templateStyle);

        info.sbnKey = sbn.getKey();
        info.packageName = sbn.getPackageName();
        // A zero when field falls back to the system post time; this value only feeds the unique
        // key and the picture file name, while notiAt comes from the ServiceItem.
        long postTime = notification.when == 0 ? sbn.getPostTime() : notification.when;


        info.notiAt = serviceItem.getNotiAt();
        info.title = getTitle(notification);
        info.content = serviceItem.getContent();
        info.subTitle = getSubTitle(notification);
        info.subText = getSubText(notification);


        if (FilterUtils.isBlockInboxStyle(templateStyle, info.packageName)) {

            return null;
        }

        if (FilterUtils.isBlockByLineContents(context, info.packageName, info.content, notification.extras)) {
            return null;
        }

        if (isBlockNoti1(notification, info, templateStyle)) {
            return null;
        }

        // Both calls can rewrite fields of info in place, so the later checks, titles and keys use
        // the filtered values.
        FilterUtils.filterValue(info, notification, templateStyle);
        FilterUtils.secondFilter(templateStyle, info);
        Uri uri = getMessageStyleDataUri(notification);
        LogUtil.LOGI("FILTER", "uri" + uri);
        // For a messaging-style image, the last URI segment is appended to content: a URI ending
        // in /images/42 adds "_42", so two images with the same text still differ in the duplicate
        // check, the unique key and the picture file name.
        String uriPath = addUriPath(uri);
        info.content += uriPath;


        // The || short-circuits, so isBlockNoti3, which also stores info.uniqueKey, runs only when
        // isBlockNoti2 lets the notification through.
        if (isBlockNoti2(notification, info) || isBlockNoti3(info, sbn.getPackageName(), sbn.getKey(), postTime)) {
            return null;
        }


        // A conversation title wins over the sender title: with subTitle "Team" and title "Ann",
        // queryTitle is "Team" and isGroupChat is true; with no subTitle, queryTitle is "Ann" and
        // isGroupChat is false.
        info.queryTitle = TextUtils.isEmpty(info.subTitle) ? info.title : info.subTitle;

        // The FilterUtils calls may already have set displayTitle; it is filled here only when
        // they left it empty.
        if (TextUtils.isEmpty(info.displayTitle)) {
            info.displayTitle = info.queryTitle;
        }

        info.isGroupChat = !TextUtils.isEmpty(info.subTitle);

        // mock data setting
        boolean mockData = isTest(info);


        // Runs before getAppData, so the app lookup uses the package name parsed out of the
        // content.
        if (mockData) {
            info = getMockData(info);
        }

        // A package with no stored record is added through PkgManager; a null result, or an app
        // whose isSave flag is off, discards the notification.
        AppInfo appInfo = getAppData(info.packageName, mockData);

        if (appInfo == null) {
            return null;
        }


        if (!appInfo.isSave) {
            return null;
        }
        // appId must be set before the icon steps, because it is part of setIconPath's file name
        // key and is stored with each new small icon record.
        info.appId = appInfo.appId;


        Bitmap picture = getPicture(notification, uri);

        info.picturePath = savePicture(picture, sbn.getPackageName(), postTime, uriPath);
        setIconPath(notification, info);
        setSmallIconPath(notification, info, targetAppContext);
        info.appSubName = getAppSubName(notification, targetAppContext);
        // A color of 0 means the notification set none, so the app's default icon color resource
        // is used instead.
        info.backGroundColor = notification.color != 0 ? notification.color : ContextCompat.getColor(context, R.color.icon_default_color);


        info.isRead = false;

        previousContent = info.content;
        previousNotiAt = info.notiAt;
        LogUtil.LOGI("parse", "info : " + info);
        LogUtil.LOGI("NOTIINFO", info.simpleIconPath + ", " + info.simpleIconPath + ", " +
                info.id + ", " + info.appId + ", " + info.title + ", " + info.subTitle + ", " + info.content);

        return info;
    }

    /**
     * Applies only to InboxStyle templates. It blocks when the title fails shouldInsertNoti, when
     * the content is empty, or when the content equals a non-empty summary text, as when both read
     * "3 new messages".
     */
    private boolean isBlockNoti1(Notification notification, NotificationInfo info, String templateStyle) {
        return !TextUtils.isEmpty(templateStyle) && templateStyle.contains("InboxStyle")
                && (!FilterUtils.shouldInsertNoti(context, info.title)
                || TextUtils.isEmpty(info.content)
                ||
                (!TextUtils.isEmpty(notification.extras.getString("android.summaryText")) && info.content.equals(notification.extras.getString("android.summaryText"))));
    }

    /**
     * Blocks a notification with neither title nor content, a repeat of the last accepted content
     * and notiAt, or one that the FilterUtils rules reject for this device's manufacturer.
     */
    private boolean isBlockNoti2(Notification notification, NotificationInfo info) {
        String manufacturer = Build.MANUFACTURER;
        return (TextUtils.isEmpty(info.title) && TextUtils.isEmpty(info.content)) ||
                isDuplicatedNoti(info.content, info.notiAt) ||
                (!FilterUtils.shouldInsertNoti(context, info.packageName, info.title, info.content, notification, manufacturer));
    }

    /**
     * Stores the computed key on info as a side effect and blocks only when that key comes back
     * empty.
     */
    private boolean isBlockNoti3(NotificationInfo info, String packageName, String key, long postTime) {

        info.uniqueKey = getUniqueKey(packageName, key, postTime, info.content);
        return TextUtils.isEmpty(info.uniqueKey);
    }


    /**
     * Two keys drive the lookup. fileNameKey, an md5 of appId, queryTitle, isGroupChat and sender
     * joined as text, names the conversation, and iconHashKey, a SHA-256 of the bitmap, names the
     * image. A known conversation with a stored image reuses that path without writing; a known
     * conversation with a new image writes a file and updates the record's image key; an unknown
     * conversation writes a file and inserts a record. No icon gives an empty path.
     */
    public void setIconPath(Notification notification, NotificationInfo info) {
        String fileNameKey = CommonUtils.md5(info.appId + info.queryTitle + info.isGroupChat + info.sender);
        Bitmap iconBitmap = setIconDrawableByte(notification, info);
        String iconHashKey;
        if (iconBitmap != null) {
            iconHashKey = CommonUtils.transIconBitmapToSHA256(iconBitmap);
            LogUtil.LOGI("setSimpleIconPath", "iconHashKey :" + iconHashKey);


            IconInfo iconInfo = mChatsRepository.isExistsFileNameKey(fileNameKey);
            LogUtil.LOGI("IconPath", "id : " + iconInfo);

            if (iconInfo != null) {

                // This lookup uses the image hash alone, so conversations showing the same picture
                // share one stored file.
                IconInfo existingImageInfo = mChatsRepository.isExistsImageKey(iconHashKey);
                LogUtil.LOGI("IconInfo", "info : " + existingImageInfo);
                if (existingImageInfo != null) {
                    info.simpleIconPath = existingImageInfo.simplePath;
                } else {
                    // The new file is named by fileNameKey, not by the image hash.
                    createPath(iconBitmap, info, fileNameKey);
                    iconInfo.imageKey = iconHashKey;
                    mChatsRepository.updateIconInfo(iconInfo);
                }
            } else {

                createPath(iconBitmap, info, fileNameKey);
                mChatsRepository.insertIconInfo(new IconInfo(info.simpleIconPath, fileNameKey, iconHashKey));
            }
        } else {
            info.simpleIconPath = "";
        }


        LogUtil.LOGI("result_icon", "path : " + info.simpleIconPath);
    }


    /**
     * Small icons are deduplicated by image hash alone: a stored record's path is reused,
     * otherwise the bitmap is saved under its hash and a record tied to info.appId is inserted. A
     * null bitmap gives an empty path.
     */
    private void setSmallIconPath(Notification notification, NotificationInfo info, Context targetAppContext) {

        Bitmap smallIconBitmap = getSmallIcon(targetAppContext, notification);
        String smallIconHashKey;
        if (smallIconBitmap != null) {
            smallIconHashKey = CommonUtils.transIconBitmapToSHA256(smallIconBitmap);
            LogUtil.LOGI("setSimpleIconPath", "iconHashKey :" + smallIconHashKey);

            SmallIconInfo smallIconInfo = mChatsRepository.isExistsSmallImageKey(smallIconHashKey);
            LogUtil.LOGI("IconInfo", "info : " + smallIconInfo);
            if (smallIconInfo != null) {
                smallIconInfo.imageKey = smallIconHashKey;
                mChatsRepository.updateSmallIconInfo(smallIconInfo);
                info.smallIconPath = smallIconInfo.simplePath;
            } else {

                createSmallIconPath(smallIconBitmap, info, smallIconHashKey);

                mChatsRepository.insertSmallIconInfo(new SmallIconInfo(info.appId, info.smallIconPath, smallIconHashKey));
            }
        } else {
            info.smallIconPath = "";
        }
        LogUtil.LOGI("result_icon", "path : " + info.smallIconPath);

    }


    private void createSmallIconPath(Bitmap smallIcon, NotificationInfo info, String smallIconHashKey) {
        if (smallIcon != null) {

            // Files go to the smallIcon folder with the hash as the file name, so the same image
            // always maps to the same name.
            info.smallIconPath = fileManager.saveBitmapInternalStorage(smallIcon, "smallIcon", smallIconHashKey, true);
            LogUtil.LOGI("createPath", "" + info.smallIconPath);
        } else {
            info.smallIconPath = "";
        }
    }

    /**
     * Returns null when the package is not installed, and getAppSubName and getSmallIcon then
     * receive that null.
     */
    private Context getTargetContext(String packageName) {
        Context targetAppContext = null;
        try {
            targetAppContext = this.context.createPackageContext(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return targetAppContext;
    }

    /**
     * Prefers the substName extra; without it, uses the posting app's label, or an empty string
     * when there is no target context.
     */
    private String getAppSubName(Notification notification, Context appContext) {
        CharSequence SUBTEXT = notification.extras.getCharSequence("android.substName");
        if (appContext == null) {
            return TextUtils.isEmpty(SUBTEXT) ? "" : SUBTEXT.toString();
        }

        return TextUtils.isEmpty(SUBTEXT) ? String.valueOf(appContext.getApplicationInfo().loadLabel(appContext.getPackageManager())) : (String) SUBTEXT;
    }


    /**
     * setIconPath passes its fileNameKey as the third argument, so files in the icons folder are
     * named per conversation.
     */
    public void createPath(Bitmap iconBitmap, NotificationInfo info, String iconHashKey) {
        if (iconBitmap != null) {

            info.simpleIconPath = fileManager.saveBitmapInternalStorage(iconBitmap, "icons", iconHashKey, true);
            LogUtil.LOGI("createPath", "" + info.simpleIconPath);
        } else {
            info.simpleIconPath = "";
        }
    }


    /**
     * Builds an md5 over a time bucket plus the content. For the special-cased package, postTime
     * 123456 gives 123 and the sbn key is left out, so equal content from different keys within
     * the same second collides. Every other package uses 123456 / 20 = 6172, plus the content,
     * plus the key.
     */
    private String getUniqueKey(String packageName, String key, long postTime, String content) {
        String uniqueKey;

        if ("com.whatsapp".equals(packageName)) {
            uniqueKey = postTime / WHATS_APP_DIVIDER + content;
        } else {
            uniqueKey = postTime / DIVIDER + content + key;
        }

        return CommonUtils.md5(uniqueKey);
    }


    /**
     * Compares only with the last accepted notification; both content and notiAt must match, and
     * the first call never matches because the fields are still null.
     */
    private boolean isDuplicatedNoti(String content, String notiAt) {
        boolean check = false;
        if (previousContent != null && previousNotiAt != null) {
            if (previousContent.equals(content) && previousNotiAt.equals(notiAt)) {
                check = true;
            }
        }
        LogUtil.LOGI("isDuplicatedNoti", "check : " + check);
        return check;
    }


    /**
     * The big picture extra wins; the message URI is read only when that extra is absent.
     */
    private Bitmap getPicture(Notification notification, Uri uri) {
        Bitmap picture = getBigPicture(notification);

        if (picture == null && uri != null) {
            picture = getUriPicture(uri);
        }

        return picture;
    }

    private Bitmap getBigPicture(Notification notification) {
        Bitmap bitmapSrc = null;
        Object object = notification.extras.get("android.picture");
        // instanceof also rejects a missing extra, which then returns null.
        if (object instanceof Bitmap) {
            bitmapSrc = (Bitmap) object;
            return bitmapSrc;
        }
        return null;
    }

    //uri에서 이미지 가져오기
    private Bitmap getUriPicture(Uri uri) {
        Bitmap bitmapSrc = null;
        InputStream is = null;
        // A failed permission request is ignored; any read failure gives null, so the notification
        // is stored without a picture. The stream is closed either way.
        try {
            final int takeFlags = new Intent().getFlags()
                    & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            try {
                this.context.getContentResolver().takePersistableUriPermission(uri, takeFlags);
            } catch (Exception e) {
                e.printStackTrace();
            }
            is = context.getContentResolver().openInputStream(uri);
            bitmapSrc = BitmapFactory.decodeStream(is);
            return bitmapSrc;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The name joins package, URI suffix and formatted post time with underscores. Because the
     * suffix starts with "_", package com.example and suffix "_42" give com.example__42_ followed
     * by the time; without a URI the middle part is empty.
     */
    private String savePicture(Bitmap picture, String packageName, long postTime, String uriPath) {
        String filePath;

        if (picture == null) {
            filePath = "";
        } else {
            String fileName = packageName + "_" + uriPath + "_" + DateUtil.getDateFormatYYYYMMDDHHmmss(postTime, this.context.getResources());
            filePath = fileManager.saveBitmapInternalStorage(picture, "picture", fileName, false);
        }

        return filePath;
    }


    /**
     * Reads the android.messages array that MessagingStyle notifications carry, and returns null
     * when that extra is absent.
     */
    private Uri getMessageStyleDataUri(Notification notification) {
        Parcelable[] parcelableBundles = notification.extras.getParcelableArray("android.messages");
        if (parcelableBundles != null) {
            return getMessagesUriFromBundleArray(parcelableBundles);
        }
        return null;
    }

    /**
     * Only the last message counts; an empty array, a non-Bundle entry or a message without a uri
     * entry gives null.
     */
    private Uri getMessagesUriFromBundleArray(Parcelable[] bundles) {
        if (bundles.length == 0) return null;
        Parcelable lastMessage = bundles[bundles.length - 1];
        if (lastMessage instanceof Bundle) {
            return (Uri) ((Bundle) lastMessage).getParcelable("uri");
        }

        return null;
    }


    /**
     * Keeps the text after the last slash, with a leading underscore; a string with no slash is
     * kept whole, because lastIndexOf returns -1.
     */
    private String addUriPath(Uri uri) {
        String uriResult = "";
        if (uri != null) {
            String path = uri.toString();
            uriResult = "_" + path.substring(path.lastIndexOf("/") + 1);
        }
        return uriResult;
    }


    /**
     * A missing title extra becomes an empty string; the conversation title and sub text below
     * follow the same pattern.
     */
    private String getTitle(Notification notification) {
        CharSequence TITLE = notification.extras.getCharSequence("android.title");
        String title = TITLE != null ? TITLE.toString().trim() : "";
        title = title.trim();
        return title;
    }

    private String getSubTitle(Notification notification) {
        CharSequence SUB_TITLE = notification.extras.getCharSequence("android.conversationTitle");
        String result = SUB_TITLE != null ? SUB_TITLE.toString().trim() : "";
        return result.trim();
    }

    private String getSubText(Notification notification) {
        CharSequence SUBTEXT = notification.extras.getCharSequence("android.subText");
        String result = SUBTEXT != null ? SUBTEXT.toString().trim() : "";
        return result.trim();
    }

    /**
     * Reads android.bigText when isBigText is set and android.text otherwise, trimmed, with a
     * missing value giving an empty string.
     */
    public String getContent(Notification notification, boolean isBigText) {

        CharSequence CONTENT = notification.extras.getCharSequence(isBigText ? "android.bigText" : "android.text");
        return (CONTENT != null ? CONTENT.toString() : "").trim();
    }


    //아이콘 처리
    private Bitmap setIconDrawableByte(Notification notification, NotificationInfo info) {
        // Returns a bitmap despite the name. On API 23 and later it tries the large icon and then
        // the small icon, both loaded with this app's context, and sets isLargeIcon only when the
        // large icon is used. Older versions read the largeIcon extra, then decode the
        // android.icon resource id from the posting app's resources.
        Bitmap icon = null;
        if (Build.VERSION.SDK_INT >= 23) {

            Icon largeIcon = notification.getLargeIcon();

            if (largeIcon != null) {
                icon = CommonUtils.drawableToBitmap(largeIcon.loadDrawable(this.context));
                info.isLargeIcon = true;
            } else {

                Icon smallIcon = notification.getSmallIcon();

                icon = smallIcon != null ? CommonUtils.drawableToBitmap(smallIcon.loadDrawable(this.context)) : null;

            }

        } else {

            icon = notification.extras.getParcelable("android.largeIcon");

            if (icon == null) {
                int mSmallIcon = notification.extras.getInt("android.icon");
                PackageManager packageManager = this.context.getPackageManager();
                try {
                    Resources resources = packageManager.getResourcesForApplication(packageManager.getApplicationInfo(info.packageName, PackageManager.GET_META_DATA));
                    icon = BitmapFactory.decodeResource(resources, mSmallIcon);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        return icon;
    }

    /**
     * The fallback chain is the small Icon (API 23+), then the icon resource id, then the app
     * icon. A missing resource moves on to the app icon; any other exception stops the chain and
     * keeps whatever was loaded so far.
     */
    private Bitmap getSmallIcon(Context targetAppContext, Notification notification) {

        Drawable iconDrawable = null;
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                Icon smallIcon = notification.getSmallIcon();
                // Loading with the target context lets resource-based icons resolve within the
                // posting app's package.
                iconDrawable = smallIcon.loadDrawable(targetAppContext);
            }

            if (iconDrawable == null) {
                int smallIcon = notification.extras.getInt("android.icon");

                try {
                    iconDrawable = targetAppContext.getResources().getDrawable(smallIcon);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            if (iconDrawable == null) {
                iconDrawable = targetAppContext.getPackageManager().getApplicationIcon(targetAppContext.getPackageName());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.LOGI("drawable", "targetAppContext" + (targetAppContext != null ? targetAppContext.getPackageName() : null) + "dr" + iconDrawable);


        return CommonUtils.drawableToBitmap(iconDrawable);
    }


    /**
     * A repository miss is handed to PkgManager, whose result may still be null.
     */
    private AppInfo getAppData(String packageName, boolean mockData) {
        AppInfo appInfo = mChatsRepository.getAppInfo(packageName, mockData);
        if (appInfo == null) {
            return PkgManager.getInstance(context).addAppInfo(packageName, mockData);
        }
        return appInfo;
    }

    //Insert Target 판별
    public boolean shouldInsert(String packageName) {

        // Rejects this app's own package, two other listed packages and the system package
        // android, so their notifications are not captured.
        boolean check = !"com.galveno.portal_chat".equals(packageName) &&
                !"com.hawk.notifybox".equals(packageName) &&
                !"com.galveno.notisave".equals(packageName) &&
                !"android".equals(packageName);

        LogUtil.LOGI("shouldInsert", check + "*");
        return check;
    }

    // mock data setting
    private NotificationInfo getMockData(NotificationInfo info) {
        // Apostrophes are removed and the text is split on semicolons: "note `com.x;Ann;;Hi" gives
        // package com.x from after the backtick, title Ann, an empty subTitle and content Hi.
        // isTest has already checked that at least four parts exist.
        String mock = info.content.replace("'", "");

        String[] split = mock.split(";");

        info.packageName = split[0].substring(split[0].indexOf("`") + 1);
        info.title = split[1].equals("") ? "" : split[1];
        info.subTitle = split[2].equals("") ? "" : split[2];
        info.content = split[3].equals("") ? "" : split[3];

        Resources resources = context.getResources();
        // The platform's default app icon is saved in the appIcon folder under the parsed package
        // name.
        Bitmap simpleIcon = CommonUtils.drawableToBitmap(resources.getDrawable(android.R.mipmap.sym_def_app_icon));


        info.simpleIconPath = FileManager.getInstance(context).saveBitmapInternalStorage(simpleIcon, "appIcon", info.packageName, true);
        return info;
    }

    private boolean isTest(NotificationInfo info) {
        // Requires a backtick in the content, one of the two listed package names, and content
        // that isMockContent accepts.
        return (info.content != null && info.content.contains("`") && (info.packageName.equals("com.Slack") || info.packageName.equals("com.google.android.talk"))
                && isMockContent(info.content));
    }

    private boolean isMockContent(String content) {
        String[] split = content.replace("'", "").split(";");
        // String.split drops trailing empty parts, so "`com.x;Ann;;" yields only two parts and is
        // rejected.
        if (split.length < 4) {
            return false;
        }
        String packageName = split[0].substring(split[0].indexOf("`") + 1);
        // The parsed package name becomes a file name in getMockData, so names containing path
        // separators or ".." are refused.
        return !packageName.contains("/") && !packageName.contains("\\") && !packageName.contains("..");
    }
}
