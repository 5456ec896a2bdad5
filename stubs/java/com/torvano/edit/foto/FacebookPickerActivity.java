/*
 * Stand-in for Facebook's sign-in and photo album picker, which are not rebuilt: the user types a
 * photo's address, and OK answers RESULT_OK with it in the extra "bitmap"; back answers
 * RESULT_CANCELED.
 */
package com.torvano.edit.foto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class FacebookPickerActivity extends Activity implements View.OnClickListener {

	private EditText address;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		address = new EditText(this);
		address.setHint("Photo address");
		Button ok = new Button(this);
		ok.setText("OK");
		ok.setOnClickListener(this);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(address);
		layout.addView(ok);
		setContentView(layout);
	}

	@Override
	public void onClick(View v) {
		setResult(RESULT_OK, new Intent().putExtra("bitmap", address.getText().toString()));
		finish();
	}
}
