package com.ans.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the tab pages. The layout of {@link #getLayoutId()} becomes the fragment's view and is
 * handed to {@link #bindView(View)}. {@link #onVisibleResume()} runs whenever the page becomes
 * the one the user sees (resumed and the ViewPager's current page, i.e. user-visible hint set),
 * and {@link #onInvisiblePause()} when it stops being so (another tab selected or the activity
 * paused).
 */
public abstract class BaseFragment extends Fragment {
    private boolean resumed;
    private boolean visibleResumed;

    protected abstract int getLayoutId();

    protected abstract void bindView(View view);

    protected abstract String getLogTag();

    protected void onVisibleResume() {
    }

    protected void onInvisiblePause() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        bindView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        updateVisibility();
    }

    /**
     * FragmentPagerAdapter (BEHAVIOR_SET_USER_VISIBLE_HINT) calls this as pages are selected,
     * possibly before the fragment is resumed; the page counts as shown only once both hold.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility();
    }

    /**
     * Called just before {@link #onVisibleResume()} each time the page is shown.
     */
    void beforeVisibleResume() {
    }

    private void updateVisibility() {
        boolean visible = resumed && getUserVisibleHint();
        if (visible == visibleResumed) {
            return;
        }
        visibleResumed = visible;
        if (visible) {
            beforeVisibleResume();
            onVisibleResume();
        } else {
            onInvisiblePause();
        }
    }
}
