/*
 * Fragment activity that adds nothing beyond its base class's onCreate and sets no layout of its
 * own.
 */
package com.obvirex.xrzgp.activity.login;

import android.os.Bundle;

import com.obvirex.xrzgp.ZCXrzBaseFragmentActivity;

public class LoginNoticeFragmentActivity extends ZCXrzBaseFragmentActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
}
