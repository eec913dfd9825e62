/*
 * Shows or hides the soft keyboard through InputMethodManager.
 */
package com.ralrazo.storm.manager.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ImeUtils {
    
    public static void controlSoftInputFrame(Context context, View view, boolean doOpen) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (doOpen) {
            // Toggling flips the current state, so it hides a keyboard already shown; view is not
            // read on this path.
            imm.toggleSoftInput(0, 0);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        
    }
    

}
