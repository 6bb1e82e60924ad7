/*
 * Shows a list of apps, each with its own switch, plus one switch covering all apps, and hands
 * every change to a presenter built over the tasks repository. The presenter is created first
 * because the adapter's constructor registers itself with it as list view and model. The first
 * load is requested only after the adapter is attached. Row toggles go through the adapter back to
 * the presenter, which recomputes the all-apps state and pushes it here. The isNotDrag flag keeps
 * that pushed state from starting a bulk update.
 */
package com.galveno.portal_chat.ui.settings.show;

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

public class SettingsShowActivity extends AppCompatActivity implements SettingsShowAdapter
        .OnAdapterListener, SettingsShowContract.AppView {

    private SettingsShowContract.Presenter presenter;
    private RecyclerView recyclerView;
    private SettingsShowAdapter settingsShowAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Toolbar toolbar;

    /**
     * Last state of the all-apps switch, passed as the bulk value on every load request and
     * updated only by the switch listener.
     */
    boolean isCheckedSwitch = false;
    Switch allAppsSwitch;
    /**
     * Set when the all-apps switch is changed by code, so the listener skips one bulk update; the
     * listener then clears it again.
     */
    private boolean isNotDrag;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings_show);
        presenter = new SettingsShowPresenter(Injection.provideTasksRepository(this));
        presenter.setView(this);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.settings_block_notifications));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView = findViewById(R.id.app_recyclerview);
        settingsShowAdapter = new SettingsShowAdapter(this, presenter, this);
        recyclerView.setAdapter(settingsShowAdapter);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // Initial load with no bulk write. The last argument (true) is passed on as the suppress
        // flag of the setAllSwitch call made after loading, so the state set then does not start a
        // bulk update.
        presenter.updateAndLoadList(false, isCheckedSwitch, getPackageName(), true);
        allAppsSwitch = findViewById(R.id.all_switch);
        allAppsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isCheckedSwitch = b;
                // A user toggle writes the new value to all apps and reloads. A change made by
                // setAllSwitch with the flag set does neither.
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
                // Reloads without a bulk write. Passing true again suppresses the bulk update if
                // the reloaded list flips the all-apps switch.
                presenter.updateAndLoadList(false, isCheckedSwitch, getPackageName(), true);
            }
        });
    }

    @Override
    public void showOrHideProgressBar(int isShow) {
    }

    @Override
    public void setAllSwitch(boolean isChecked, boolean fromAdapter) {
        // Acts only on a real change. setChecked with the same value does not fire the listener,
        // so a flag set here would stay set and swallow the next user toggle. Example: switch
        // unchecked, adapter reports (true, true): the flag is set, the switch becomes checked,
        // and the listener skips the write.
        if (isCheckedSwitch != isChecked) {
            if (fromAdapter) {
                isNotDrag = true;
            }
            allAppsSwitch.setChecked(isChecked);
        }
    }

    @Override
    public void disableRefresh() {
        // The first load is requested before swipeRefreshLayout is assigned, so a callback can
        // arrive while it is still null.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onClickSwitch(final int position, final boolean isChecked) {
        // Passes a row toggle to the adapter, which owns the list and the position lookup.
        settingsShowAdapter.onClickSwitch(position, isChecked);
    }
}
