/*
 * Presenter that sits between the save-settings views and the ChatsDataSource repository. It
 * forwards reads and writes to the repository and receives the loaded list through
 * loadAppsCallback. It then hands the list to the adapter, redraws it and syncs the all switch.
 * The view, adapter view and adapter model are set through setters after construction and must be
 * in place before any callback runs.
 */
package com.galveno.portal_chat.ui.settings.save;

import android.view.View;

import com.galveno.portal_chat.data.model.entity.AppInfo;
import com.galveno.portal_chat.data.source.ChatsDataSource;

import java.util.List;

public class SettingsSavePresenter implements SettingsSaveContract.Presenter, ChatsDataSource.LoadAppsCallback {

    private SettingsSaveContract.AppView view;
    private ChatsDataSource repo;
    private SettingsSaveContract.AdapterView adapterView;
    private SettingsSaveContract.AdapterModel adapterModel;

    public SettingsSavePresenter(ChatsDataSource repo) {
        this.repo = repo;
    }

    @Override
    public void setView(SettingsSaveContract.AppView view) {
        this.view = view;
    }

    @Override
    public void setAdapterView(SettingsSaveContract.AdapterView adapterView) {
        this.adapterView = adapterView;
    }

    @Override
    public void setAdapterModel(SettingsSaveContract.AdapterModel adapterModel) {
        this.adapterModel = adapterModel;
    }

    @Override
    public void showOrHideProgressBar(int visible) {
        view.showOrHideProgressBar(visible);
    }

    @Override
    public void loadApps(String packageName, boolean isUpdatedList) {
        repo.loadSaveApps(packageName, this, isUpdatedList);
    }


    @Override
    public void loadAppsCallback(List<AppInfo> appInfos, boolean isDrag) {
        // app list view
        if (appInfos.size() > 0) {
            adapterModel.addAll(appInfos);
            adapterView.notifyDataSetChanged();
            // isDrag is whatever flag the repository passed back with this result.
            setAllSwitch(checkAllSwitch(appInfos), isDrag);
        }
        showOrHideProgressBar(View.GONE);
        view.disableRefresh();
    }

    @Override
    public void updateIsSave(int appId, boolean isSave) {
        repo.updateIsSave(appId, isSave);
    }


    @Override
    public void updateAllIsShow(boolean isSave, String myPackageName) {
        repo.updateAllIsSave(isSave, myPackageName);
    }

    @Override
    public void setAllSwitch(boolean checkAllSwitch, boolean isDragSwitch) {
        view.setAllSwitch(checkAllSwitch, isDragSwitch);
    }

    @Override
    public boolean checkAllSwitch(List<AppInfo> appInfoDatas) {
        boolean isAllSwitch = true;
        // Stops at the first unsaved app, e.g. [saved, unsaved, saved] returns false after two
        // items.
        for (AppInfo appInfo : appInfoDatas) {
            if (!appInfo.isSave) {
                isAllSwitch = false;
                break;
            }
        }
        return isAllSwitch;
    }

    @Override
    public void updateAndLoadList(boolean isUpdateAll, boolean isSave, String packageName, boolean isRefresh) {
        // The bulk write is issued before the load request.
        if (isUpdateAll) {
            updateAllIsShow(isSave, packageName);
        }
        loadApps(packageName, isRefresh);
    }
}
