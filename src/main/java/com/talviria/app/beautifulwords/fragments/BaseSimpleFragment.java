/*
 * Base for settings pages. onAttach remembers the host, and getMyActivity prefers the live
 * getActivity result, falling back to that remembered host once detached.
 */
package com.talviria.app.beautifulwords.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** 各设置页的基类：记住所在的界面，页面暂时离开界面时 getMyActivity 仍有可用的界面。 */
public class BaseSimpleFragment extends Fragment {
	private FragmentActivity myActivity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Assumes every host is a FragmentActivity; any other Context makes this cast throw.
		myActivity = (FragmentActivity) context;
	}

	public FragmentActivity getMyActivity() {
		FragmentActivity activity = getActivity();
		return activity != null ? activity : myActivity;
	}
}
