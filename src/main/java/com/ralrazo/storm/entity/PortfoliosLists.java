/*
 * PortfoliosLists is a response with a code, a list of Portfolios and a system time string. Each
 * Portfolios keeps its fields public and holds the optional and new markers as strings, not
 * booleans.
 */
package com.ralrazo.storm.entity;

import java.util.ArrayList;

public class PortfoliosLists {

	public int code;
	public ArrayList<Portfolios> portfolios;
	public String systime;
	
	public static class Portfolios{
		//组合ID
		public int id;
		//组合名称
		public String motifName;
		//组合简介
		public String name;
		public int personalNum;
		//预期一年回报率
		public Double forcastPercent;
		//标记是否已存在
		public String isOptional;
		//标记组合是否新发布
		public String isNew;
		
		
		public Portfolios(){}

		

		/**
		 * Every field is set from its argument, and forcastPercent may be null because it is
		 * boxed.
		 */
		public Portfolios(int id, String motifName, String name,int personalNum, Double forcastPercent,
				String isOptional,String isNew) {
			super();
			this.id = id;
			this.motifName = motifName;
			this.name = name;
			this.personalNum = personalNum;
			this.forcastPercent = forcastPercent;
			this.isOptional = isOptional;
			this.isNew = isNew;
			
		}
		
		
	}
	
	
}
