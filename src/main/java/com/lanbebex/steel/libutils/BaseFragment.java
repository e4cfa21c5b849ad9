/*
 * Reports each fragment's visible span to MobclickAgent under its canonical class name, with
 * onResume starting the page and onPause ending it.
 */
package com.lanbebex.steel.libutils;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getCanonicalName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getCanonicalName());
    }
    /**
     * True when the fragment is detached, its activity is finishing, or it has no view, so late
     * async callbacks can test it before touching the UI.
     */
    protected boolean isFinished() {
        return getActivity() == null || getActivity().isFinishing() || getView() == null;
    }

}
