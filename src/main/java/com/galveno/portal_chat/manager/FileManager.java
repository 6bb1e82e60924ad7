/*
 * Manages files under the app's internal files directory: measuring its total size, saving
 * bitmaps, resolving stored paths to File objects, deleting them and copying files. Paths come in
 * two forms. Icon paths are stored relative to basePath and resolved with pasteImagePath, while
 * picture paths are stored as absolute paths. Bulk deletion through removeNotiFiles or removeFiles
 * ends by starting a ClearMemoryTask. The instance is a singleton tied to the application context
 * until destroy clears the static reference.
 */
package com.galveno.portal_chat.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.galveno.portal_chat.data.model.entity.NotificationInfo;
import com.galveno.portal_chat.ui.main.OnProgressListener;
import com.galveno.portal_chat.ui.main.dto.ExportInfo;
import com.galveno.portal_chat.util.ClearMemoryTask;
import com.galveno.portal_chat.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FileManager {

    private static FileManager mInstance;
    private String basePath;
    public static final String ICON_DIRECTORY_NAME = "icons";
    private Context context;

    /**
     * These are binary units, so MiB is 1048576 bytes; the "#.##" format keeps at most two
     * decimals and drops trailing zeros.
     */
    private static final long KiB = 1024L;
    private static final long MiB = KiB * KiB;
    private static final DecimalFormat format = new DecimalFormat("#.##");

    public static FileManager getInstance(Context context){
        synchronized (FileManager.class){
            if(mInstance == null){
                mInstance = new FileManager(context.getApplicationContext());
            }
        }
        return mInstance;
    }

    public void destroy(){
        mInstance = null;
    }

    private FileManager(Context context) {
        this.context = context;
        this.basePath = context.getFilesDir().getAbsolutePath();
    }

    /**
     * Walks basePath breadth-first with a work list: each listed entry's length is added and each
     * subdirectory is queued for a later pass. Directory entries add their own length too, so the
     * total is a little above the sum of file contents. A missing path gives 0, and a plain file
     * gives its own length.
     */
    public long getFileSize() {
        File parent = new File(basePath);
        if (!parent.exists()) {
            return 0;
        }
        if (!parent.isDirectory()) {
            return parent.length();
        }

        long result = 0;

        List<File> folders = new LinkedList<File>();
        folders.add(parent);

        File temp;
        while (!folders.isEmpty()) {
            temp = folders.remove(0);
            if (!temp.exists()) {
                continue;
            }

            File[] fileList = temp.listFiles(); // 하위 목록을 얻음
            if (fileList == null || fileList.length == 0) { // 하위 목록이 없으면 건너뜀
                continue;
            }

            for (File each : fileList) { // 하위 목록이 존재하면
                result += each.length(); // 현재 파일 크기를 더하고
                if (each.isDirectory()) { // directory일 때만 Queue에 넣음
                    folders.add(each);
                }
            }
        }
        return result;
    }

    /**
     * The thresholds are strict, so 1024 bytes prints "1024 B", 1536 prints "1.5 KB" and 3145728
     * prints "3 MB".
     */
    public String getFileSize(File file) {
        double size = file.length();
        if (size > MiB) {
            return format.format(size / (double) MiB) + " MB";
        } else if (size > KiB) {
            return format.format(size / (double) KiB) + " KB";
        } else {
            return format.format(size) + " B";
        }
    }

    /**
     * The name is the current epoch milliseconds, so two calls in the same millisecond give the
     * same name, and the later save replaces the earlier file.
     */
    public String generateFileName() {
        String fileName = "";
        fileName += System.currentTimeMillis();
        return fileName;
    }

    public String generateDirectory(String userKey, String appKey) {
        return userKey + "/" + appKey;
    }

    /**
     * The file lands at basePath/directoryName/fileName.jpg and is opened without append, so an
     * existing file is replaced. Apps are written as PNG and others as JPEG at quality 100, but
     * both keep the .jpg suffix. For example, directoryName "icons/u1/a1" and fileName "170" write
     * basePath/icons/u1/a1/170.jpg.
     */
    public String saveBitmapInternalStorage(Bitmap bitmap, String directoryName, String fileName, boolean isApp) {
        String internalStorageDir = getDirectoryPath(directoryName);
        String fileUri = internalStorageDir + getImageFileName(fileName);
        try {
            // mkdirs creates the whole directory chain before the stream opens; otherwise
            // FileOutputStream fails on a new directory and the method returns an empty string.
            makeDirectory(internalStorageDir);

            FileOutputStream fos = new FileOutputStream(fileUri, false);
            try {
                bitmap.setHasAlpha(true);

                bitmap.compress(isApp ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, fos);
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        LogUtil.LOGI("SAVE", "path : " + fileUri);
        // App icons return the path relative to basePath, later resolved by pasteImagePath. Others
        // return the absolute path. An empty string means the file could not be opened or written.
        return isApp ? getImageFileName(directoryName + "/" + fileName) : fileUri;
    }

    /**
     * Gives a path relative to basePath; for example, subDir "u1/a1" gives "icons/u1/a1".
     */
    public String getSimpleFilePath(String subDir) {
        return ICON_DIRECTORY_NAME + "/" + subDir;
    }

    /**
     * The trailing separator lets callers append a file name directly, as
     * saveBitmapInternalStorage does.
     */
    public String getDirectoryPath(String subDir) {
        return (basePath + File.separator) + subDir + File.separator;
    }

    private String getImageFileName(String name) {
        return name + ".jpg";
    }

    private void makeDirectory(String dir) throws FileNotFoundException {
        File f = new File(dir);
        if(!f.isDirectory()){
            f.mkdirs();
        }
    }

    public String pasteImagePath(String name){
        try {
            return (basePath + File.separator) + name;
        }catch (Exception e){
            return "";
        }
    }

    /**
     * Package-private: ImageManager uses it to turn a stored relative icon path into a File under
     * basePath.
     */
    File loadIconImageFile(String name){
        File file = new File(pasteImagePath(name));
        return file;
    }

    public File loadFile(String path) {
        return new File(path);
    }

    /**
     * simpleIconPath is resolved against basePath, while picturePath is used as given.
     * ClearMemoryTask starts even when the list is null or empty.
     */
    public void removeNotiFiles(ArrayList<NotificationInfo> notis) {
        if (notis != null) {
            for (NotificationInfo noti : notis) {
                if (!TextUtils.isEmpty(noti.simpleIconPath)) {
                    removeIconFile(noti.simpleIconPath, true);
                }
                if (!TextUtils.isEmpty(noti.picturePath)) {
                    removeIconFile(noti.picturePath, false);
                }
            }
        }
        clearGlide();
    }

    public void removeFiles(List<String> paths, boolean isIcon) {
        if (paths != null) {
            for (String path : paths) {
                if (!TextUtils.isEmpty(path)) {
                    removeIconFile(path, isIcon);
                }
            }
        }
        clearGlide();
    }

    /**
     * Any file whose absolute path contains /appIcon/ is left in place. Missing files and failed
     * deletes are only logged, never thrown.
     */
    private void removeIconFile(String path, boolean isIcon) {
        if(TextUtils.isEmpty(path)) return;
        LogUtil.LOGI("removeIconFile", "isIcon : " + isIcon);
        File file = isIcon ? loadIconImageFile(path) : loadFile(path);
        if (file != null && file.getAbsolutePath().contains("/appIcon/")) {
            return;
        }
        if (file.exists()) {
            if (file.delete()) {
                LogUtil.LOGI("removeIconFile", "[deleted] : " + file.getAbsolutePath());
            } else {
                LogUtil.LOGI("removeIconFile", "[fail] : " + file.getAbsolutePath());
            }
        } else {
            LogUtil.LOGI("removeIconFile", "[null] : " +  path);
        }
    }

    private void clearGlide() {
        ClearMemoryTask task = new ClearMemoryTask(context);
        task.execute();
    }

    /**
     * This is plain string concatenation, so directoryName needs a trailing separator such as
     * getDirectoryPath returns.
     */
    public File loadFile(String directoryName, String fileName) {
        return new File(directoryName + fileName);
    }

    public boolean checkExistFile(File file) {
        return file.exists();
    }

    /**
     * Creates or truncates the destination and fills it through FileChannel.transferFrom. Returns
     * true when the source channel could be opened. IO and out-of-memory errors are printed
     * instead of thrown, and both channels are closed in finally.
     */
    public boolean copyFile(File sourceFile, String destFilePath) {
        FileChannel in = null;
        FileChannel out = null;
        try {
            File destFile = new File(destFilePath);
            destFile.createNewFile();
            in = new FileInputStream(sourceFile).getChannel();
            out = new FileOutputStream(destFile).getChannel();

            if (in != null) {
                LogUtil.LOGI("copyFile", "!!!");
                out.transferFrom(in, 0, in.size());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return in != null;
    }

    /**
     * Concatenates the same way as loadFile(String, String). Returns false when the file is
     * missing or cannot be removed.
     */
    public boolean deleteFile(String directory, String fileName) {
        File file = new File(directory + fileName);
        return file.delete();
    }

    public boolean deletePictureFile(String picturePath) {
        File file = new File(picturePath);
        return file.delete();
    }

    public boolean deleteIconFile(String iconName) {
        // Icon paths are stored relative to basePath.
        File file = new File(basePath, iconName);
        return file.delete();
    }

    /**
     * Builds the path one "/" segment at a time, creating each level as it goes. Relative paths
     * resolve against the process working directory, not basePath. Returns the deepest File, or
     * null when the split yields no segments.
     */
    public File makeDir(String path) {
        File parent = null;
        String[] paths = path.split("/");
        for (int i = 0; i < paths.length; i++) {
            if (parent == null) parent = new File(paths[i]);
            else {
                parent = new File(parent, paths[i]);
            }
            try {
                makeDirectory(parent.getPath());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return parent;
    }

    /**
     * A missing path gives 0 rather than an exception.
     */
    public long getFileVolume(String path) {
        File file = new File(path);
        long length = 0;
        if (file.exists()) {
            length = file.length();
        }

        return length;
    }

    public Uri export(Context context, ArrayList<ExportInfo> infos, OnProgressListener listener) {
       return null;
    }
}
