/*
 * Collects a food name and a food group on the home screen and, on a search tap, starts
 * SearchFoodActivity with both as extras. onCreate builds the layout, fills the group spinner and
 * styles the action bar. onClick checks the name, shows a spinner progress dialog through
 * showDialog(0), which onCreateDialog builds, and then launches the search. onPause dismisses that
 * dialog once this screen is covered.
 */
package com.velrodex.nutrition.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.velrodex.nutrition.R;

import greendroid.app.GDActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends GDActivity implements OnClickListener {

	private EditText foodName;
	private Spinner foodGroup;
	private Button bSearch;
	/**
	 * Set only when onCreateDialog builds dialog 0, so it stays null until the first search; this
	 * is why onPause checks it.
	 */
	private ProgressDialog progressDialog;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setActionBarContentView(R.layout.home);
		this.initView();
		this.initActionBar();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only id 0 yields a dialog; any other id returns null.
		Dialog dialog = null;

		switch (id) {
		case 0:
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("Searching Food...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

			dialog = progressDialog;
		}

		return dialog;
	}
	
	/**
	 * Dismissing here hides the progress dialog once the search screen covers this one, so it is
	 * not still showing when the user comes back.
	 */
	protected void onPause() {
		super.onPause();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	};

	public void initActionBar() {
		// Drops the action bar's first child view before setting the title and colour.
		getActionBar_2().removeViewAt(0);
		getActionBar_2().setTitle("Nutrition Facts Assistant");
		getActionBar_2().setBackgroundColor(Color.rgb(154, 205, 50));
		getActionBar_2().getChildAt(0)
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {

					}
				});
	}

	private void initView() {

		foodName = (EditText) findViewById(R.id.home_food_name);
		foodGroup = (Spinner) findViewById(R.id.home_food_group);
		bSearch = (Button) findViewById(R.id.home_search_button);
		bSearch.setOnClickListener(this);

		// The first entry, "All Foods", is the one onClick treats as no group; the rest are sent
		// by their exact label.
		List<String> list = new ArrayList<String>();
		list.add("All Foods");
		list.add("Dairy and Egg Products");
		list.add("Spices and Herbs");
		list.add("Baby Foods");
		list.add("Fats and Oils");
		list.add("Poultry Products");
		list.add("Soups, Sauces, and Gravies");
		list.add("Sausages and Luncheon Meats");
		list.add("Breakfast Cereals");
		list.add("Fruits and Fruit Juices");
		list.add("Pork Products");
		list.add("Vegetables and Vegetable Products");
		list.add("Nut and Seed Products");
		list.add("Beef Products");
		list.add("Beverages");
		list.add("Finfish and Shellfish Products");
		list.add("Legumes and Legume Products");
		list.add("Lamb, Veal, and Game Products");
		list.add("Baked Products");
		list.add("Sweets");
		list.add("Cereal Grains and Pasta");
		list.add("Fast Foods");
		list.add("Meals, Entrees, and Sidedishes");
		list.add("Snacks");
		list.add("Ethnic Foods");
		list.add("Restaurant Foods");

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		foodGroup.setAdapter(dataAdapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.home_search_button) {

			// Only whitespace counts as empty; the name that is sent is not trimmed.
			if (foodName.getText().toString() == null
					|| foodName.getText().toString().trim().length() == 0) {

				Toast msg = Toast.makeText(this,
						"To search food, please input the food name.",
						Toast.LENGTH_LONG);
				// Centers the toast, halving its default offsets.
				msg.setGravity(Gravity.CENTER, msg.getXOffset() / 2,
						msg.getYOffset() / 2);
				msg.show();

			} else {
				showDialog(0);
				Intent intent = new Intent(HomeActivity.this,
						SearchFoodActivity.class);
				intent.putExtra("sFoodName", foodName.getText().toString());
				String fg = foodGroup.getSelectedItem().toString();
				// Selecting "All Foods" puts a null sFoodGroup extra, so no group name is passed.
				if (fg.equals("All Foods"))
					fg = null;
				intent.putExtra("sFoodGroup", fg);
				startActivity(intent);
			}
		}
	}

}
