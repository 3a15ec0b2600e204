package com.ans.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A {@link BaseFragment} whose layout is inflated and bound only when the page is first shown:
 * until then its view is an empty frame, so a page the user never opens costs no inflation.
 * bindView runs before the first {@link #onVisibleResume()}.
 */
public abstract class BaseLazyFragment extends BaseFragment {
    private FrameLayout frame;
    private boolean bound;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        frame = new FrameLayout(inflater.getContext());
        bound = false;
        return frame;
    }

    @Override
    void beforeVisibleResume() {
        if (!bound) {
            bound = true;
            View view = LayoutInflater.from(frame.getContext()).inflate(getLayoutId(), frame, false);
            frame.addView(view);
            bindView(view);
        }
    }
}
