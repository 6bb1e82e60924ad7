/*
 * Holds one GIPHY item as MediaData: its still, GIF, MP4 and WebP URLs for each rendition, its id
 * and tags, and a selection flag. One constructor takes the URLs directly, and the other reads
 * them from a Giphy SDK Media object. That second constructor passes the fixed-width MP4 as the
 * parent's url, the title as its display name and the original MP4 as the parent's mp4Url. The
 * parent then derives fileName as the title with spaces turned into underscores, plus ".mp4".
 */
package com.galveno.buzz.data.media;

import android.text.TextUtils;

import com.giphy.sdk.core.models.Images;
import com.giphy.sdk.core.models.Media;

import java.io.Serializable;

public class GiphyData extends MediaData implements Serializable {

    public String gifUrl;
    public String mp4Url;  //originalMp4
    public String stillUrl;
    public String id;
    public String tags;

    public String originalGifUrl;
    public String originalMp4Url;

    public String mFixedWidthWebPUrl;
    public String mFixedHeightWebPUrl;
    public String mFixedWidthDownsampledWebPUrl;
    public String mFixedHeightDownsampledWebPUrl;
    public String mDownsizedWebPUrl;
    public String mDownsizedMediumWebPUrl;
    public String mDownsizedLargeWebPUrl;

    public String mFixedWidthMp4Url;
    public String mFixedHeightdMp4Url;
    public String mFixedWidthDownsampledMp4Url;
    public String mFixedHeightDownsampledMp4Url;
    public String mDownsizedMp4Url;
    public String mDownsizedMediumMp4Url;
    public String mDownsizedLargeMp4Url;


    public String mFixedWidthGifUrl;
    public String mFixedHeightGifUrl;
    public String mFixedWidthDownsampledGifUrl;
    public String mFixedHeightDownsampledGifUrl;
    public String mDownsizedGifUrl;
    public String mDownsizedMediumGifUrl;
    public String mDownsizedLargeGifUrl;

    /**
     * Starts false, and no constructor here changes it.
     */
    public boolean isSelected=false;

    /**
     * Only stillUrl, gifUrl and mp4Url are set here. The mp4 argument goes to MediaData.mp4Url. This
     * class declares its own mp4Url, which hides that field, so GiphyData.mp4Url is set to the same
     * value in this constructor.
     */
    public GiphyData(String url, String filePath, String displayName, String ext, String mimeType, String dir, String mp4, String gif, String still) {

        super(url, filePath, displayName, ext, mimeType, dir, mp4);
        this.stillUrl = still;
        this.gifUrl = gif;
        this.mp4Url = mp4;

    }


    public GiphyData(Media data){
        // The Media must have a non-null title and Images, and every rendition read below must be
        // present, or this constructor throws a NullPointerException. MediaData's constructor
        // calls replace on the title.
        super(data.getImages().getFixedWidth().getMp4Url(), null, data.getTitle(), "mp4", "video/mp4", null, data.getImages().getOriginal().getMp4Url());
        Images image = data.getImages();

        // tags stays null when the Media has none. Otherwise the tag list is joined with
        // semicolons, so ["cat", "funny"] becomes "cat;funny".
        String tagArray ="";
        if(data.getTags()!=null) {
            tagArray = TextUtils.join(";", data.getTags());
            this.tags = tagArray;
        }
        this.id = data.getId();

        // As in the other constructor, this field hides MediaData.mp4Url. Both end up holding the
        // original rendition's MP4 URL, as does originalMp4Url.
        this.mp4Url = image.getOriginal().getMp4Url();
        // gifUrl is the fixed-width downsampled GIF, and stillUrl is the downsized still's GIF
        // URL, not the original's.
        this.gifUrl = image.getFixedWidthDownsampled().getGifUrl();
        this.stillUrl = image.getDownsizedStill().getGifUrl();
        this.originalGifUrl = image.getOriginal().getGifUrl();
        this.originalMp4Url = image.getOriginal().getMp4Url();

        this.mDownsizedLargeWebPUrl = image.getDownsizedLarge().getWebPUrl();
        this.mDownsizedMediumWebPUrl = image.getDownsizedMedium().getWebPUrl();
        this.mDownsizedWebPUrl = image.getDownsized().getWebPUrl();
        this.mFixedHeightDownsampledWebPUrl = image.getFixedHeightDownsampled().getWebPUrl();
        this.mFixedWidthDownsampledWebPUrl = image.getFixedWidthDownsampled().getWebPUrl();
        this.mFixedHeightWebPUrl = image.getFixedHeight().getWebPUrl();
        this.mFixedWidthWebPUrl = image.getFixedWidth().getWebPUrl();

        this.mDownsizedLargeMp4Url = image.getDownsizedLarge().getMp4Url();
        this.mDownsizedMediumMp4Url = image.getDownsizedMedium().getMp4Url();
        this.mDownsizedMp4Url = image.getDownsized().getMp4Url();
        this.mFixedHeightDownsampledMp4Url = image.getFixedHeightDownsampled().getMp4Url();
        this.mFixedWidthDownsampledMp4Url = image.getFixedWidthDownsampled().getMp4Url();
        this.mFixedHeightdMp4Url = image.getFixedHeight().getMp4Url();
        this.mFixedWidthMp4Url = image.getFixedWidth().getMp4Url();

        this.mDownsizedLargeGifUrl = image.getDownsizedLarge().getGifUrl();
        this.mDownsizedMediumGifUrl = image.getDownsizedMedium().getGifUrl();
        this.mDownsizedGifUrl = image.getDownsized().getGifUrl();
        this.mFixedHeightDownsampledGifUrl = image.getFixedHeightDownsampled().getGifUrl();
        this.mFixedWidthDownsampledGifUrl = image.getFixedWidthDownsampled().getGifUrl();
        this.mFixedHeightGifUrl = image.getFixedHeight().getGifUrl();
        this.mFixedWidthGifUrl = image.getFixedWidth().getGifUrl();


    }

}
