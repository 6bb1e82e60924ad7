/*
 * Describes a local media file that has no remote url, with the file path also passed as the
 * parent's mp4Url.
 */
package com.galveno.buzz.data.media;

import java.io.Serializable;

public class StatusData extends MediaData implements Cloneable, Serializable {


    public StatusData(String mimeType, String ext, String displayName, String filePath, String dir){

        super(null, filePath, displayName, ext, mimeType, dir, filePath);
    }

    @Override
    public StatusData clone() throws CloneNotSupportedException {
        return (StatusData)super.clone();
    }
    @Override
    public String toString() {
        return "StatusData{" +
                ", mimeType='" + mimeType + '\'' +
                ", displayName='" + displayName + '\'' +
                ", filePath='" + filePath + '\'' +
                '}';
    }
}
