/*
 * Base for entity beans. It gives a reflective toString that lists each field declared on the
 * runtime class as name:value, and a helper that turns a decimal string into a whole percentage.
 */
package com.ralrazo.storm.entity;

import java.lang.reflect.Field;

public class BaseBean {
	/**
	 * Multiplies by 100 and truncates toward zero, so "0.1234" gives "12". Unparsable or null
	 * input gives "0".
	 */
	protected String getRates(String value){
		int rateV=0;
		try{
			rateV=(int) (Double.parseDouble(value)*100);
		}catch(Exception e){
		}
		return String.valueOf(rateV);
	}
	//用此方法用变量名获取变量的值 b.toString(); 
	public String toString(){
		// getDeclaredFields covers only the runtime class itself, so fields inherited from
		// superclasses are left out of the output.
		Field[] fields = this.getClass().getDeclaredFields(); 
		StringBuffer sbuff = new StringBuffer();
		for(Field f : fields){ 
		f.setAccessible(true); //设置些属性是可以访问的 
		Object val = null; 
		
		try{ 
		val = f.get(this);                    
		sbuff.append(f.getName()+":"+val+" | ");
		}catch(IllegalAccessException e){ 
		e.printStackTrace(); 
		}catch (IllegalArgumentException e){ 
		e.printStackTrace(); 
		}
		}
		sbuff.append("\n");
		return sbuff.toString(); 
	}
}
