/*
 * Shows the app entries that the launcher stored in DataBinder as a vertical RecyclerView built in
 * code, with Adapter_More supplying the rows.
 */
package com.dratavio.jdd;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * The publisher's other apps, one row each.
 */
public class MoreActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RecyclerView recList = new RecyclerView(this);
		recList.setLayoutManager(new LinearLayoutManager(this));
		// The list is read once here, so entries stored after this screen opens do not appear.
		recList.setAdapter(new Adapter_More(this, recList, DataBinder.getApps()));
		setContentView(recList);
	}
}
