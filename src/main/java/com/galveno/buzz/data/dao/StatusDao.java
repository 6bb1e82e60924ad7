/*
 * Pages through the files in the WhatsApp status folder on external storage and turns each file
 * with a known media extension into a StatusData entry inside a titled ContainerViewData. Each
 * call lists the folder again, sorts it with RecentDateComparator and returns one page of
 * LIMIT_DATA files, or null when the folder can't be listed, is empty, or the page starts past the
 * end.
 */
package com.galveno.buzz.data.dao;

import android.content.Context;
import android.os.Environment;
import android.webkit.MimeTypeMap;

import com.galveno.buzz.R;
import com.galveno.buzz.data.ContainerViewData;
import com.galveno.buzz.data.media.StatusData;
import com.galveno.buzz.util.RecentDateComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StatusDao extends BaseQueryDao {
    /**
     * Page size; the totalCount argument counts pages, not files.
     */
    private static final int LIMIT_DATA = 10;
    private static StatusDao INSTANCE;
    /**
     * Matched as lower-cased name suffixes; a file with any other ending still uses a slot on its
     * page but adds no entry, so a page can hold fewer than LIMIT_DATA items.
     */
    private final String[] fileExtention = {"jpg", "png", "gif","jpeg", "mp4"};
    private final String mWhatsAppStoragePath = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses/";
    private Context mContext;

    private StatusDao(Context context) {
        super(context);
        this.mContext = context;
    }

    public static StatusDao newInstance(Context context) {
        synchronized (StatusDao.class) {
            if (INSTANCE == null) {
                INSTANCE = new StatusDao(context);
            }
        }

        return INSTANCE;
    }

    public ContainerViewData<StatusData> loadStatusFiles(int totalCount) {
        String mScreenShotPath = Environment.getExternalStorageDirectory().toString() + "/DCIM/Screenshots/";
        String mPath = Environment.getExternalStorageDirectory().toString() + "/video/";
        String mGifPath = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/WhatsApp Animated Gifs/Sent/";


        File mWhatsApp = new File(mWhatsAppStoragePath);
        File[] mFiles = mWhatsApp.listFiles();

        // listFiles gives null when the path is missing, is not a directory or cannot be read.
        if(mFiles == null) {
            return null;
        }

        // Sorting before slicing gives each page number a fixed meaning for the same folder
        // contents.
        Arrays.sort(mFiles, new RecentDateComparator());
        List<File> mModifiableList = new ArrayList<File>(Arrays.asList(mFiles));

        if (mWhatsApp.listFiles() == null || mWhatsApp.listFiles().length == 0) {
            return null;
        }

        ContainerViewData<StatusData> containerData = new ContainerViewData<>();
        containerData.title = mContext.getString(R.string.stories_titl);
        containerData.childDatas = new ArrayList<>();
        containerData.dataType = 5;

        // page through the sorted files, LIMIT_DATA per page
        int startIndex = totalCount * LIMIT_DATA;
        int endIndex = 0;
        // With 25 files, page 0 covers indexes 0 to 9, page 2 starts at 20 and stops at 25, and
        // page 3 starts at 30, past the end, so null is returned.
        if (mModifiableList.size()-startIndex >=0 && mModifiableList.size() >= startIndex + LIMIT_DATA) {
            endIndex = startIndex + LIMIT_DATA;
        } else if (mModifiableList.size()-startIndex < LIMIT_DATA && mModifiableList.size()-startIndex >=0) {
            endIndex = mModifiableList.size();
        } else {
            return null;
        }

        for (int a = startIndex; a < endIndex; a++ ) {
            File file = mModifiableList.get(a);
            for (String extension : fileExtention) {
                if (file.getName().toLowerCase().endsWith(extension)) {
                    String imageName = file.getName();
                    // The MIME type comes from the matched extension, not from the file contents,
                    // and the parent path is the status folder for every entry.
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    String rawImagePath = file.getAbsolutePath();
                    String parentPath = mWhatsApp.getAbsolutePath();
                    StatusData data = new StatusData(mimeType, extension, imageName, rawImagePath, parentPath);
                    containerData.childDatas.add(data);
                }
            }
        }

        return containerData;
    }



}
