/*
 * Subclasses name a layout and set themselves up in init. fetchData is a further abstract hook
 * that each subclass must implement.
 */
package com.example.educationalpower.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Inflates the subclass's layout, binds its views with ButterKnife and hands the view to init.
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(setLayoutId(), container, false);
        // Binding happens before init, so init can already use the bound fields.
        ButterKnife.bind(this, view);
        init(view, savedInstanceState);
        return view;
    }

    protected abstract int setLayoutId();

    protected abstract void init(View view, Bundle savedInstanceState);

    public abstract void fetchData();
}
