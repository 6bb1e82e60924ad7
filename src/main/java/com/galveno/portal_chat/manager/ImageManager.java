/*
 * Loads app and notification icons into ImageViews with Glide. It prefers image files saved under
 * the FileManager base path and falls back to an AppIcon model built from the package name when
 * the file load fails. Each file request is keyed by the file's lastModified time, so rewriting an
 * icon at the same path changes the cache key and forces a fresh decode. The RequestManager is
 * bound to the application context, and paused requests are resumed before each public load.
 */
package com.galveno.portal_chat.manager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.galveno.portal_chat.appIcon.AppIcon;
import com.galveno.portal_chat.util.LogUtil;

import java.io.File;

public class ImageManager {

    private Context context;
    private static ImageManager mInstance;
    private FileManager fileManager;
    private RequestManager requestManager;

    public void destroy(){
        mInstance = null;
    }

    private ImageManager(Context context, FileManager fileManager) {
        this.context = context;
        this.requestManager = Glide.with(context);
        this.fileManager = fileManager;
    }

    /**
     * Only the first call's context and fileManager are used; later arguments are ignored.
     */
    public static ImageManager getInstance(Context context, FileManager fileManager){
        synchronized (ImageManager.class){
            if(mInstance == null){
                mInstance = new ImageManager(context.getApplicationContext(), fileManager);
            }
        }
        return mInstance;
    }

    /**
     * A non-empty imgPath is treated as relative to basePath; an empty or null one goes straight
     * to the package-name model.
     */
    public void loadAppIcon(String packageName, String imgPath, ImageView imageView) {
        if(requestManager==null) return;
        if (requestManager.isPaused()) requestManager.resumeRequests();
        if (!TextUtils.isEmpty(imgPath)) {
            loadByAppIconPath(packageName, imgPath, imageView, new RequestOptions());
        } else {
            loadByPkgManager(packageName, imageView, new RequestOptions());
        }
    }

    public void loadAppIcon(String packageName, String imgPath, ImageView imageView, RequestOptions options) {
        if(requestManager==null) return;
        if (requestManager.isPaused()) requestManager.resumeRequests();
        if (!TextUtils.isEmpty(imgPath)) {
            loadByAppIconPath(packageName, imgPath, imageView, options);
        } else {
            loadByPkgManager(packageName, imageView, options);
        }
    }

    /**
     * The fallback order is the notification icon file, then the saved app icon file, then
     * AppIcon. Exceptions thrown while building the request are printed and swallowed.
     */
    public void loadNotiIcon(String packageName, String iconPath, String appIconPath, ImageView imageView) {
        try{

        if(requestManager==null) return;
        if (requestManager.isPaused()) requestManager.resumeRequests();
        if (!TextUtils.isEmpty(iconPath)) {
            loadByNotiIconPath(packageName, iconPath, appIconPath, imageView);
        } else {
            if (!TextUtils.isEmpty(appIconPath)) {
                loadAppIcon(packageName, appIconPath, imageView);
            } else {
                loadByPkgManager(packageName, imageView, new RequestOptions());
            }
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A missing file reports lastModified 0, so it still gets a stable key, and the load fails
     * over to the AppIcon error request.
     */
    private void loadByAppIconPath(String packageName, String imgPath, ImageView imageView, RequestOptions options) {
        if(fileManager == null || TextUtils.isEmpty(imgPath)) return;
        File iconFile = fileManager.loadIconImageFile(imgPath);
        requestManager
                .load(iconFile)
                .apply(RequestOptions.signatureOf(new ObjectKey(iconFile.lastModified())))
                .apply(options)
                .error(requestManager.load(new AppIcon(packageName)))
                .into(imageView);
    }

    private void loadByPkgManager(String packageName, ImageView imageView, RequestOptions options) {
        LogUtil.LOGI("APPICON", "loadByPkgManager");
        requestManager
                .load(new AppIcon(packageName))
                .apply(options)
                .into(imageView);
    }

    /**
     * Only the notification icon is circle-cropped, not the fallback app icon file. If that saved
     * file also fails, the nested error request tries AppIcon; the existence check above only
     * logs.
     */
    private void loadByNotiIconPath(final String packageName, final String iconPath, final String appIconPath, ImageView imageView) {
        if(fileManager == null || TextUtils.isEmpty(iconPath)) return;
        File iconFile = fileManager.loadIconImageFile(iconPath);
        if (iconFile.exists()) {
            LogUtil.LOGI("last modified", "long : "
                    + iconFile.lastModified());
        }
        requestManager
                .load(iconFile)
                .apply(RequestOptions.circleCropTransform().signature(new ObjectKey(iconFile.lastModified())))
                .error(TextUtils.isEmpty(appIconPath)
                        ? requestManager.load(new AppIcon(packageName))
                        : requestManager.load(fileManager.loadIconImageFile(appIconPath)).error(requestManager.load(new AppIcon(packageName))))
                .into(imageView);

    }
}
