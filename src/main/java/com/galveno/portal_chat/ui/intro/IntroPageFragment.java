/*
 * Shows one intro page, with an image, title and description taken from an IntroInfo passed in as
 * a serialized argument. newInstance stores the IntroInfo in the arguments, onCreate reads it back
 * and sets up Glide, and onViewCreated fills the views from it.
 */
package com.galveno.portal_chat.ui.intro;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.galveno.portal_chat.R;
import com.galveno.portal_chat.ui.intro.dto.IntroInfo;

public class IntroPageFragment extends Fragment {

    private static final String ARG_PARAM = "intro_page_param";
    private TextView titleTextView;
    private TextView contentTextView;
    private IntroInfo introInfo;
    private RequestManager requestManager;
    private ImageView IntroImageView;

    /**
     * Passing data through arguments rather than fields lets the framework restore it when it
     * recreates the fragment.
     */
    public static IntroPageFragment newInstance(IntroInfo introInfo) {
        IntroPageFragment fragment = new IntroPageFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM, introInfo);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Left empty and public because the framework recreates fragments through this no-argument
     * constructor.
     */
    public IntroPageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            introInfo = (IntroInfo) getArguments().getSerializable(ARG_PARAM);
        }

        // With no IntroInfo or an empty title, the fragment manager's back stack is popped.
        if (introInfo == null || TextUtils.isEmpty(introInfo.getTitle())) {
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack();
            }
        }
        // Glide is tied to this fragment so its requests follow the fragment's lifecycle.
        requestManager = Glide.with(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_intro_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        IntroImageView = (ImageView) view.findViewById(R.id.intro_image);
        // Glide receives the already-loaded drawable for the resource id, not the id itself.
        requestManager.load(getResources().getDrawable(introInfo.getResId())).into(IntroImageView);

        titleTextView = (TextView) view.findViewById(R.id.intro_title);
        titleTextView.setText(introInfo.getTitle());

        contentTextView = (TextView) view.findViewById(R.id.intro_content);
        contentTextView.setText(introInfo.getDescription());
    }
}
