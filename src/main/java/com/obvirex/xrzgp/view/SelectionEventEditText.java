/*
 * An EditText that logs every selection or cursor move and passes the new start and end offsets to
 * an optional delegate.
 */
package com.obvirex.xrzgp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.ralrazo.storm.manager.util.LogUtil;

public class SelectionEventEditText extends EditText {
	private SelectionEventDelegate delegate;

	public SelectionEventEditText(Context context) {
		super(context);
	}

	public SelectionEventEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public SelectionEventEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public interface SelectionEventDelegate {
		void onSelectionChanged(int selStart, int selEnd);
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		// The base class runs first, so the view's own selection handling is done before the
		// delegate is told.
		super.onSelectionChanged(selStart, selEnd);
		LogUtil.d("debug", "onSelectionChanged selStart = " + selStart);
		if (delegate != null) {
			delegate.onSelectionChanged(selStart, selEnd);
		}
	}

	public SelectionEventDelegate getDelegate() {
		return delegate;
	}

	public void setDelegate(SelectionEventDelegate delegate) {
		this.delegate = delegate;
	}

}
