/*
 * Base for the main screen's pages. getMyActivity returns the attached activity, or, while
 * detached, the SlideMainActivity held in a static field shared by every subclass.
 */
package com.talviria.app.beautifulwords.fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.talviria.app.beautifulwords.SlideMainActivity;

/** 主界面各页的基类：记住主界面，页面暂时离开界面时 getMyActivity 仍有可用的界面。 */
public class BaseFragment extends Fragment {
	protected static SlideMainActivity slideMainActivity;

	public FragmentActivity getMyActivity() {
		FragmentActivity activity = getActivity();
		return activity != null ? activity : slideMainActivity;
	}
}
