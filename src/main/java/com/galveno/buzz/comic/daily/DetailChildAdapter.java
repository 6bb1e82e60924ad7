/*
 * Shows a list of comics, each row rendering the cover image as HTML inside a WebView, with name,
 * genre and grade as text. The constructor registers the adapter as the presenter's adapter model,
 * and addAll swaps in the new list and redraws it. Every tap on a row, its name or its genre, and
 * every finger lift on its WebView, reports the adapter position to presenter.itemClick, which
 * reads the URL back through getDetailUrl.
 */
package com.galveno.buzz.comic.daily;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

public class DetailChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements DetailAdapterContract.AdapterModel {
    private ComicDetailPresenter mPresenter;
    private Context mContext;
    private ArrayList<Comic> childDataList;


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_detail_comic, parent, false);
        return new ComicViewHolder(view, mPresenter);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ComicViewHolder) holder).bind(childDataList.get(position));

    }

    @Override
    public int getItemCount() {
        return childDataList.size();
    }

    /**
     * products must not be null, because getItemCount reads its size; it replaces the empty list
     * made on the first line.
     */
    public DetailChildAdapter(ArrayList<Comic> products, ComicDetailPresenter presenter, Context context) {
        childDataList = new ArrayList<>();
        mPresenter = presenter;
        mContext = context;
        this.childDataList = products;
        mPresenter.setAdapterModel(this);
    }

    @Override
    public String getDetailUrl(int position) {
        return childDataList.get(position).detailUrl;
    }

    @Override
    public void addAll(ArrayList<Comic> datas) {
        // Keeps the given list by reference, so getItemCount and binding read that list from now
        // on.
        childDataList = datas;
        notifyDataSetChanged();
    }

    public static class ComicViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener, View.OnClickListener {
        private WebView webView;
        private ComicDetailPresenter mPresenter;
        private TextView title;
        private TextView gradeNum;
        private TextView genre;
        ComicViewHolder(View itemView, ComicDetailPresenter presenter) {
            super(itemView);
            webView = (WebView) itemView.findViewById(R.id.webview);
            // setSafeBrowsingEnabled exists only from API 26, so older devices skip the call.
            if (Build.VERSION.SDK_INT >= 26) {
                webView.getSettings().setSafeBrowsingEnabled(false);
            }
            // Touch rather than click is handled on the WebView; returning false from onTouch
            // leaves the WebView its normal handling.
            webView.setOnTouchListener(this);
            webView.setVerticalScrollBarEnabled(false);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setBackgroundColor(Color.TRANSPARENT);
            mPresenter = presenter;
            itemView.setOnClickListener(this);
            title = (TextView) itemView.findViewById(R.id.name);
            title.setOnClickListener(this);
            gradeNum = (TextView) itemView.findViewById(R.id.grade_num);
            genre = (TextView) itemView.findViewById(R.id.genre);
            genre.setOnClickListener(this);


        }

        /**
         * String.valueOf turns a null imgUrl into the text "null" instead of throwing, and the
         * image is sized to fill the WebView page.
         */
        void bind(Comic data) {
            // the image url is escaped so it cannot break out of the src attribute
            String html = "<html><head><style> body {padding:0;margin:0} img {border-radius: 8px}</style> </head><body>" +
                    "<img src=" + "\"" + TextUtils.htmlEncode(String.valueOf(data.imgUrl)) +  "\" " + "width=\"100%\"" + " height=\"100%\" " + " alt=\"\"" + ">" +
                    "</body></html>";

            // Relative image paths in the markup resolve against this base URL.
            webView.loadDataWithBaseURL("https://m.webtoons.com/en", html, "text/html", "utf-8", null);

            // A new client is set on every bind, replacing the one set on the previous bind.
            webView.setWebViewClient(new BuzzWebViewClient(null));

            title.setText(data.name);
            genre.setText(data.genre);
            gradeNum.setText(data.gradeNum);


        }


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Acting only on ACTION_UP turns one tap into one click instead of firing for each
            // down and move event.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (v.getId() == R.id.webview) {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mPresenter.itemClick(getAdapterPosition());
                    }
                }
            }
            return false;
        }

        @Override
        public void onClick(View v) {
            // Without this check a row being removed could report NO_POSITION, and getDetailUrl
            // would throw on it.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                mPresenter.itemClick(getAdapterPosition());
            }
        }
    }


}
