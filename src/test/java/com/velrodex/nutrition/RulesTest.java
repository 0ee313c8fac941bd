/*
 * Rule-level checks run under Robolectric. Food and NutritionFacts are built by hand, FoodDAO
 * reads the bundled database, the serving menu is counted from a started detail screen, and
 * AmazingAdapter is driven by direct getView calls.
 */
package com.velrodex.nutrition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrodex.nutrition.activity.NutritionDetailActivity;
import com.velrodex.nutrition.dao.FoodDAO;
import com.velrodex.nutrition.model.NutritionFacts;
import com.velrodex.nutrition.vo.Food;
import com.velrodex.nutrition.widget.AmazingAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rules that the jobs rest on: scaling, label values, the table's filters and pages, paging requests. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void foodScalesByTypeAndServing() {
		Food food = new Food();
		food.setProtein(10);
		food.setRefuse_Pct(30);
		food.setGmWt_1(30);
		food.setGmWt_2(250);
		// Type 0 leaves values as stored per 100 g.
		assertEquals(10, food.getProtein(), 0);
		food.setType(1);
		food.setServing(2);
		// Type 1 scales by GmWt_1 and serving: 10 × 30 × 2 / 100 = 6. Refuse_Pct is not scaled.
		assertEquals(6, food.getProtein(), 0);
		assertEquals(30, food.getRefuse_Pct(), 0);
		food.setType(2);
		food.setServing(1);
		// Type 2 uses GmWt_2: 10 × 250 × 1 / 100 = 25. Type 3 has no weight and gives 0.
		assertEquals(25, food.getProtein(), 0);
		food.setType(3);
		assertEquals(0, food.getProtein(), 0);
		food.setType(0);
		food.setServing(100);
		food.setProtein(1.23456);
		// Values come back with two decimals, so 1.23456 gives 1.23.
		assertEquals(1.23, food.getProtein(), 0);
	}

	@Test
	public void nutritionFactsTruncatesAndGivesDailyValues() {
		Food food = new Food();
		food.setEnerg_Kcal(52.9);
		food.setLipid_Tot(5.7);
		food.setSodium(1200);
		food.setCarbohydrt(5.25);
		food.setProtein(5);
		food.setGmWt_2(12.5);
		food.setGmWt_Desc2("1 tbsp");
		NutritionFacts facts = new NutritionFacts(food);
		assertEquals("1", facts.getServingSize());
		assertEquals("100", facts.getServingWeight());
		// Calories are truncated: 52.9 shows as 52.
		assertEquals("52", facts.getCalories());
		assertEquals("45", facts.getCaloriesFromFat());
		// Daily values truncate: fat 5.7 / 65 g is 8.77%, shown as 8%, and sodium 1200 / 2400 mg
		// is 50%.
		assertEquals("8%", facts.getTotalFatDV());
		assertEquals("50%", facts.getSodiumDV());
		assertEquals("5.25", facts.getTotalCarbohydrate());
		assertEquals("5", facts.getProteins());
		facts.setWeightType(1, 2);
		assertEquals("1 tbsp", facts.getServingSize());
		assertEquals("12.5", facts.getServingWeight());
		// At the second measure, 52.9 × 12.5 / 100 = 6.61 shows as 6.
		assertEquals("6", facts.getCalories());
	}

	@Test
	public void foodTableFiltersAndPagesByTwenty() {
		FoodDAO dao = new FoodDAO(RuntimeEnvironment.getApplication());
		List<Food> first = dao.listFoods(null, "a", 1);
		List<Food> second = dao.listFoods(null, "a", 2);
		assertEquals(20, first.size());
		// The name "a" across all groups (null) matches 33 foods: 20 on page 1, 13 on page 2 and
		// none on page 3.
		assertEquals(13, second.size());
		assertEquals(0, dao.listFoods(null, "a", 3).size());
		// Pages follow short description order.
		assertTrue(first.get(19).getShrt_Desc().compareTo(second.get(0).getShrt_Desc()) < 0);
		// A blank group acts like no group filter.
		List<Food> cheddar = dao.listFoods("  ", "cheddar", 1);
		assertEquals(1, cheddar.size());
		assertEquals("01009", cheddar.get(0).getNDB_No());
		assertEquals(0, dao.listFoods("Sweets", "cheddar", 1).size());
		// An unknown number gives null rather than throwing.
		assertNull(dao.getFood("99999"));
	}

	@Test
	public void servingMenuOffersOnlyMeasuresWithAWeight() {
		assertEquals(2, servingMenuSize("05062"));
		assertEquals(1, servingMenuSize("14555"));
	}

	private static int servingMenuSize(String foodNo) {
		NutritionDetailActivity detail = Robolectric.buildActivity(NutritionDetailActivity.class,
				new Intent().putExtra("foodNo", foodNo)).setup().visible().get();
		ViewGroup bar = detail.getActionBar_2();
		// The last bar child is the Edit item, which opens the serving menu.
		bar.getChildAt(bar.getChildCount() - 1).performClick();
		return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount();
	}

	@Test
	public void adapterAsksForEachNextPageOnceAndStopsWithNoMorePages() {
		List<Integer> requested = new ArrayList<Integer>();
		AmazingAdapter adapter = new AmazingAdapter() {
			public int getCount() { return 3; }
			public Object getItem(int position) { return position; }
			public long getItemId(int position) { return position; }
			public View getAmazingView(int position, View convertView, ViewGroup parent) {
				return new TextView(RuntimeEnvironment.getApplication());
			}
			protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) { }
			public void configurePinnedHeader(View header, int position, int alpha) { }
			protected void onNextPageRequested(int page) { requested.add(page); }
			public int getPositionForSection(int section) { return 0; }
			public int getSectionForPosition(int position) { return 0; }
			public Object[] getSections() { return null; }
		};
		// Paging is still off, so no request is made.
		adapter.getView(2, null, null);
		adapter.notifyMayHaveMorePages();
		adapter.getView(1, null, null);
		// Trace: the last row asks for page 2, and binding it again asks nothing since 2 > page 1.
		// After nextPage it asks for page 3, after resetPage for page 2 again, and after
		// notifyNoMorePages for nothing, giving [2, 3, 2]. No list is attached, so the notify
		// calls only flip the flag.
		adapter.getView(2, null, null);
		adapter.getView(2, null, null);
		adapter.nextPage();
		adapter.getView(2, null, null);
		adapter.resetPage();
		adapter.getView(2, null, null);
		adapter.notifyNoMorePages();
		adapter.resetPage();
		adapter.getView(2, null, null);
		assertEquals(List.of(2, 3, 2), requested);
	}
}
