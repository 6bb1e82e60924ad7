/*
 * Shows the items of one row of the buzz screen, a mix of YouTube videos, comics and games, each
 * with its own layout and view holder. The adapter is created per row with that row's position.
 * Every holder forwards clicks to the shared presenter as a pair of row position and its own
 * adapter position. getItemViewType picks a numeric type from the class of each item's data, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder checks the data class again
 * before casting the holder, so both methods must keep the same class-to-type mapping.
 */
package com.galveno.buzz.buzz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.Video;
import com.galveno.buzz.R;
import com.galveno.buzz.data.AirQualityData;
import com.galveno.buzz.data.Game;
import com.galveno.buzz.data.buzz_data.BuzzData;
import com.galveno.buzz.data.comic.Comic;

import java.util.ArrayList;
import java.util.HashMap;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BuzzAdatperContract.ChildAdapterModel, BuzzAdatperContract.ChildAdapterView{


    /**
     * Shared with the caller, since the reference is stored as given; addAll replaces it as a
     * whole.
     */
    private ArrayList<BuzzData> childDataList;
    private final RequestManager requestManager;
    Context mContext;
    /**
     * Index of this adapter's row in the parent list, passed with every click so the presenter can
     * find the item in two steps.
     */
    private final int parentPosition;
    private BuzzPresenter mPresenter;

    public ChildAdapter(Context context, ArrayList<BuzzData> datas, BuzzPresenter presenter, RequestManager glideRequestManager, int parentPosition){
        mContext = context;

        // Registers this adapter with the presenter as both child view and child model. The
        // presenter holds one reference of each, so the adapter created last replaces earlier
        // ones.
        presenter.setAdapterChildView(this);
        presenter.setAdapterChildModel(this);
        this.childDataList = datas;
        this.mPresenter = presenter;
        this.requestManager = glideRequestManager;
        this.parentPosition = parentPosition;
    }


    @Override
    public void onComicItemClick(int parentPosition, int childPosition) {

    }

    @Override
    public void onYouTubeChildItemClick(int parentPosition, int childPosition) {

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mView;
        // view types: 0 = YouTube, 1 = comic, 2 = game
        switch (viewType){
            // Type 3, used for air quality data, and any other unknown type fall through to the
            // comic layout below.
            case 1:
                mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buzz_child_view, parent, false);
                return new ComicViewHolder(mView, parentPosition, mPresenter);
            case 0:
                mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_youtube_child_view, parent, false);
                return new YoutubeViewHolder(mView, parentPosition, mPresenter, mContext);
            case 2:
                mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buzz_child_image, parent, false);
                return new GameViewHolder(mView, requestManager, parentPosition, mPresenter);
        }

        mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buzz_child_view, parent, false);
        return new ComicViewHolder(mView, parentPosition, mPresenter);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Each branch tests the data class in line with getItemViewType, so each cast matches the
        // holder made for that type. Data of any other class, such as air quality, leaves the
        // holder unbound.
        if (childDataList.get(position).data instanceof Comic) {
            ComicViewHolder comicViewholder = (ComicViewHolder) holder;
            comicViewholder.bind((Comic)childDataList.get(position).data, position);
        } else if(childDataList.get(position).data instanceof Video || childDataList.get(position).data instanceof SearchResult){
            YoutubeViewHolder details = (YoutubeViewHolder) holder;
            bindYoutubeDatas(details,childDataList.get(position));
        }
        else if(childDataList.get(position).data instanceof Game){
            GameViewHolder detailsImage = (GameViewHolder) holder;
            detailsImage.bind((Game)childDataList.get(position).data, position);
        }
    }

    /**
     * Pulls the title, description and thumbnail URL from either a Video or a SearchResult. For
     * any other data, all three stay empty strings and are bound as such.
     */
    public void bindYoutubeDatas(YoutubeViewHolder details, BuzzData buzzData){

        String title = "";
        String description = "";
        String videoUrl = "";

        if (buzzData.data instanceof Video) {
            Video data = (Video) buzzData.data;
            title = data.getSnippet().getTitle();
            description = data.getSnippet().getDescription();
            // Videos use the highest-resolution thumbnail when the API returned one, and the
            // default size otherwise.
            videoUrl = data.getSnippet().getThumbnails().getMaxres() != null ? data.getSnippet().getThumbnails().getMaxres().getUrl() :
                    data.getSnippet().getThumbnails().getDefault().getUrl();
        } else if (buzzData.data instanceof SearchResult) {
            SearchResult data = (SearchResult) buzzData.data;
            title = data.getSnippet().getTitle();
            description = data.getSnippet().getDescription();
            videoUrl = data.getSnippet().getThumbnails().getMaxres().getUrl();
        }

        details.bindTitle(title);
        details.bindDescription(description);
        details.bindImage(videoUrl, requestManager);

    }


    /**
     * Holder for YouTube items; only the thumbnail reacts to clicks.
     */
    private static class YoutubeViewHolder extends RecyclerView.ViewHolder {

        private TextView titleTextView;
        private TextView descriptionTextView;
        private ImageView imageView;
        private BuzzPresenter mPresenter;
        private final int parentPosition;
        private Context mContext;
        YoutubeViewHolder(@NonNull View itemView, int parentPosition, BuzzPresenter presenter, Context context) {
            super(itemView);
            mPresenter = presenter;
            this.parentPosition = parentPosition;
            imageView = itemView.findViewById(R.id.thumbnail);
            titleTextView = itemView.findViewById(R.id.name);
            descriptionTextView = itemView.findViewById(R.id.description);
            mContext = context;
        }

        void bindTitle(String title) {
            titleTextView.setText(title);
        }

        void bindDescription(String description) {
            descriptionTextView.setText(description);
        }

        /**
         * The click listener is set again on each bind and replaces the one from the previous
         * bind, so the holder keeps exactly one.
         */
        void bindImage(String videoUrl,  RequestManager requestManager) {

            setImage(videoUrl, requestManager);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick();
                }
            });
        }

        void onItemClick() {
            // NO_POSITION means the holder is no longer tied to an item, for example after a
            // removal while layout is pending, so the click is dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            mPresenter.youtubeItemClick(parentPosition, getAdapterPosition());
        }

        void setImage(String imageUrl, RequestManager requestManager){

            Log.i("ChildAdater", "Youtube : " + imageUrl);
            // The transformations run in order. The image is first center-cropped to the view,
            // then all four corners are rounded with radius 30 and margin 0, so the rounding lands
            // on the cropped bounds.
            requestManager.load(imageUrl)
                    .apply(new RequestOptions().transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(30,0, RoundedCornersTransformation.CornerType.ALL))))
                    .into(imageView);

        }
    }


    /**
     * Holder for game items; the whole row, the title and the description all send the same click
     * to the presenter through onClick.
     */
    public static class GameViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private RequestManager requestManager;
        private ImageView thumbnailView;
        private TextView title;
        private TextView description;
        private Context mContext;
        private BuzzPresenter mPresenter;
        private final int parentPosition;


        GameViewHolder(View view, RequestManager requestManager, int parentPosition, BuzzPresenter presenter){
            super(view);
            mContext = view.getContext();
            this.requestManager = requestManager;
            thumbnailView =  view.findViewById(R.id.thumbnail);
            mPresenter = presenter;
            this.parentPosition = parentPosition;
            view.setOnClickListener(this);

            title = view.findViewById(R.id.name);
            title.setOnClickListener(this);
            description = view.findViewById(R.id.description);
            description.setOnClickListener(this);
        }

        void bind(Game game, int position){
            requestManager.load(game.imgUrl).into(thumbnailView);
            title.setText(game.title);
            description.setText(game.description);
        }
        @Override
        public void onClick(View v) {
            if(getAdapterPosition()==RecyclerView.NO_POSITION) return;
            mPresenter.childItemClick(parentPosition, getAdapterPosition());
        }
    }

    /**
     * Holder for comic items. The cover image is shown inside a WebView whose HTML rounds the
     * image corners with CSS.
     */
    private static class ComicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener{

        private WebView webView;
        /**
         * Holds at most one entry: the detail URL of the comic last loaded into this holder's
         * WebView.
         */
        private HashMap<String, String> webviewCache = new HashMap<>();
        private TextView title;
        private TextView description;
        private BuzzPresenter mPresenter;
        private final int parentPosition;


        @SuppressLint("ClickableViewAccessibility")
        ComicViewHolder(@NonNull View itemView, int parentPosition, BuzzPresenter presenter) {
            super(itemView);

            webView = itemView.findViewById(R.id.webview);
            // The safe browsing setting exists only from API 26, hence the version check.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                webView.getSettings().setSafeBrowsingEnabled(false);
            }

            // The WebView takes touches for itself, so taps on it are caught through onTouch
            // instead of the item click listener.
            webView.setOnTouchListener(this);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setBackgroundColor(Color.TRANSPARENT);
            mPresenter = presenter;
            this.parentPosition = parentPosition;
            itemView.setOnClickListener(this);

            title = itemView.findViewById(R.id.name);
            title.setOnClickListener(this);
            description = itemView.findViewById(R.id.description);
            description.setOnClickListener(this);
        }

        void bind(Comic comic, int position){

            // The WebView is reloaded only when the comic differs from the one last loaded here;
            // rebinding the same comic keeps the page. Clearing before the put keeps the map at
            // one entry, so binding A, then B, then A reloads all three times.
            if(!webviewCache.containsKey(comic.detailUrl)) {
                String html = "<html><head><style> body {padding:0;margin:0} img {border-radius: 8px}</style> </head><body><img src=\"" + comic.imgUrl + "\" width=\"100%\" height=\"100%\"  alt=\"\"></body></html>";
                // The HTML is loaded as data with a fixed base URL, UTF-8 encoding and no history
                // URL.
                webView.loadDataWithBaseURL("https://m.webtoons.com/en", html, "text/html","utf-8", null);
                webviewCache.clear();
                webviewCache.put(comic.detailUrl, html);
            }

            title.setText(comic.name);
            description.setText(comic.description);
            Log.i("ChildAdapter", "title : " + comic.name);

        }

        @Override
        public void onClick(View v) {
            if(getAdapterPosition()==RecyclerView.NO_POSITION) return;
            mPresenter.childItemClick(parentPosition, getAdapterPosition());
        }


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_UP triggers the click, once per gesture, including gestures that
            // scrolled.
            if(event.getAction() == MotionEvent.ACTION_UP){
                if(v.getId() == R.id.webview){
                    if(getAdapterPosition()==RecyclerView.NO_POSITION) return false;
                    Log.i("ChildAdapter", "webview touch");
                    mPresenter.childItemClick(parentPosition, getAdapterPosition());
                }

            }

            // Returning false leaves the event unconsumed, so the WebView still receives and
            // handles it.
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return childDataList.size();
    }

    /**
     * Swaps the list reference and redraws every row, since no finer change notification is sent.
     */
    private void replaceData(ArrayList<BuzzData> buzzData){
        this.childDataList = buzzData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // 1 = comic, 2 = game, 3 = air quality, 0 = YouTube
        if (childDataList.size() > 0) {
            if (childDataList.get(position).data instanceof Comic) {
                return 1;
            } else if(childDataList.get(position).data instanceof Game){
                return 2;
            } else if(childDataList.get(position).data instanceof AirQualityData){
                return 3;
            } else {
                return 0;
            }
        }
            return 0;
    }

    @Override
    public void addAll(ArrayList<BuzzData> datas) {
        replaceData(datas);
    }
}
