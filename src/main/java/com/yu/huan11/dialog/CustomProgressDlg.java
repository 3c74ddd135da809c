/*
 * Modal loading dialog whose only content is an image view animated by a CircularProgressDrawable
 * in the theme_n color, created and started in onCreate. Touches outside never cancel it, and the
 * back key cancels it only when the constructor's cancel flag is true.
 */
package com.yu.huan11.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.yu.huan11.R;

public class CustomProgressDlg extends Dialog {
	Context context;

	public CustomProgressDlg(Context context, int theme, boolean cancel) {
		super(context, theme);
		this.context = context;
		this.cancel = cancel;
	}

	ImageView progress_dialog;
	CircularProgressDrawable circularProgressDrawable;
	private boolean cancel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_progress);
		setCanceledOnTouchOutside(false);
		setCancelable(cancel);
		progress_dialog = (ImageView) findViewById(R.id.progress_dialog);
		circularProgressDrawable = new CircularProgressDrawable(context.getResources().getColor(R.color.theme_n), 5);

		progress_dialog.setImageDrawable(circularProgressDrawable);
		circularProgressDrawable.start();
	}


}
