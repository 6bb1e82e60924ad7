/*
 * Shows one media item (image, GIF or video) as a one-segment story page, with a timed status bar,
 * tap controls and download and share buttons. The creation arguments carry the MediaData.
 * onViewCreated builds a StatusPresenter and hands it this fragment as its FragmentView, and the
 * view methods below are the hooks that presenter is given. Story bar events stop the video and
 * pass navigation to the host activity's Callback. Downloads run in the nested DownLoadTask, which
 * writes into a fixed folder on external storage, reports progress through the presenter and
 * returns the folder to a DownloadCallback.
 */
package com.galveno.buzz.youtube.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.galveno.buzz.R;
import com.galveno.buzz.data.media.MediaData;
import com.galveno.buzz.views.ProgressBarAnimation;
import com.galveno.buzz.views.StoryStatusView;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

public class PlaceholderFragment extends Fragment implements StoryStatusView.UserInteractionListener, StatusContract.FragmentView {
    private static final String IS_PREV = "IS_PREV";
    /**
     * Key under which the serialized MediaData item is stored in the fragment arguments.
     */
    private static final String EXTRA_POSITION = "GIF_DATAS";
    private static final String CURRENT_TAB_POSTIION = "CURRENT_TAB_POSITION";
    private StatusPresenter mPresenter;
    private MediaData mediaData;
    private ImageView image;
    private StoryStatusView storyStatusView;
    private VideoView videoView;
    private Callback mCallback;
    /**
     * Stays null unless the arguments carried IS_PREV, which only the three-argument factory
     * stores, and only when its data is null.
     */
    private Boolean isPrev = null;
    private LinearLayout mShareContainer;
    private ProgressBar mProgress;
    private int currentTabPosition;
    /**
     * Download in flight: set by onTaskStart and cleared on the UI thread in downDone.
     */
    private DownLoadTask mTask;


    /**
     * With null data no arguments are set, so onCreate leaves mediaData null and onViewCreated
     * wires none of the controls.
     */
    public static PlaceholderFragment newInstance(MediaData data) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        if (data != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXTRA_POSITION, data);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Stores either the item or, when data is null, the prev flag, never both; the tab position is
     * stored in every case.
     */
    public static PlaceholderFragment newInstance(MediaData data, Boolean prev, int currentTabPosition) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle bundle = new Bundle();

