/*
 * Declares the roles of the app-visibility settings screen: a presenter, the activity view it
 * drives, and the list adapter split into a view that refreshes and a model that receives data.
 */
package com.galveno.portal_chat.ui.settings.show;

import com.galveno.portal_chat.data.model.entity.AppInfo;

import java.util.List;

public interface SettingsShowContract {

    interface Presenter {
        void setView(AppView dashBoardView);

        void setAdapterView(AdapterView adapterView);

        void setAdapterModel(AdapterModel adapterModel);


        void showOrHideProgressBar(int isShow);

        void loadApps(String packageName, boolean fromSwipeRefresh);


        void updateIsShow(int appId, boolean isShow);

        void updateAllIsShow(boolean isShow);

        boolean checkAllSwitch(List<AppInfo> appInfoDatas);

        /**
         * A true isDrag makes the activity skip the bulk update that its all-apps switch listener
         * would otherwise start.
         */
        void setAllSwitch(boolean isChecked, boolean isDrag);

        /**
         * When isClick is true, isCheckedDrawView is written to all apps before the load.
         */
        void updateAndLoadList(boolean isClick, boolean isCheckedDrawView, String packageName, boolean
                fromSwipeReFresh);
    }

    interface AppView {

        void showOrHideProgressBar(int isShow);

        void setAllSwitch(boolean isChecked, boolean isDrag);

        void disableRefresh();

    }

    interface AdapterView {
        void notifyDataSetChanged();

    }

    interface AdapterModel {
        void addAll(List<AppInfo> appInfoDatas);
    }

}
