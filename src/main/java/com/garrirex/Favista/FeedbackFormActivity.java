/*
 * Collects a name, mobile number, e-mail and feedback text and, on Submit, hands them to whichever
 * mail app the user picks from a chooser. Rate opens the app's store listing. Only the feedback
 * field is required: the other three are sent as typed after trimming, even when blank.
 */
package com.garrirex.Favista;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.elberel.favista.R;

/**
 * Feedback form. Submit sends the filled form by e-mail through a chooser; Rate opens the app's
 * store page.
 */
public class FeedbackFormActivity extends Activity {
	/**
	 * Bound in onCreate and read only when Submit is tapped, so the e-mail carries the text as it
	 * stands at that moment.
	 */
	private EditText txtName, txtMobile, txtEmail, txtFeedback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);

		txtName = (EditText) findViewById(R.id.txt_name);
		txtMobile = (EditText) findViewById(R.id.txt_mobile);
		txtEmail = (EditText) findViewById(R.id.txt_email);
		txtFeedback = (EditText) findViewById(R.id.txt_feedback);

		findViewById(R.id.btnsubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String feedback = txtFeedback.getText().toString().trim();
				// A blank or whitespace-only entry stops here with a toast, and nothing is sent.
				if (feedback.length() == 0) {
					Toast.makeText(FeedbackFormActivity.this, "Please enter your feedback.",
							Toast.LENGTH_SHORT).show();
					return;
				}
				Intent i = new Intent(Intent.ACTION_SEND);
				// The message/rfc822 type limits the chooser to apps that handle e-mail.
				i.setType("message/rfc822");
				i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " Feedback");
				// The body is three labelled lines, a blank line, then the feedback, for example
				// "Name: A\nMobile: \nE-mail: \n\nGood app" when only the name and feedback were
				// filled in.
				i.putExtra(Intent.EXTRA_TEXT, "Name: " + txtName.getText().toString().trim()
						+ "\nMobile: " + txtMobile.getText().toString().trim()
						+ "\nE-mail: " + txtEmail.getText().toString().trim()
						+ "\n\n" + feedback);
				// If no app can take the send intent, the catch turns the
				// ActivityNotFoundException into a toast so the screen stays open.
				try {
					startActivity(Intent.createChooser(i, "Send mail..."));
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(FeedbackFormActivity.this, "There are no email clients installed.",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		findViewById(R.id.btnrate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=com.elberel.favista")));
			}
		});
	}
}
