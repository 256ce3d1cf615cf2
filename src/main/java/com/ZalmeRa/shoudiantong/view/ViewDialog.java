package com.ZalmeRa.shoudiantong.view;

import android.app.Dialog;

/**
 * 弹窗
 */
public class ViewDialog extends Dialog {

    /**
     * Passes a null context to the Dialog constructor.
     */
    protected ViewDialog(){
        super(null);
    }

}
