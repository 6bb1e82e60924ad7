/*
 * Declares the three callback sets between the GIF screens and their presenter: FragmentView for
 * list results in a tab fragment, Presenter for the requests that fragments and the activity make,
 * and View for the activity.
 */
package com.galveno.buzz.youtube.gif;

import android.net.Uri;

import com.galveno.buzz.data.media.GiphyData;
import com.galveno.buzz.data.media.MediaData;

import java.util.ArrayList;

public interface GifContract {

    interface FragmentView {
        void replaceAdapter(ArrayList<GiphyData> datas);

        /**
         * Appends a further page to the rows already shown.
         */
        void loadMoreGifDatas(ArrayList<GiphyData> datas);

        void loadFailDatas();

        void noMoreDatas();

        void emptyDatas();
    }

    interface Presenter {

        void setFragmentView(FragmentView fragmentView);

        void loadDatas();

        void loadMore(int next);

        void loadMoreSearchDatas(int next, String searchKeyword);

        void loadContent(MediaData mediaData);
    }

    interface View {

        void downDone();

        void loadGif(GiphyData data);

        void loadVideo(Uri uri);

        void shareContents(GiphyData data);
    }

}
