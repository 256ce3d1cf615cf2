/*
 * A plain Dialog whose protected constructor limits creation to subclasses and this package.
 */
package com.ZalmeRa.shoudiantong.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 弹窗
 */
public class ViewDialog extends Dialog {

    protected ViewDialog(Context context){
        super(context);
    }

}
