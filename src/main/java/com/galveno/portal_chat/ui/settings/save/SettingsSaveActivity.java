/*
 * Screen that lists apps with a per-app save switch plus one switch for all apps, backed by
 * SettingsSavePresenter and SettingsSaveAdapter. The presenter loads the list from the repository
 * on start and on swipe-to-refresh, and reports back through setAllSwitch and disableRefresh.
 * Toggling the all switch by hand writes the value to every app and reloads. When the all switch
 * is changed only to mirror a single row's toggle, isNotDrag makes its listener skip that bulk
 * write.
 */
package com.galveno.portal_chat.ui.settings.save;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.galveno.portal_chat.Injection;
import com.galveno.portal_chat.R;

public class SettingsSaveActivity extends AppCompatActivity implements SettingsSaveAdapter.OnAdapterListener, SettingsSaveContract.AppView {

    private RecyclerView recyclerView;
    private SettingsSaveAdapter settingsSaveAdapter;
    private Toolbar toolbar;
    private SettingsSaveContract.Presenter presenter;
    /**
     * Set just before a programmatic setChecked that comes from a row toggle; the all-switch
     * listener reads it once, skips the bulk update, and clears it.
     */
    private boolean isNotDrag;
    private SwipeRefreshLayout swipeRefreshLayout;

    Switch allAppsSwitch;
    /**
     * Last known state of the all switch, passed as isSave on every reload.
     */
    boolean isCheckedSwitch = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_save);

        // The presenter exists before the adapter, which registers itself with it in its own
        // constructor.
        presenter = new SettingsSavePresenter(Injection.provideTasksRepository(this));
        presenter.setView(this);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.settings_save));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        recyclerView = findViewById(R.id.app_recyclerview);
        settingsSaveAdapter = new SettingsSaveAdapter(this, presenter, this);
        recyclerView.setAdapter(settingsSaveAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Initial load: no bulk write, refresh flag true.
        presenter.updateAndLoadList(false, isCheckedSwitch, getPackageName(), true);

        allAppsSwitch = findViewById(R.id.all_switch);
        allAppsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                isCheckedSwitch = isChecked;
                if (!isNotDrag) {
                    presenter.updateAndLoadList(true, isCheckedSwitch, getPackageName(), false);
                }
                isNotDrag = false;
            }
        });

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.updateAndLoadList(false, isCheckedSwitch, getPackageName(), true);
            }
        });
    }

    @Override
    public void onClickSwitch(int position, boolean isChecked) {
        // Row toggles reach the adapter through the activity, the listener the view holders were
        // given.
        settingsSaveAdapter.onClickSwitch(position, isChecked);
    }

    @Override
    public void showOrHideProgressBar(int visibility) {

    }

    @Override
    public void setAllSwitch(boolean checkAllSwitch, boolean isDragSwitch) {
        // setChecked with an unchanged value fires no listener, so the flag is set only when a
        // change will run the listener that clears it.
        if (isCheckedSwitch != checkAllSwitch) {
            if (isDragSwitch) {
                isNotDrag = true;
            }
            // When isDragSwitch is false, the listener sees isNotDrag false and writes the value
            // to all apps, then reloads.
            allAppsSwitch.setChecked(checkAllSwitch);
        }
    }

    @Override
    public void disableRefresh() {
        // Stops the swipe spinner after any load, including one that returned no apps.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
