/*
 * Plain holder with public fields; ListRequestHelper reads data.list from it.
 */
package com.qualanex.toolslibrary.net.basbean;

// 接口返回的外层
public class BaseResultBean<T> {
    public int code;
    public String msg;
    public T data;
}
