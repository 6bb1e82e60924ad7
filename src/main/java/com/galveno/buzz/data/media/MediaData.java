package com.galveno.buzz.data.media;

import java.io.Serializable;

public class MediaData implements Serializable{

    public String url;
    public String filePath;
    public String displayName;
    public String mimeType;
    public String ext;
    public String dir;
    public String fileName;
    public String mp4Url;

    /**
     * Package-private constructor, so it is reached only through subclasses or from within this
     * package.
     */
    MediaData(String url, String filePath, String displayName, String ext, String mimeType, String dir, String mp4Url){

        this.url = url;
        this.filePath = filePath;
        this.displayName = displayName;
        this.ext = ext;
        this.mimeType = mimeType;
        this.dir =dir;
        this.mp4Url =mp4Url;
        // displayName must be non-null. Only spaces are replaced, so "my clip" with ext "mp4"
        // gives "my_clip.mp4". A story's display name is its file's name, extension included:
        // "sunset.jpg" stays "sunset.jpg".
        this.fileName = displayName.replace(" ","_") + (displayName.endsWith("." + ext) ? "" : "." + ext);
    }
}
