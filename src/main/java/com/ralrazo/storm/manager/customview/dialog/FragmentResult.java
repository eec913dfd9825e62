package com.ralrazo.storm.manager.customview.dialog;

/**
 * 接收 Fragment 返回的结果（界面实现）。
 */
public interface FragmentResult {

    /**
     * @return true 表示已处理
     */
    boolean onFragmentResult(int requestCode, int resultCode, Object data);
}
