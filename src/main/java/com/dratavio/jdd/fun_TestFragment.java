/*
 * Builds an ImageView for the app entry at the position passed to create. Glide loads the entry's
 * image URL into it, and a tap opens the entry's link through an ACTION_VIEW intent.
 */
package com.dratavio.jdd;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.HashMap;

/**
 * One promoted app's image in the home screen pager; a tap opens the app's link.
 */
public class fun_TestFragment extends Fragment {

	private static final String KEY_POSITION = "position";

	/**
	 * The position travels in the arguments, so it survives re-creation of the fragment; a
	 * fragment made any other way has null arguments, and onCreateView then fails.
	 */
	public static fun_TestFragment create(int position) {
		fun_TestFragment fragment = new fun_TestFragment();
		Bundle args = new Bundle();
		args.putInt(KEY_POSITION, position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The position must index DataBinder's current list; an index outside it throws here.
		final HashMap<String, String> app = DataBinder.getApps().get(getArguments().getInt(KEY_POSITION));
		ImageView image = new ImageView(getActivity());
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Passing the fragment ties the load to the fragment's lifecycle.
		Glide.with(this).load(app.get("image")).into(image);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.get("link"))));
			}
		});
		return image;
	}
}
