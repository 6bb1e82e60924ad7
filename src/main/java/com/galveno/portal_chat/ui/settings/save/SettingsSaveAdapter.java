/*
 * Adapter that shows one row per AppInfo with an icon, name and save switch, and acts as both
 * AdapterView and AdapterModel for the presenter. It registers itself in its constructor, so the
 * presenter can fill it with addAll and redraw it with notifyDataSetChanged. A row toggle goes
 * from the view holder to the activity's OnAdapterListener, then back to onClickSwitch here. That
 * method persists the change, updates the local item and has the all switch recomputed.
 */
package com.galveno.portal_chat.ui.settings.save;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.galveno.portal_chat.R;
import com.galveno.portal_chat.data.model.entity.AppInfo;
import com.galveno.portal_chat.manager.FileManager;
import com.galveno.portal_chat.manager.ImageManager;

import java.util.ArrayList;
import java.util.List;

public class SettingsSaveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SettingsSaveContract.AdapterView, SettingsSaveContract.AdapterModel {
    private Context context;
    /**
     * Replaced wholesale by addAll; indexed directly by adapter position in both binding and
     * toggling.
     */
    private List<AppInfo> appInfoDatas = new ArrayList<>();
    private ImageManager imageManager;
    private FileManager fileManager;
    private SettingsSaveContract.Presenter presenter;
    private final OnAdapterListener onAdapterListener;

    public SettingsSaveAdapter(Context context, SettingsSaveContract.Presenter presenter, OnAdapterListener listener) {
        this.context = context;
        this.presenter = presenter;
        onAdapterListener = listener;
        fileManager = FileManager.getInstance(this.context);
        imageManager = ImageManager.getInstance(this.context, fileManager);
        // Registers this instance before any load can call back, so the presenter's adapter fields
        // are set when results arrive.
        this.presenter.setAdapterView(this);
        this.presenter.setAdapterModel(this);
    }

    @Override
    public void addAll(List<AppInfo> appInfos) {
        // Keeps the given list itself rather than a copy; a null list makes getItemCount report 0.
        appInfoDatas = appInfos;
    }

    public interface OnAdapterListener {
        void onClickSwitch(int position, boolean isChecked);
    }


    /**
     * The local item is updated before checkAllSwitch runs, so the all-switch check sees the new
     * value. Passing true marks this as a row toggle, so the activity does not turn the sync into
     * a bulk write.
     */
    public void onClickSwitch(int position, boolean isChecked) {
        presenter.updateIsSave(appInfoDatas.get(position).appId, isChecked);
        appInfoDatas.get(position).setSave(isChecked);
        presenter.setAllSwitch(presenter.checkAllSwitch(appInfoDatas), true);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_settings_layout, parent, false);
        return new SettingsSaveViewHolder(view, onAdapterListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppInfo appInfo = appInfoDatas.get(position);
        ((SettingsSaveViewHolder) holder).onBind(appInfo, imageManager);
    }

    @Override
    public int getItemCount() {
        // Guards against addAll having been given null.
        return appInfoDatas == null ? 0 : appInfoDatas.size();
    }

    private static class SettingsSaveViewHolder extends RecyclerView.ViewHolder {
        TextView appNameView;
        ImageView appIconImageView;
        Switch itemSwitch;

        SettingsSaveViewHolder(View view, final OnAdapterListener onAdapterListener) {
            super(view);
            appIconImageView = view.findViewById(R.id.app_icon_image_view);
            appNameView = view.findViewById(R.id.app_name_view);
            itemSwitch = view.findViewById(R.id.item_switch);
            itemSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // NO_POSITION means the holder is not bound to a current item, so the change
                    // is dropped.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // isShown is false while the row is detached or hidden, so setChecked
                        // calls made then are not reported as user toggles.
                        if (onAdapterListener != null && itemSwitch.isShown()) {
                            onAdapterListener.onClickSwitch(getAdapterPosition(), isChecked);
                        }
                    }
                }
            });
        }

        void onBind(AppInfo appInfo, ImageManager imageManager) {
            // A null entry leaves whatever the recycled row showed before.
            if (appInfo == null) {
                return;
            }
            appNameView.setText(appInfo.appName);
            // This can fire the switch listener; the guards there decide whether it counts as a
            // toggle.
            itemSwitch.setChecked(appInfo.isSave);
            imageManager.loadAppIcon(appInfo.packageName, appInfo.appIconPath, appIconImageView);

        }
    }

}
