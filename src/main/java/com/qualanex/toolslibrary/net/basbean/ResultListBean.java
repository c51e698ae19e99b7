/*
 * Holds one page's items. list may be null, which ListRequestHelper treats as an empty last page.
 */
package com.qualanex.toolslibrary.net.basbean;

import java.util.List;

// 一页的列表
public class ResultListBean<T> {
    public List<T> list;
}
