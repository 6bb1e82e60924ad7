/*
 * Declares how the intro screen's parts talk to each other: the activity acts as IntroView,
 * IntroPresenter holds the flow, and the pager adapter serves as both IntroPagerView and
 * IntroPagerModel. The presenter drives screens and page data only through these interfaces.
 */
package com.galveno.portal_chat.ui.intro;

import android.content.Intent;
import android.content.res.Resources;

import com.galveno.portal_chat.ui.intro.dto.IntroInfo;

import java.util.ArrayList;

public interface IntroContract {

    interface IntroView {
        boolean isNotiCatchServiceEnabled();

        void dismissPermissionDialog();

        void goNotiSettings();

        void goOverlayActivity(int introNum);

        void goBatterySettings();

        void onFinish(int resultCode);

        void goActivity(Intent intent, int request_code);

        void setCurrentItem(int item);
    }

    interface Presenter {
        void onCreate();

        void onClickNextBtn(int currentItem);

        void onActivityResult(int requestCode);

        boolean isCheckedProtectedApp();

        void onPageSelected(int position);

        void setPagerAdapterView(IntroPagerView adapterView);

        void setPagerAdapterModel(IntroPagerModel adapterModel);

        /**
         * Called from a background thread by the activity's loader task; its result comes back
         * through onPostExecute on the main thread.
         */
        ArrayList<IntroInfo> loadIntroInfoList(Resources resources);

        void onPostExecute(ArrayList<IntroInfo> introInfoList);
    }

    interface IntroPagerView {
        void notifyDataSetChanged();
    }

    interface IntroPagerModel {
        int getCount();

        void addItems(ArrayList<IntroInfo> introInfoList);
    }
}
