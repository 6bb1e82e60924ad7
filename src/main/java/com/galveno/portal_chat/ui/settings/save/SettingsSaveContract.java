/*
 * Interfaces through which SettingsSavePresenter talks to the activity (AppView) and to the
 * adapter, split into AdapterView for redraws and AdapterModel for data. The presenter drives
 * both; the views call back into it for loading and for persisting switch states.
 */
package com.galveno.portal_chat.ui.settings.save;

import com.galveno.portal_chat.data.model.entity.AppInfo;

import java.util.List;

public interface SettingsSaveContract {
    interface Presenter {
        void setView(AppView view);

        void setAdapterView(AdapterView adapterView);

        void setAdapterModel(AdapterModel adapterModel);

        void showOrHideProgressBar(int visible);

        void loadApps(String packageName, boolean isUpdatedList);

        void updateIsSave(int appId, boolean isSave);

        void updateAllIsShow(boolean isSave, String packageName);

        /**
         * isDrag true marks a sync caused by a single row toggle rather than a reload.
         */
        void setAllSwitch(boolean checkAllSwitch, boolean isDrag);

        /**
         * Returns true only when every item is saved, so an empty list yields true.
         */
        boolean checkAllSwitch(List<AppInfo> appInfoDatas);

        /**
         * With isUpdateAll, writes isSave through the repository first, then loads; isRefresh is
         * forwarded as the load's isUpdatedList flag.
         */
        void updateAndLoadList(boolean isUpdateAll, boolean isSave, String packageName, boolean isRefresh);
    }

    interface AdapterView {
        void notifyDataSetChanged();
    }

    interface AdapterModel {
        void addAll(List<AppInfo> appInfos);
    }

    interface AppView {
        void showOrHideProgressBar(int visible);

        void setAllSwitch(boolean checkAllSwitch, boolean isDragSwitch);

        void disableRefresh();
    }
}
