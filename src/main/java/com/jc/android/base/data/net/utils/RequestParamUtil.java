/*
 * Builds the string that CryptTool signs. It takes every value in the map, with null as an empty
 * string, sorts them in natural String order and joins them with no separator; keys are dropped.
 * Example: {b="2", a="10", c=null} gives the values "2", "10" and "", which sort to "", "10", "2",
 * so the result is "102".
 */
package com.jc.android.base.data.net.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class RequestParamUtil {
    public static String getParamString(Map<String, Object> paramMap) {
        ArrayList<String> paramTempList = new ArrayList<String>();
        StringBuffer paramBuffer = new StringBuffer();
        Set<String> keys = paramMap.keySet();
        for (String key : keys) {                                   // 将所有值放入list集合
            Object value = paramMap.get(key);                       // 无值的参数按空串签名
            paramTempList.add(value == null ? "" : value.toString());
        }
        Collections.sort(paramTempList);                            // 将参数值从小到大排序
        for (String value : paramTempList) {                        // 循环取出排好序的参数值拼成串
            paramBuffer.append(value);
        }
        return paramBuffer.toString();
    }
}
