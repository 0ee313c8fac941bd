/*
 * Shows the nutrient values of one food, looked up by the "foodNo" extra, as a sectioned list with
 * a pinned header. onCreate opens the database and reads an optional type and serving from the
 * extras. onStart loads the food, applies them and calls fillData, which sets the title and
 * installs a new SectionComposerAdapter built from getAllData. The Edit action opens a context
 * menu whose choice resets the type and serving and redraws, and the Gallery action hands foodNo,
 * type and serving on to NutritionFactsActivity. The database is closed in onPause.
 */
package com.velrodex.nutrition.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.velrodex.nutrition.R;
import com.velrodex.nutrition.dao.DataBaseHelper;
import com.velrodex.nutrition.manager.FoodManager;
import com.velrodex.nutrition.vo.Food;
import com.velrodex.nutrition.widget.AmazingAdapter;
import com.velrodex.nutrition.widget.AmazingListView;

import greendroid.app.GDActivity;
import greendroid.widget.ActionBarItem;

import java.util.ArrayList;
import java.util.List;

public class NutritionDetailActivity extends GDActivity {

	private DataBaseHelper db;
	private FoodManager fManager;
	private Food food;
	private AmazingListView lsComposer;

	/**
	 * Type 0 with serving 100 means the 100 g view; types 1 and 2 select the food's first or
	 * second gram weight.
	 */
	private int type = 0;
	private int serving = 100;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setActionBarContentView(R.layout.nutrition_detail);

		db = new DataBaseHelper(this.getBaseContext());

		// Must be open before FoodManager reads from it in onStart; onPause closes it again.
		db.openDataBase();
		fManager = new FoodManager(db);

		// Type and serving are taken only when a positive serving came in; otherwise the defaults
		// of type 0 and 100 stay.
		if (this.getIntent().getExtras().getInt("serving") > 0) {
			this.type = this.getIntent().getExtras().getInt("type");
			this.serving = this.getIntent().getExtras().getInt("serving");
		}

