/*
 * Inflates getLayoutId() into rootView without attaching it to container, because the fragment
 * manager attaches the returned view itself. It stores the host activity as context and runs
 * processLogic before returning, so subclasses can look up views through rootView there.
 */
package com.qualanex.toolslibrary.base;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFmt extends Fragment {

    protected View rootView;
    protected Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(getLayoutId(), container, false);
        processLogic();
        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract void processLogic();

    // 重新加载数据
    public void reshData() {
    }
}