        if (data == null) {
            bundle.putSerializable(IS_PREV, prev);
        } else {
            bundle.putSerializable(EXTRA_POSITION, data);
        }
        bundle.putInt(CURRENT_TAB_POSTIION, currentTabPosition);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            try {
                mediaData = (MediaData) getArguments().getSerializable(EXTRA_POSITION);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (getArguments().getSerializable(IS_PREV) != null) {
                isPrev = (Boolean) getArguments().getSerializable(IS_PREV);
            }
            currentTabPosition = getArguments().getInt(CURRENT_TAB_POSTIION);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_place_holder, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = new StatusPresenter(getContext(), this);
        mProgress = (ProgressBar) view.findViewById(R.id.progress);
        ProgressBar progress = (ProgressBar) view.findViewById(R.id.loading_progress);
        if (mediaData != null) {
            progress.setVisibility(View.GONE);
            mPresenter.init(mediaData);
            ImageView down = (ImageView) view.findViewById(R.id.down);
            ImageView share = (ImageView) view.findViewById(R.id.share);
            image = (ImageView) view.findViewById(R.id.image);
            storyStatusView = (StoryStatusView) view.findViewById(R.id.storiesStatus);
            videoView = (VideoView) view.findViewById(R.id.video_view);
            mShareContainer = (LinearLayout) view.findViewById(R.id.share_contianer);
            // Restarting the player on completion loops the video for as long as the page shows
            // it.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaplayer) {
                    mediaplayer.start();
                }
            });
            // A single segment lasting 4000 ms.
            storyStatusView.setStoriesCount(1);
            storyStatusView.setStoryDuration(4000L);
            storyStatusView.setUserInteractionListener(this);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    storyStatusView.skip();
                }
            });
            down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    storyStatusView.pause();
                    // Both callbacks are empty, so a plain download adds nothing here on success
                    // or failure beyond what the view hooks show.
                    mPresenter.downloadStart(new StatusContract.DownloadCallback() {
                        @Override
                        public void onSuccess(String downloadFolder) {

                        }

                        @Override
                        public void onFail() {

                        }
                    });

                }
            });

            //show share contents popup
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    storyStatusView.pause();

                    // An item that already has a local dir is shared at once with a null path;
                    // otherwise it is downloaded first and the folder passed to onSuccess is
                    // shared.
                    if (mediaData.dir != null) {
                        mPresenter.shareContent(null);

                    } else {
                        //start download
                        StatusContract.DownloadCallback callback = new StatusContract.DownloadCallback() {
                            @Override
                            public void onSuccess(String downloadFolder) {
                                mPresenter.shareContent(downloadFolder);
                            }

                            @Override
                            public void onFail() {
                            }

                        };
                        mPresenter.downloadStart(callback);
                    }
                }
            });
            view.findViewById(R.id.reverse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    storyStatusView.reverse();
                }
            });
            view.findViewById(R.id.skip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    storyStatusView.skip();
                }
            });
            // Returning true for every event consumes the whole gesture; only ACTION_DOWN toggles
            // pause, so moves and lifts change nothing.
            view.findViewById(R.id.actions).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            storyStatusView.togglePause();
                            return true;
                        }
                    }
                    return true;
                }
            });
            // Called last so every view and listener above is in place before content loads.
            mPresenter.loadContent();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (storyStatusView != null) {
                        storyStatusView.playStories();
                    }
                }
            }, 300);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (videoView != null) {
                        storyStatusView.pause();
                    }
                }
            }, 300);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Callback) {
            mCallback = (Callback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mCallback != null) {
            mCallback = null;
        }
    }

    @Override
    public void onNext() {
        stopVideo();
        storyStatusView.pause();
        if (mCallback != null) {
            mCallback.onNext();
        }
    }

    @Override
    public void loadImage(String url) {
        Glide.with(image.getContext()).asDrawable().load(Uri.fromFile(new File(url)))
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.centerCropTransform()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new CenterCrop())
                ).into(image);
    }

    @Override
    public void loadGif(String url) {
        Glide.with(image.getContext()).asGif().load(Uri.fromFile(new File(url)))
                .transition(DrawableTransitionOptions.withCrossFade())
                .apply(RequestOptions.centerCropTransform()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new CenterCrop())).into(image);
    }
    @Override
    public void loadVideo(String url) {
        MediaController mediaController = new MediaController(getContext());
        mediaController.setVisibility(View.GONE);
        videoView.setVideoPath(url);
        videoView.setMediaController(mediaController);
    }

    @Override
    public void switchImageOrVideoView(boolean isImage) {
        videoView.setVisibility(isImage ? View.GONE : View.VISIBLE);
        image.setVisibility(isImage ? View.VISIBLE : View.GONE);
    }

    @Override
    public void downDone() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTask = null;
                    Snackbar snackbar = Snackbar.make(mShareContainer, R.string.download_snackbar_str, Snackbar.LENGTH_SHORT);
                    View snackBarView = snackbar.getView();
                    int snackbarTextId = R.id.snackbar_text;
                    TextView textView = (TextView) snackBarView.findViewById(snackbarTextId);
                    textView.setTextColor(Color.WHITE);
                    snackbar.show();
                    mProgress.setProgress(0);
                    mProgress.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onPrev() {
        stopVideo();
        storyStatusView.pause();

        if (mCallback != null) {
            mCallback.onPrev();
        }
    }

    @Override
    public void onComplete() {
        stopVideo();
        storyStatusView.pause();
        if (mCallback != null) {
            mCallback.onNext();
        }

    }

    @Override
    public void onVideoPlay() {
        startVideo();
    }

    @Override
    public void onVideoPause() {
        pauseVideo();
    }

    @Override
    public void onViedoStop() {
        stopVideo();
    }

    /**
     * Acts only when the presenter reports a video, so image and GIF pages ignore the call.
     */
    public void pauseVideo() {
        if (mPresenter.isVideo()) {
            videoView.pause();
        }
    }

    /**
     * Pausing and seeking to 0 makes the next start replay from the beginning.
     */
    private void stopVideo() {
        if (mPresenter.isVideo()) {
            videoView.pause();
            videoView.seekTo(0);
        }
    }

    /**
     * The start is delayed by 200 ms on the looper of the thread that calls this.
     */
    private void startVideo() {
        if (mPresenter.isVideo()) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    videoView.start();
                }
            }, 200);
        }
    }

    /**
     * Landscape video fills the screen width and scales the height; portrait or square video fills
     * the height. For example, 1920x1080 on a 1080-wide screen gets height 1080*1080/1920 = 607
     * (integer division), and 720x1280 on a 1920-high screen gets width 1920*720/1280 = 1080.
     * Nothing changes when mp is null or the fragment has no activity.
     */
    private void setFitToFillAspectRatio(MediaPlayer mp, int videoWidth, int videoHeight) {
        if (mp != null && getActivity() != null) {
            Integer screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            Integer screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

            ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
            if (videoWidth > videoHeight) {
                layoutParams.width = screenWidth;
                layoutParams.height = screenWidth * videoHeight / videoWidth;
            } else {
                layoutParams.width = screenHeight * videoWidth / videoHeight;
                layoutParams.height = screenHeight;
            }
            videoView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void shareContents(final String downloadFolder) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getContext() != null) {
                        File f = new File(mediaData.dir == null ? downloadFolder : mediaData.dir);
                        File file = new File(f, mediaData.displayName);
                        if (getContext() != null) {
                            Uri fileUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", file);
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType(mediaData.mimeType);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                            startActivity(Intent.createChooser(shareIntent, getString(R.string.str_share_contents)));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    @Override
    public void setProgress(final int progress) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mProgress.getVisibility() == View.GONE) {
                        mProgress.setVisibility(View.VISIBLE);
                    }
                    if (progress != 0) {
                        ProgressBarAnimation anim = new ProgressBarAnimation(mProgress,
                                mProgress.getProgress(), progress);
                        anim.setDuration(500);
                        mProgress.setAnimation(anim);
                    } else {
                        mProgress.setProgress(0);
                    }
                }
            });
        }
    }

    @Override
    public void onTaskCancel() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mProgress.setProgress(0);
                    mProgress.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onTaskStart(StatusContract.DownloadCallback callback) {
        mTask = new DownLoadTask(mediaData, mPresenter, callback);
        mTask.execute();
    }

    /**
     * Of these methods, this fragment calls only onNext and onPrev.
     */
    public interface Callback {
        void onNext();
        void onPrev();
        void onComplete();
    }

    /**
     * As a static nested class it holds no reference to the fragment. It reads the fields it needs
     * from MediaData once, at construction.
     */
    public static class DownLoadTask extends AsyncTask<Integer, Integer, Integer> {
        private String mFilePath;
        private String mFilename;
        private StatusPresenter mPresenter;
        private int value;
        private String mUrl;
        private StatusContract.DownloadCallback mCallback;
        private String mExt;


        DownLoadTask(MediaData mediaData, StatusPresenter presenter, StatusContract.DownloadCallback callback) {
            this.mFilePath = mediaData.filePath;
            this.mFilename = mediaData.fileName;
            this.mPresenter = presenter;
            this.mUrl = mediaData.url;
            this.mExt = mediaData.ext;
            this.value = 0;
            this.mCallback = callback;
        }

        @Override
        protected void onPreExecute() {
            mPresenter.updateProgressValue(value);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            if (!isCancelled()) {
                mPresenter.updateProgressValue(values[0]);
            }
        }

        @Override
        protected void onCancelled() {
            mCallback.onFail();
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            FileInputStream in = null;
            DataInputStream inStream = null;
            FileOutputStream fos = null;
            DataOutputStream outStream = null;
            byte[] buffer;
            int length;
            String saveFilePath = null;

            try {
                // Data moves in 4 KB chunks.
                buffer = new byte[4096];

                File sdCard = new File(
                        Environment.getExternalStorageDirectory().toString() + "/Portal/Portal Images");
                saveFilePath = sdCard.getAbsolutePath();
                if (!sdCard.exists()) {
                    sdCard.mkdirs();
                }
                if (mUrl != null) {
                    // download the remote file, reporting progress when the size is known
                    URL u = new URL(mUrl);
                    // getContentLength returns -1 when the server does not report a size.
                    double length2 = u.openConnection().getContentLength();
                    inStream = new DataInputStream(u.openStream());
                    outStream = new DataOutputStream(
                            new FileOutputStream(saveFilePath + "/" + mFilename));
                    double total = 0;
                    double read2;

                    while ((read2 = inStream.read(buffer)) != -1) {
                        if (isCancelled()) {
                            inStream.close();
                        }
                        total += read2;
                        // Double arithmetic keeps large files from overflowing int; for example,
                        // 250000 bytes read of 1000000 gives 25.
                        int value = (int) ((total * 100.0) / length2);

                        // With an unknown (-1) or zero length the percentage means nothing, so
                        // none is published and the bar does not move.
                        if (length2 > 0) {
                            publishProgress(value);
                        }
                        outStream.write(buffer, 0, (int) read2);
                    }
                    inStream.close();
                    outStream.flush();
                    outStream.close();
                } else {
                    // copy the local file into the download folder
                    fos = new FileOutputStream(new File(saveFilePath, mFilename));
                    in = new FileInputStream(new File(mFilePath));
                    // Copies until read signals the end of the file.
                    while ((length = in.read(buffer)) > 0) {
                        fos.write(buffer, 0, length);
                    }
                    in.close();
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A cancelled task already reports failure through onCancelled, so onFail is
                // skipped here to avoid a second failure call.
                if (!isCancelled()) {
                    mCallback.onFail();
                }
                return null;
            } finally {
                // Closes whatever streams are still open on either path; errors while closing are
                // only logged.
                try {

                    if (fos != null) {
                        if (in != null) {
                            in.close();
                        }
                        fos.close();
                    }
                    if (inStream != null) {
                        inStream.close();
                        if (outStream != null) {
                            outStream.flush();
                            outStream.close();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Reached only when no exception was caught above, so onSuccess gets the folder
            // path once the copy has finished.
            mCallback.onSuccess(saveFilePath);
            // The result is always null; the outcome reaches the caller only through the callback.
            return null;
        }

    }
}
