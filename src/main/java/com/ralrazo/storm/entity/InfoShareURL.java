package com.ralrazo.storm.entity;

/**
 * Android客户端Share接口返回url对象vo
 *
 */
public class InfoShareURL {

	/**
	 * URL
	 */
	public String url;

	/**
	 * 状态
	 */
	public int code;



}
