/*
 * Shows a YouTube video in a dialog with no title bar. newInstance stores the video id in the
 * arguments, and onCreate reads it back. onViewCreated puts a YouTube player fragment into the
 * dialog's container and starts its initialization with the key from DeveloperKey.getApiKey().
 * When initialization succeeds, the player goes full screen and, unless it was restored, cues and
 * plays the stored video; on failure the dialog closes with a toast. Leaving full screen pins the
 * host activity to portrait.
 */
package com.galveno.buzz.youtube.dialog;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.galveno.buzz.DeveloperKey;
import com.galveno.buzz.R;

public class DialogYoutubeViewFragment extends DialogFragment implements YouTubePlayer.OnInitializedListener,
        YouTubePlayer.OnFullscreenListener {

    private static final String VIDEO_ID = "VIDEO_ID";
    public static final String TAG = DialogYoutubeViewFragment.class.getSimpleName();
    private YouTubePlayer player;
    private String videoId;
    Context context;
    FrameLayout frameLayout=null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null) {
            videoId = getArguments().getString(VIDEO_ID);
        }
    }

    public static DialogYoutubeViewFragment newInstance(String videoId) {
        Bundle args = new Bundle();
        DialogYoutubeViewFragment fragment = new DialogYoutubeViewFragment();
        args.putString(VIDEO_ID, videoId);
        fragment.setArguments(args);
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE,0);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(getContext()!=null){
            // Kept for the toast in onInitializationFailure, which runs from the player callback
            // rather than from the view lifecycle.
            context=getContext();
        }
        return inflater.inflate(R.layout.dialog_youtube_layout, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getYoutubeView();
    }


    /**
     * Must run after the layout is inflated, because the player fragment is swapped into
     * R.id.container, which lives in that layout.
     */
    public void getYoutubeView(){
        YouTubePlayerSupportFragment youTubePlayerSupportFragment = YouTubePlayerSupportFragment.newInstance();
        // With an empty key nothing is added: the stack trace is printed and the dialog stays open
        // with an empty container.
        if(!DeveloperKey.getApiKey().isEmpty()){
            youTubePlayerSupportFragment.initialize(DeveloperKey.getApiKey(), this);
            getChildFragmentManager().beginTransaction().replace(R.id.container,youTubePlayerSupportFragment).commit();
        }else{
            try {
                throw new Exception("Youtube Api key is empty, \"DeveloperKey.setYoutubeApiKey()\"");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
        player = youTubePlayer;
        player.setOnFullscreenListener(this);
        player.setFullscreen(true);
        Log.i("YoutubeFragment", "onInitializationSucces" + b);
        // The flag is wasRestored; a restored player keeps its own video and position, so cueing
        // and playing happen only on a fresh start.
        if (!b) {
            player.cueVideo(videoId);
            player.play();
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        dismiss();
        Toast.makeText(context,"load Fail",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFullscreen(boolean b) {
        // Only the exit from full screen is handled; entering it leaves the orientation alone.
        if(!b){
            if(getActivity()!=null) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

}
