/*
 * Fills an editable field with a preset message followed by the store link. Tweet opens Twitter's
 * web intent with whatever text the field holds at that moment and closes the screen; Cancel only
 * closes it.
 */
package com.garrirex.Favista;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.elberel.favista.R;

/**
 * A tweet to edit. Tweet opens Twitter's tweet page with the message; Cancel closes.
 */
public class TwitterDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tweeterpost);

		final EditText message = (EditText) findViewById(R.id.txt_msg);
		message.setText(getString(R.string.twitter_content)
				+ " https://play.google.com/store/apps/details?id=com.elberel.favista");

		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uri.encode escapes spaces, "&" and the link's own characters, so the whole
				// message stays inside the text parameter instead of splitting the query.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text="
						+ Uri.encode(message.getText().toString()))));
				// The screen finishes right after the hand-off, so coming back from the browser
				// lands on the screen below it.
				finish();
			}
		});

		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
