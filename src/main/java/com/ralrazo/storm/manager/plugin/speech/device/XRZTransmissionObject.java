/*
 * Holds the name, id and type code behind one clickable link.
 */
package com.ralrazo.storm.manager.plugin.speech.device;

/**
 * xrz 类型数据 构建表情+超链接URI数据传送模型
 */
public class XRZTransmissionObject {
	public  String name;
	public  String id;
	public  int type;	
}
