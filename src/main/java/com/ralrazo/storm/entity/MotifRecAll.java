/*
 * Holds a result code, a time string and a list of topic info entries, all in public fields.
 */
package com.ralrazo.storm.entity;

import java.util.ArrayList;

public class MotifRecAll {
	public int code;
	
	public String time;
	
	public ArrayList<MotifInfo.Infos> infos;
}
