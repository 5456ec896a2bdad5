package com.torvano.edit.foto.view.operation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.torvano.edit.foto.R;

/**
 * A page of text; its button (android:onClick="close" in the layout) closes it.
 */
public class HelpScreenActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
	}

	public void close(View v) {
		finish();
	}
}
