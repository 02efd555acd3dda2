/*
 * Shows centred text for one section: newInstance stores the index in the arguments, and onCreate
 * reads it into a PageViewModel scoped to this fragment. The TextView built in onCreateView
 * observes that view model's text.
 */
package com.alvenor.chartmaking.ui.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

/**
 * 占位页：只显示本页的文字。
 */
public class PlaceholderFragment extends Fragment {
    private static final String ARG_SECTION_NUMBER = "section_number";

    private PageViewModel pageViewModel;

    public static PlaceholderFragment newInstance(int index) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageViewModel = ViewModelProviders.of(this).get(PageViewModel.class);
        // Used only when there are no arguments; a bundle without the key yields 0 from getInt.
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        // Observing with the view's lifecycle owner drops the observer when the view is destroyed,
        // so a rebuilt view leaves no stale one.
        pageViewModel.getText().observe(getViewLifecycleOwner(), textView::setText);
        return textView;
    }
}
