package com.garrirex.Favista;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.elberel.favista.R;

/**
 * Shows how to score a room. OK closes it, and the rooms screen then resumes without opening it
 * again.
 */
public class InstructionDialog extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.garrirex_instruction);

		findViewById(R.id.Ok_Btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Garrirex_Contents.isDontShow = false;
				finish();
			}
		});
	}
}
