/*
 * Shows one parent row's comics, each as a card with a cover image drawn in a WebView and a title
 * and description below it. The adapter keeps the parent row index it was built with and hands it
 * to every view holder. A tap on the card, the title or the cover then calls the presenter's
 * childItemClick with that parent index and the child's current adapter position. The list passed
 * to the constructor is held by reference, so the item count and bindings read it directly.
 */
package com.galveno.buzz.comic;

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
import android.widget.TextView;

import com.galveno.buzz.R;
import com.galveno.buzz.data.comic.Comic;
import com.galveno.buzz.views.BuzzWebViewClient;

import java.util.ArrayList;
import java.util.HashMap;

public class ComicChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The empty list is only a starting value; the constructor replaces it with the caller's list.
     */
    private ArrayList<Comic> childDataList = new ArrayList<>();
    /**
     * Index of the parent row this adapter serves; it never changes for the adapter's lifetime.
     */
    private final int parentPosition;
    private ComicPresenter mPresenter;
    private Context mContext;

    public ComicChildAdapter(ArrayList<Comic> datas, int parentPosition, ComicPresenter presenter, Context context) {
        mPresenter = presenter;
        mContext = context;
        this.parentPosition = parentPosition;
        childDataList = datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to its parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comic, parent, false);

        return new ComicViewHolder(v, parentPosition, mPresenter);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ComicViewHolder) holder).bind(childDataList.get(position), parentPosition);
    }

    @Override
    public int getItemCount() {
        return childDataList.size();
    }


    public static class ComicViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener, View.OnClickListener {
        private ComicPresenter mPresenter;
        private final int parentPosition;
        private TextView title;
        private WebView webView;
        /**
         * Holds at most one entry, keyed by the detailUrl of the comic whose cover the WebView
         * currently shows.
         */
        private HashMap<String, String> webviewCache = new HashMap<>();
        private TextView description;

        ComicViewHolder(View itemView, final int parentPosition, ComicPresenter presenter) {
            super(itemView);

            webView = (WebView) itemView.findViewById(R.id.webview);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                webView.getSettings().setSafeBrowsingEnabled(false);
            }

            webView.setOnTouchListener(this);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setBackgroundColor(Color.TRANSPARENT);
            mPresenter = presenter;
            this.parentPosition = parentPosition;

            itemView.setOnClickListener(this);
            title = (TextView) itemView.findViewById(R.id.name);
            title.setOnClickListener(this);
            description = (TextView) itemView.findViewById(R.id.description);

        }


        /**
         * A repeated bind to the same comic skips the WebView reload. For example, the holder
         * shows A and is bound to B, so B is not cached, the page loads and the cache becomes {B}.
         * Binding B again then only resets the two texts.
         */
        void bind(Comic s, int position) {

            // Load the cover image only when the holder switches to a different comic
            if(!webviewCache.containsKey(s.detailUrl)) {
                // Zero body padding and margin, with the image at 100% width and height, make the
                // WebView show only the cover, with rounded corners.
                String body = "<html><head><style> body {padding:0;margin:0} img {border-radius: 8px}</style> </head>" +
                        "<body><img src=\""+s.imgUrl+"\""+" width=\"100%\" height=\"100%\"  alt=\"\"></body></html>";
                webView.loadDataWithBaseURL("https://m.webtoons.com/en", body, "text/html", "utf-8", null);
                webView.setWebViewClient(new BuzzWebViewClient(null));
                // Clearing before the put keeps a single entry, so a later bind back to an earlier
                // comic loads its page again.
                webviewCache.clear();
                webviewCache.put(s.detailUrl, body);
            }

            title.setText(s.name);
            description.setText(s.description);
            Log.i("ChildAdapter","title : " + s.name);
        }


        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Only the finger-lift counts as a click. Returning false leaves the event unconsumed,
            // so the WebView still handles the touch itself.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                // getAdapterPosition is NO_POSITION while the holder is removed or its position is
                // pending, and no click is reported then.
                if(view.getId() == R.id.webview && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    Log.i("ChildAdapter","webview touch");
                    mPresenter.childItemClick(parentPosition, getAdapterPosition());
                }
            }
            return false;
        }

        @Override
        public void onClick(View view) {

            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                mPresenter.childItemClick(parentPosition, getAdapterPosition());
            }
        }
    }

}
