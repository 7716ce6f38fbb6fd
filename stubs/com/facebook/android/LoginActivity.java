/*
 * Stand-in for the Facebook sign-in screen that the SDK starts from authorize: Facebook's servers
 * can't be had here. Sign in gives a new token and its lifetime in the result, Cancel gives
 * RESULT_CANCELED.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.UUID;

public class LoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		Button signIn = new Button(this);
		signIn.setId(android.R.id.button1);
		signIn.setText("Sign in");
		signIn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_OK, new Intent()
						.putExtra("access_token", getIntent().getStringExtra("client_id") + "|" + UUID.randomUUID())
						.putExtra("expires_in", String.valueOf(Facebook.TOKEN_LIFETIME / 1000)));
				finish();
			}
		});
		layout.addView(signIn);

		Button cancel = new Button(this);
		cancel.setId(android.R.id.button2);
		cancel.setText("Cancel");
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		layout.addView(cancel);
		setContentView(layout);
	}
}