		this.initActionBar();

	}

	@Override
	public void onStart() {
		super.onStart();
		// Loading here rather than in onCreate runs again each time the activity becomes visible,
		// and the type and serving kept in the fields are reapplied to the freshly loaded Food.
		food = fManager.getFood(this.getIntent().getExtras()
				.getString("foodNo"));
		food.setType(this.type);
		food.setServing(this.serving);
		this.fillData();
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
		// Item ids equal the type they select; a household measure appears only when its gram
		// weight is above zero, so a food with neither offers just "100 g".
		if (food.getGmWt_1() > 0.0)
			menu.add(Menu.NONE, 1, 0, food.getGmWt_Desc1() + " ("
					+ food.getGmWt_1() + "g)");
		if (food.getGmWt_2() > 0.0)
			menu.add(Menu.NONE, 2, 0, food.getGmWt_Desc2() + " ("
					+ food.getGmWt_2() + "g)");
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean isContextMenu = true;
		switch (item.getItemId()) {
		case 0: {
			food.setType(0);
			food.setServing(100);
			this.fillData();
			break;
		}

		// Types 1 and 2 reset serving to 1, while type 0 restores 100.
		case 1:
			food.setType(1);
			food.setServing(1);
			this.fillData();
			break;

		case 2:
			food.setType(2);
			food.setServing(1);
			this.fillData();
			break;

		default:
			isContextMenu = super.onContextItemSelected(item);
			break;
		}
		return isContextMenu;
	}

	public void initActionBar() {
		getActionBar_2().setTitle("Nutrition Detail");
		getActionBar_2().setBackgroundColor(Color.rgb(154, 205, 50));
		getActionBar_2().getChildAt(0)
				.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent(NutritionDetailActivity.this,
								HomeActivity.class);
						startActivity(intent);
					}
				});
		getActionBar_2().addItem(ActionBarItem.Type.Gallery)
			.getItemView().setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(NutritionDetailActivity.this,
							NutritionFactsActivity.class);
					intent.putExtra("foodNo", NutritionDetailActivity.this.getIntent().getExtras()
							.getString("foodNo"));
					// Sends the current type and serving under the same "type" and "serving" keys
					// this activity reads in onCreate.
					intent.putExtra("type", food.getType());
					intent.putExtra("serving", food.getServing());
					startActivity(intent);
				}
		});

		getActionBar_2().addItem(ActionBarItem.Type.Edit)
				.getItemView().setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						NutritionDetailActivity.this.registerForContextMenu(v);
						// registerForContextMenu makes the view long-clickable; turning that off
						// leaves the menu to open only through openContextMenu on a tap.
						v.setLongClickable(false);
						NutritionDetailActivity.this.openContextMenu(v);

					}
				});
	}

	public void fillData() {

		// Type 0 shows a fixed "(100g)" label; other types show the food's value and unit text for
		// that type.
		if (food.getType() == 0) {
			((TextView) findViewById(R.id.nd_food_name)).setText(food
					.getShrt_Desc() + " (100g)");
		} else {
			((TextView) findViewById(R.id.nd_food_name)).setText(food
					.getShrt_Desc()
					+ " ("
					+ food.getValueByType()
					+ " "
					+ food.getUnitMapValue() + "g)");
		}

		lsComposer = (AmazingListView) findViewById(R.id.lsComposer);
		lsComposer.setDivider(null);
		lsComposer.setDividerHeight(1);
		lsComposer.setPinnedHeaderView(LayoutInflater.from(this).inflate(
				R.layout.item_composer_header, lsComposer, false));
		// A new adapter is built on each call, and its field initialiser runs getAllData, so the
		// rows are reread from the food after each type or serving change.
		lsComposer.setAdapter(new SectionComposerAdapter());

	}

	/**
	 * One row of the list: nutrient name, its amount already turned into text, and the unit label.
	 */
	class ListItem {
		private String name;
		private String quatity;
		private String unit;

		public ListItem(String name, String quatity, String unit) {
			super();
			this.name = name;
			this.quatity = quatity;
			this.unit = unit;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getQuatity() {
			return quatity;
		}

		public void setQuatity(String quatity) {
			this.quatity = quatity;
		}

		public String getUnit() {
			return unit;
		}

		public void setUnit(String unit) {
			this.unit = unit;
		}
	}

	/**
	 * Presents the sections of getAllData as one flat list: position p falls in the first section
	 * whose running start c satisfies c <= p < c + size. With section sizes 7, 7, 13 and 4 there
	 * are 31 rows, and Minerals starts at 7.
	 */
	class SectionComposerAdapter extends AmazingAdapter {

		/**
		 * Read once when the adapter is built, so it reflects the food as it was then.
		 */
		List<Pair<String, List<ListItem>>> all = getAllData();

		@Override
		public int getCount() {
			int res = 0;
			for (int i = 0; i < all.size(); i++) {
				res += all.get(i).second.size();
			}
			return res;
		}

		@Override
		public ListItem getItem(int position) {
			int c = 0;
			for (int i = 0; i < all.size(); i++) {
				// For position 9, section 0 covers 0 to 6, so c becomes 7; section 1 covers 7 to
				// 13 and yields its item 2, Magnesium. A position past the end returns null.
				if (position >= c && position < c + all.get(i).second.size()) {
					return all.get(i).second.get(position - c);
				}
				c += all.get(i).second.size();
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		protected void onNextPageRequested(int page) {
		}

		@Override
		protected void bindSectionHeader(View view, int position,
				boolean displaySectionHeader) {
			// When the caller asks for a header, the row's header view shows the title of the
			// row's section; otherwise it is set to GONE and takes no space.
			if (displaySectionHeader) {
				view.findViewById(R.id.header).setVisibility(View.VISIBLE);
				TextView lSectionTitle = (TextView) view
						.findViewById(R.id.header);
				lSectionTitle
						.setText(getSections()[getSectionForPosition(position)]);
			} else {
				view.findViewById(R.id.header).setVisibility(View.GONE);
			}
		}

		@Override
		public View getAmazingView(int position, View convertView,
				ViewGroup parent) {
			// Reuses a recycled row when the list supplies one and inflates item_composer only
			// otherwise.
			View res = convertView;
			if (res == null)
				res = getLayoutInflater()
						.inflate(R.layout.item_composer, null);

			TextView name = (TextView) res.findViewById(R.id.fd_name);
			TextView quatity = (TextView) res.findViewById(R.id.fd_quatity);
			TextView unit = (TextView) res.findViewById(R.id.fd_unit);

			ListItem item = getItem(position);
			name.setText(item.getName());
			quatity.setText(item.getQuatity());
			unit.setText(item.getUnit());

			return res;
		}

		@Override
		public void configurePinnedHeader(View header, int position, int alpha) {
			TextView lSectionHeader = (TextView) header;
			lSectionHeader.setText(getSections()[getSectionForPosition(position)]);
			lSectionHeader.setBackgroundColor(Color.rgb(173, 255, 47));
			// Shifting alpha into the top byte gives black text at that opacity, e.g. 255 becomes
			// 0xFF000000, fully opaque black.
			lSectionHeader.setTextColor(alpha << 24);
		}

		@Override
		public int getPositionForSection(int section) {
			// Out-of-range sections are clamped to the first or last one, so with 4 sections,
			// section 5 maps to 3 and returns 7 + 7 + 13 = 27.
			if (section < 0)
				section = 0;
			if (section >= all.size())
				section = all.size() - 1;
			int c = 0;
			for (int i = 0; i < all.size(); i++) {
				if (section == i) {
					return c;
				}
				c += all.get(i).second.size();
			}
			return 0;
		}

		@Override
		public int getSectionForPosition(int position) {
			int c = 0;
			for (int i = 0; i < all.size(); i++) {
				if (position >= c && position < c + all.get(i).second.size()) {
					return i;
				}
				c += all.get(i).second.size();
			}
			// -1 marks a position outside every section.
			return -1;
		}

		@Override
		public String[] getSections() {
			String[] res = new String[all.size()];
			for (int i = 0; i < all.size(); i++) {
				// Titles come out in list order: Proximates, Minerals, Vitamins, Lipids.
				res[i] = all.get(i).first;
			}
			return res;
		}
	}

	/**
	 * Builds the four sections from the food's getters, turning each value into text by string
	 * concatenation; the order added here is the order shown.
	 */
	private List<Pair<String, List<ListItem>>> getAllData() {
		List<Pair<String, List<ListItem>>> data = new ArrayList<Pair<String, List<ListItem>>>();

		String proximates = "Proximates";
		List<ListItem> proximatesLst = new ArrayList<ListItem>();
		proximatesLst.add(new ListItem("Water", food.getWater() + "", "g"));
		proximatesLst.add(new ListItem("Energy", food.getEnerg_Kcal() + "",
				"kcal"));
		proximatesLst.add(new ListItem("Protein", food.getProtein() + "", "g"));
		proximatesLst.add(new ListItem("Total lipid (fat)", food.getLipid_Tot()
				+ "", "g"));
		proximatesLst.add(new ListItem("Carbohydrate, by difference", food
				.getCarbohydrt() + "", "g"));
		proximatesLst.add(new ListItem("Fiber, total dietary", food
				.getFiber_TD() + "", "g"));
		proximatesLst
				.add(new ListItem("Sugars, total", food.getSugar_Tot() + "", "g"));
		data.add(new Pair<String, List<ListItem>>(proximates, proximatesLst));

		String minerals = "Minerals";
		List<ListItem> mineralsLst = new ArrayList<ListItem>();
		mineralsLst.add(new ListItem("Calcium, Ca", food.getCalcium() + "",
				"mg"));
		mineralsLst.add(new ListItem("Iron, Fe", food.getIron() + "", "mg"));
		mineralsLst.add(new ListItem("Magnesium, Mg", food.getMagnesium() + "",
				"mg"));
		mineralsLst.add(new ListItem("Phosphorus, P", food.getPhosphorus() + "",
				"mg"));
		mineralsLst.add(new ListItem("Potassium, K", food.getPotassium() + "",
				"mg"));
		mineralsLst.add(new ListItem("Sodium, Na", food.getSodium() + "", "mg"));
		mineralsLst.add(new ListItem("Zinc, Zn", food.getZinc() + "", "mg"));
		data.add(new Pair<String, List<ListItem>>(minerals, mineralsLst));

		String vitamins = "Vitamins";
		List<ListItem> vitaminsLst = new ArrayList<ListItem>();
		vitaminsLst.add(new ListItem("Vitamin C, total ascorbic acid", food
				.getVit_C() + "", "mg"));
		vitaminsLst.add(new ListItem("Thiamin", food.getThiamin() + "", "mg"));
		vitaminsLst
				.add(new ListItem("Riboflavin", food.getRiboflavin() + "", "mg"));
		vitaminsLst.add(new ListItem("Niacin", food.getNiacin() + "", "mg"));
		vitaminsLst.add(new ListItem("Vitamin B-6", food.getVit_B6() + "", "mg"));
		vitaminsLst.add(new ListItem("Folate, DFE", food.getFolate_DFE() + "",
				"mcg_DFE"));
		vitaminsLst.add(new ListItem("Vitamin B-12", food.getVit_B12() + "", "µg"));
		vitaminsLst.add(new ListItem("Vitamin A, RAE", food.getVit_A_RAE() + "",
				"mcg_RAE"));
		vitaminsLst.add(new ListItem("Vitamin A, IU", food.getVit_A_IU() + "",
				"IU"));
		vitaminsLst.add(new ListItem("Vitamin E (alpha-tocopherol)", food
				.getVit_E() + "", "mg"));
		vitaminsLst
				.add(new ListItem("Vitamin D (D2 + D3)", food.getVit_D_mcg() + "", "µg"));
		vitaminsLst.add(new ListItem("Vitamin D", food.getViVit_D_IU() + "", "IU"));
		vitaminsLst.add(new ListItem("Vitamin K (phylloquinone)", food
				.getVit_K() + "", "µg"));
		data.add(new Pair<String, List<ListItem>>(vitamins, vitaminsLst));

		String lipids = "Lipids";
		List<ListItem> lipidsLst = new ArrayList<ListItem>();
		lipidsLst.add(new ListItem("Fatty acids, total saturated", food
				.getFA_Sat() + "", "g"));
		lipidsLst.add(new ListItem("Fatty acids, total monounsaturated", food
				.getFA_Mono() + "", "g"));
		lipidsLst.add(new ListItem("Fatty acids, total polyunsaturated", food
				.getFA_Poly() + "", "g"));
		lipidsLst.add(new ListItem("Cholesterol", food.getCholestrl() + "",
				"mg"));
		data.add(new Pair<String, List<ListItem>>(lipids, lipidsLst));

		return data;
	}
}
