package com.galveno.buzz;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.galveno.buzz.comic.ComicDetailFragment;
import com.galveno.buzz.util.ActivityExt;

/**
 * A web page over the whole screen: a webtoon (WHERE 0) or a game (WHERE 1) at URL, shown by
 * ComicDetailFragment. The fragment hosted may take the back key first.
 */
public class FullscreenActivity extends AppCompatActivity {

    public interface BackPressed {
        boolean fragmentBackPressed();
    }

    private BackPressed listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        if (savedInstanceState == null) {
            ActivityExt.addFragmentToActivity(getSupportFragmentManager(),
                    ComicDetailFragment.newInstance(getIntent().getIntExtra("STATUS_BAR", -1),
                            getIntent().getIntExtra("THEME", -1), getIntent().getStringExtra("URL")),
                    R.id.fullscreen_container, false);
        }
    }

    public void setOnListener(BackPressed listener) {
        this.listener = listener;
    }

    public void detachListener() {
        listener = null;
    }

    @Override
    public void onBackPressed() {
        if (listener == null || !listener.fragmentBackPressed()) {
            super.onBackPressed();
        }
    }
}
