/*
 * Holds the message and status code of a failed API request, read through two accessors.
 */
package com.jc.android.base.data.net.utils;

/**
 * 接口请求失败时自定义错误结构
 */
public class APIError {

	private String message;
	private int statusCode;

	public int status() {
		return statusCode;
	}

	public String message() {
		return message;
	}
}
