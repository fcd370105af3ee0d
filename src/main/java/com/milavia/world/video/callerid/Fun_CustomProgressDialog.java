/*
 * Dialog that shows a colour-cycling Fun_MaterialProgressBar. show builds a second dialog with the
 * ProgressDialog style, keeps it in the field dialog and shows it; dismiss closes that kept
 * instance.
 */
package com.milavia.world.video.callerid;

import android.app.Dialog;
import android.content.Context;

public class Fun_CustomProgressDialog extends Dialog{
	Fun_CustomProgressDialog dialog;
	Fun_MaterialProgressBar progress1;
	
	Context mContext;
	
	/**
	 * Only this constructor sets mContext, so show needs an instance made here.
	 */
	public Fun_CustomProgressDialog(Context context) {
		super(context);
		mContext=context;
		
	}
	public Fun_CustomProgressDialog(Context context, int theme) {
		super(context, theme);
		
	}


	public Fun_CustomProgressDialog show(CharSequence title) {
        dialog = new Fun_CustomProgressDialog(mContext,R.style.ProgressDialog);
        dialog.setContentView(R.layout.fun_view_material_progress);
        progress1=(Fun_MaterialProgressBar)dialog.findViewById(R.id.fun_progress1);
        progress1.setColorSchemeResources(R.color.red, R.color.green, R.color.blue, R.color.orange);
        dialog.setCancelable(true);
        if(dialog!=null)
        dialog.show();
        
        return dialog; 
    }

    /**
     * Returns null if show has not been called yet.
     */
    public Fun_CustomProgressDialog dismiss(CharSequence title) {
    	if(dialog!=null)
    	{ dialog.dismiss();}
        return dialog; 
        
    }                  
}
