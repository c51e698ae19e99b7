/*
 * Supplies the default refresh gate and leaves onRefreshBegin to subclasses.
 */
package com.qualanex.toolslibrary.library.refresh;

import android.view.View;

public abstract class PtrDefaultHandler implements PtrHandler {

    // 内容已在顶部(不能再向上滚)时才可刷新
    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }
}
