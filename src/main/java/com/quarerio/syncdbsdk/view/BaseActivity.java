/*
 * Shared base screen; its onCreate only defers to AppCompatActivity and adds no behavior.
 */
package com.quarerio.syncdbsdk.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
