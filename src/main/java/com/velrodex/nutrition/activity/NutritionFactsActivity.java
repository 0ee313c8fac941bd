/*
 * Shows a nutrition-facts label for one food, named by the "foodNo" intent extra and loaded
 * through a FoodManager built on the DataBaseHelper opened in onCreate. onCreate may take a
 * serving weight and weight type from the intent. onStart then builds the NutritionFacts with that
 * setting and copies its values into the label's TextViews. The action bar's Edit item opens a
 * context menu of serving choices that re-scale the same facts object and refill the label. The
 * List item passes the food number, weight type and weight to NutritionDetailActivity.
 */
package com.velrodex.nutrition.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.velrodex.nutrition.R;
import com.velrodex.nutrition.dao.DataBaseHelper;
import com.velrodex.nutrition.manager.FoodManager;
import com.velrodex.nutrition.model.NutritionFacts;

import greendroid.app.GDActivity;
import greendroid.widget.ActionBarItem;

public class NutritionFactsActivity extends GDActivity {
	private NutritionFacts facts;
	private DataBaseHelper db;
	/**
	 * The weight setting handed to setWeightType; the defaults 0 and 100 match the "100 g" menu
	 * choice, which calls setWeightType(100, 0).
	 */
	private int type = 0;
	private int serving = 100;
	private FoodManager fManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setActionBarContentView(R.layout.label);

		db = new DataBaseHelper(getBaseContext());
		db.openDataBase();
		fManager = new FoodManager(db);
		// Extras are taken only when "serving" is positive; getInt returns 0 for a missing key, so
		// a caller that sends only "foodNo" keeps the 100 g default.
		if (getIntent().getExtras().getInt("serving") > 0) {
			type = getIntent().getExtras().getInt("type");
			serving = getIntent().getExtras().getInt("serving");
		}
		initActionBar();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so facts is rebuilt from the intent's serving and type, and a
		// serving picked from the menu earlier does not survive a return to this screen.
		initData();
		fillData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (db != null) {
			db.close();
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.add(Menu.NONE, 0, 0, "100 g");
		// A household measure is offered only when its gram weight is positive; for example, a
		// weight of 28 with description "1 oz" gives "1 oz (28g)". Item ids 0 to 2 are the cases
		// handled in onContextItemSelected.
		if (facts.getFood().getGmWt_1() > 0) {
			menu.add(Menu.NONE, 1, 0, facts.getFood().getGmWt_Desc1() + " ("
					+ facts.getFood().getGmWt_1() + "g)");
		}
		if (facts.getFood().getGmWt_2() > 0) {
			menu.add(Menu.NONE, 2, 0, facts.getFood().getGmWt_Desc2() + " ("
					+ facts.getFood().getGmWt_2() + "g)");
		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			facts.setWeightType(100, 0);
			fillData();
			break;
		case 1:
			// Household measures pass 1 with the measure index (1 or 2), while the gram choice
			// passes 100 with index 0.
			facts.setWeightType(1, 1);
			fillData();
			break;
		case 2:
			facts.setWeightType(1, 2);
			fillData();
			break;
		default:
			return super.onContextItemSelected(item);
		}
		return true;
	}

	public void initActionBar() {
		getActionBar_2().setTitle("Food Detail Info");
		getActionBar_2().setBackgroundColor(Color.rgb(154, 205, 50));
		getActionBar_2().getChildAt(0).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NutritionFactsActivity.this,
						HomeActivity.class);
				startActivity(intent);

			}
		});
		getActionBar_2().addItem(ActionBarItem.Type.List).getItemView()
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(NutritionFactsActivity.this,
								NutritionDetailActivity.class);
						intent.putExtra("foodNo", getIntent().getExtras()
								.getString("foodNo"));
						// Sends the weight setting currently shown, so a serving chosen from the
						// menu carries over to the detail screen.
						intent.putExtra("type", facts.getWeightType());
						intent.putExtra("serving", facts.getWeight());
						startActivity(intent);
					}
				});
		getActionBar_2().addItem(ActionBarItem.Type.Edit).getItemView()
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// registerForContextMenu also makes the view long-clickable; turning that
						// off leaves the menu opened only by the click through openContextMenu.
						NutritionFactsActivity.this.registerForContextMenu(v);
						v.setLongClickable(false);
						NutritionFactsActivity.this.openContextMenu(v);
					}
				});

	}

	public void initData() {
		facts = fManager.getNutritionFact(getIntent().getExtras().getString(
				"foodNo"));
		// facts has to be set before fillData, the context menu or the List click reads it.
		facts.setWeightType(serving, type);
	}

	/**
	 * Each getter's result goes straight into setText, so any formatting or scaling of the values
	 * comes from NutritionFacts.
	 */
	private void fillData() {
		((TextView) findViewById(R.id.nf_servingSize_w))
				.setText(facts.getServingSize());
		((TextView) findViewById(R.id.nf_servingSize_q))
				.setText(facts.getServingWeight());
		((TextView) findViewById(R.id.nf_calories)).setText(facts
				.getCalories());
		((TextView) findViewById(R.id.nf_calories_fat)).setText(facts
				.getCaloriesFromFat());
		((TextView) findViewById(R.id.nf_total_fat)).setText(facts
				.getTotalFat());
		((TextView) findViewById(R.id.nf_total_fat_dv)).setText(facts
				.getTotalFatDV());
		((TextView) findViewById(R.id.nf_fat_sat)).setText(facts
				.getSaturatedFat());
		((TextView) findViewById(R.id.nf_fat_sat_dv)).setText(facts
				.getSaturatedFatDV());
		((TextView) findViewById(R.id.nf_fat_trans)).setText(facts
				.getTransFat());
		((TextView) findViewById(R.id.nf_cholesterol)).setText(facts
				.getCholesterol());
		((TextView) findViewById(R.id.nf_cholesterol_dv)).setText(facts
				.getCholesterolDV());
		((TextView) findViewById(R.id.nf_sodium)).setText(facts.getSodium());
		((TextView) findViewById(R.id.nf_sodium_dv)).setText(facts
				.getSodiumDV());
		((TextView) findViewById(R.id.nf_carb)).setText(facts
				.getTotalCarbohydrate());
		((TextView) findViewById(R.id.nf_carb_dv)).setText(facts
				.getTotalCarbohydrateDV());
		((TextView) findViewById(R.id.nf_fiber)).setText(facts
				.getDietaryFiber());
		((TextView) findViewById(R.id.nf_fiber_dv)).setText(facts
				.getDietaryFiberDV());
		((TextView) findViewById(R.id.nf_sugars)).setText(facts.getSugars());
		((TextView) findViewById(R.id.nf_protein)).setText(facts.getProteins());
		((TextView) findViewById(R.id.nf_va_dv)).setText(facts.getVitamADV());
		((TextView) findViewById(R.id.nf_vc_dv)).setText(facts.getVitamCDV());
		((TextView) findViewById(R.id.nf_calcium_dv))
				.setText(facts.getCalclumDV());
		((TextView) findViewById(R.id.nf_iron_dv)).setText(facts.getIronDV());

	}
}
