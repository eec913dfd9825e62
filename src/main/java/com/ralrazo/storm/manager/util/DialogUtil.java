package com.ralrazo.storm.manager.util;

/**
 * Dialog工具类
 */
public class DialogUtil {

}
