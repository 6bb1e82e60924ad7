/*
 * Connects the settings screen to the data source. It loads apps with itself as the callback,
 * fills the adapter and derives the all-apps switch from the loaded list. The view, adapter view
 * and adapter model must all be set before a load completes, because the callback uses all three.
 * Single and bulk writes go straight to the repository.
 */
package com.galveno.portal_chat.ui.settings.show;

import android.view.View;

import com.galveno.portal_chat.data.model.entity.AppInfo;
import com.galveno.portal_chat.data.source.ChatsDataSource;

import java.util.List;

public class SettingsShowPresenter implements SettingsShowContract.Presenter, ChatsDataSource
        .LoadAppsCallback {

    private SettingsShowContract.AppView view;
    private SettingsShowContract.AdapterView adapterView;
    private SettingsShowContract.AdapterModel adapterModel;
    private ChatsDataSource repo;

    public SettingsShowPresenter(ChatsDataSource repo) {
        this.repo = repo;
    }

    @Override
    public void setView(SettingsShowContract.AppView appView) {
        view = appView;
    }

    @Override
    public void setAdapterView(SettingsShowContract.AdapterView adapterView) {
        this.adapterView = adapterView;
    }

    @Override
    public void setAdapterModel(SettingsShowContract.AdapterModel adapterModel) {
        this.adapterModel = adapterModel;
    }


    @Override
    public void showOrHideProgressBar(int isShow) {
        view.showOrHideProgressBar(isShow);
    }

    @Override
    public void loadApps(String myPackageName, boolean forSwipeRefresh) {
        repo.loadShowApps(myPackageName, this, forSwipeRefresh);
    }

    @Override
    public void loadAppsCallback(List<AppInfo> appInfoDatas, boolean fromSwipeRefresh) {

        // An empty result leaves the adapter's previous list and the switch unchanged, but the
        // progress bar and refresh indicator are still cleared.
        if (appInfoDatas.size() > 0) {
            adapterModel.addAll(appInfoDatas);
            adapterView.notifyDataSetChanged();
            // fromSwipeRefresh doubles as the activity's suppress flag.
            setAllSwitch(checkAllSwitch(appInfoDatas), fromSwipeRefresh);
        }
        showOrHideProgressBar(View.GONE);
        view.disableRefresh();
    }

    @Override
    public void updateIsShow(int appId, boolean isChecked) {
        repo.updateIsShow(appId, isChecked);
    }

    @Override
    public void updateAllIsShow(boolean isTrue) {
        repo.updateAllIsShow(isTrue);
    }

    @Override
    public void setAllSwitch(boolean isChecked, boolean isDrag) {
        view.setAllSwitch(isChecked, isDrag);
    }

    @Override
    public boolean checkAllSwitch(List<AppInfo> appInfoDatas) {
        // True only when no entry has isShow, and an empty list gives true. Example: for [isShow
        // false, isShow true] the loop stops at the second entry and returns false.
        boolean isChecked = true;
        for (AppInfo info : appInfoDatas) {
            if (info.isShow) {
                isChecked = false;
                break;
            }
        }
        return isChecked;
    }

    @Override
    public void updateAndLoadList(boolean isClick, boolean isChecked, String packageName, boolean fromSwipeRefresh) {
        // The bulk write is requested before the load starts.
        if (isClick) updateAllIsShow(isChecked);
        loadApps(packageName, fromSwipeRefresh);
    }
}
