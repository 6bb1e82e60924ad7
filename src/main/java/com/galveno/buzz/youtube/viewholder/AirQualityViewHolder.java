/*
 * Row holder for one air quality entry inside a parent row. It shows an icon loaded with Glide and
 * the pollution level name, and it forwards share and item clicks to the presenter with the parent
 * row's position and its own adapter position.
 */
package com.galveno.buzz.youtube.viewholder;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.galveno.buzz.R;
import com.galveno.buzz.data.AirQualityData;
import com.galveno.buzz.youtube.YoutubePresenter;

public class AirQualityViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    /**
     * Position of the enclosing row. It is fixed when the holder is created and sent as the first
     * argument of both click calls.
     */
    private int parentPosition;
    private RequestManager requestManager;
    private ImageView iconView;
    private TextView levelNameView;
    private ImageView shareBtn;
    private LinearLayout containerLayout;
    private YoutubePresenter presenter;

    AirQualityViewHolder(View item, RequestManager requestManager, int parentPosition, YoutubePresenter presenter) {
        super(item);
        this.mContext = item.getContext();
        this.presenter = presenter;
        this.parentPosition = parentPosition;
        this.requestManager = requestManager;

        iconView = item.findViewById(R.id.icon_view);
        levelNameView = item.findViewById(R.id.level_name_view);
        shareBtn = item.findViewById(R.id.share_whats_app_btn);
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the item has no
                // settled position, for example during removal, so such a click is ignored.
                if (getAdapterPosition() != -1) {
                    presenter.onClickShareAirForWhatsApp(parentPosition, getAdapterPosition(), mContext);
                }
            }
        });
        containerLayout = item.findViewById(R.id.item_container);
        containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAdapterPosition() != -1) {
                    presenter.onClickAirQualityItem(parentPosition, getAdapterPosition());
                }
            }
        });
    }

    void bind(AirQualityData data) {
        Log.i("bind", "data : " + data);
        requestManager.load(data.getIcon()).into(iconView);
        levelNameView.setText(data.getAirPollutionLevel());
        // Drawable.setTint exists from API 21; below that the background keeps its own color. The
        // tint is the same color for every item, whatever the data holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            containerLayout.getBackground().setTint(mContext.getResources().getColor(R.color.bg_not_good));
        }
    }
}
