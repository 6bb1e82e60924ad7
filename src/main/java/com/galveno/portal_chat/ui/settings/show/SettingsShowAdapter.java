/*
 * Binds a list of app entries to rows showing a name, an icon and a switch, and serves the
 * presenter as both list view and data holder. The constructor registers the adapter with the
 * presenter, so the presenter must exist before the adapter is built. A row toggle travels from
 * the view holder to the listener (the activity) and back into onClickSwitch. There the value is
 * written through the presenter, the local entry is updated and the all-apps switch is recomputed.
 * A switch is checked when its entry's isShow is false, and the local update keeps that inverse
 * mapping.
 */
package com.galveno.portal_chat.ui.settings.show;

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

public class SettingsShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        SettingsShowContract.AdapterView, SettingsShowContract.AdapterModel {

    private Context context;
    private SettingsShowContract.Presenter presenter;
    private final OnAdapterListener onAdapterListener;

    /**
     * Starts empty, so getItemCount is 0 before the first load.
     */
    private List<AppInfo> appInfoDatas = new ArrayList<>();
    private ImageManager imageManager;
    private FileManager fileManager;

    public SettingsShowAdapter(Context context, SettingsShowContract.Presenter presenter,
                               OnAdapterListener onAdapterListener) {
        this.context = context;
        this.presenter = presenter;
        this.onAdapterListener = onAdapterListener;
        this.fileManager = FileManager.getInstance(context);
        this.imageManager = ImageManager.getInstance(context, fileManager);
        presenter.setAdapterView(this);
        presenter.setAdapterModel(this);
    }

    @Override
    public void addAll(List<AppInfo> appInfoDatas) {
        // Keeps the given list itself rather than a copy; the presenter calls notifyDataSetChanged
        // afterwards. A null list yields a count of 0.
        this.appInfoDatas = appInfoDatas;
    }

    public void onClickSwitch(int position, boolean b) {
        // position comes from getAdapterPosition, so it indexes the current list.
        presenter.updateIsShow(appInfoDatas.get(position).appId, b);
        // Stores the inverse of the switch, so a rebind shows the same checked state, since onBind
        // checks the switch when isShow is false.
        appInfoDatas.get(position).setShow(!b);
        // Recomputes from the updated list. The true argument marks the call as coming from the
        // adapter, so the activity does not turn the result into a bulk write.
        presenter.setAllSwitch(presenter.checkAllSwitch(appInfoDatas), true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SettingsShowViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_settings_layout, parent, false), onAdapterListener);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SettingsShowViewHolder viewHolder = (SettingsShowViewHolder) holder;
        viewHolder.onBind(appInfoDatas.get(position), imageManager);
    }

    private static class SettingsShowViewHolder extends RecyclerView.ViewHolder {

        ImageView appIconImageView;
        TextView appNameView;
        Switch itemSwitch;

        SettingsShowViewHolder(final View view, final OnAdapterListener onAdapterListener) {
            super(view);
            appIconImageView = view.findViewById(R.id.app_icon_image_view);
            appNameView = view.findViewById(R.id.app_name_view);
            itemSwitch = view.findViewById(R.id.item_switch);
            itemSwitch.
                    setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            // setChecked in onBind also fires this listener. A change is forwarded
                            // only when the holder has a position, a listener exists and the
                            // switch is currently shown.
                            if (getAdapterPosition() != RecyclerView.NO_POSITION
                                    && onAdapterListener != null) {
                                if (itemSwitch.isShown()) {
                                    onAdapterListener.onClickSwitch(getAdapterPosition(), b);
                                }
                            }
                        }
                    });
        }

        void onBind(final AppInfo appInfo, ImageManager imageManager) {
            // A null entry leaves the row with whatever the recycled views last held.
            if (appInfo == null) {
                return;
            }
            appNameView.setText(appInfo.appName);
            // Checked means the entry is not shown.
            itemSwitch.setChecked(!appInfo.isShow);
            imageManager.loadAppIcon(appInfo.packageName, appInfo.appIconPath, appIconImageView);
        }

    }

    @Override
    public int getItemCount() {
        return appInfoDatas == null ? 0 : appInfoDatas.size();
    }

    public interface OnAdapterListener {
        void onClickSwitch(int position, boolean b);
    }

}
