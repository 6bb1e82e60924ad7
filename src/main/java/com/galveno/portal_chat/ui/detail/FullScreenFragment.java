/*
 * Shows one picture full screen from a file path. newInstance stores the path in the arguments
 * bundle, onCreate reads it back, and onCreateView loads that file into the image view with Glide.
 */
package com.galveno.portal_chat.ui.detail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galveno.portal_chat.R;

import java.io.File;

public class FullScreenFragment extends Fragment {
    private String picturePath;

    private ImageView imageView;

    public FullScreenFragment() {}

    /**
     * The path lives in the arguments rather than a field, so it is still there when the system
     * recreates the fragment.
     */
    public static FullScreenFragment newInstance(String picturePath) {
        FullScreenFragment fragment = new FullScreenFragment();
        Bundle args = new Bundle();
        args.putString("picturePath", picturePath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            picturePath = getArguments().getString("picturePath");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_full_screen, container, false);
        imageView = view.findViewById(R.id.image_view);

        // A missing or empty path leaves the image view blank.
        if(!TextUtils.isEmpty(picturePath)) {
            Glide.with(this)
                    .load(new File(picturePath))
                    .into(imageView);
        }
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
