/*
 * End-to-end tests that drive the real activities under Robolectric. Each screen is started with
 * the intent the previous one sent, read through shadowOf, so extras pass exactly as the app sets
 * them. Results are awaited by idling the main looper in a polling loop. The serving menu and bar
 * buttons are reached through the latest dialog and the action bar's children.
 */
package com.velrodex.nutrition.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velrodex.nutrition.R;
import com.velrodex.nutrition.widget.AmazingListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import greendroid.app.GDActivity;

/** One test a job, each run from the launcher screen through the activities as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	/**
	 * setup() runs create through resume, and visible() attaches the window, so views are laid out
	 * and clickable.
	 */
	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().visible().get();
	}

	private static HomeActivity home() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.velrodex.nutrition");
		assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
		return start(HomeActivity.class, launch);
	}

	/** Starts the activity that the given one sent, after checking its class. */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// Takes the next intent the activity started; if it started nothing, this gives null and
		// the next line throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
		// Runs up to 500 rounds of idling plus a 10 ms sleep, about five seconds, so work posted
		// from other threads can land. It then fails if the condition is still false.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	private static int rows(ListView list) {
		// The loading footer counts in getCount, so it is taken off.
		return list.getCount() - list.getFooterViewsCount();
	}

	/**
	 * group is a spinner index: 0 is All Foods and 1 is Dairy and Egg Products.
	 */
	private static SearchFoodActivity search(String name, int group) throws InterruptedException {
		HomeActivity home = home();
		((EditText) home.findViewById(R.id.home_food_name)).setText(name);
		((Spinner) home.findViewById(R.id.home_food_group)).setSelection(group);
		home.findViewById(R.id.home_search_button).performClick();
		SearchFoodActivity search = next(home, SearchFoodActivity.class);
		ListView list = search.findViewById(R.id.rs_lst);
		// Waits until an adapter is set and binds at least one row.
		idleUntil(() -> list.getAdapter() != null && rows(list) > 0);
		return search;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static NutritionDetailActivity cheddarDetail() throws InterruptedException {
		SearchFoodActivity search = search("a", 1);
		ListView list = search.findViewById(R.id.rs_lst);
		// Position 1 of the Dairy matches for "a" is cheddar, 01009; the list is at its top, so
		// child 1 is that row.
		list.performItemClick(list.getChildAt(1), 1, 1);
		return next(search, NutritionDetailActivity.class);
	}

	/** Taps Gallery on the detail's bar and starts the label it sends. */
	private static NutritionFactsActivity label(NutritionDetailActivity detail) {
		barItem(detail, "Gallery").performClick();
		return next(detail, NutritionFactsActivity.class);
	}

	/** The row at the position in the detail list, as its adapter binds it. */
	private static View detailRow(Activity detail, int position) {
		ListView list = detail.findViewById(R.id.lsComposer);
		// Binds a fresh row instead of reading laid-out children, so rows below the screen can be
		// checked too.
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps Edit on the bar and picks the serving menu entry at the index. */
	private static void pickServing(GDActivity activity, int index) {
		barItem(activity, "Edit").performClick();
		ListView entries = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		shadowOf(entries).performItemClick(index);
		// Runs what the menu click posted before the caller reads the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View barItem(GDActivity activity, String word) {
		ViewGroup bar = activity.getActionBar_2();
		// The bar holds the home button, the title, then the items, and items are matched by their
		// text, which is the type name.
		for (int i = 0; i < bar.getChildCount(); i++)
			if (bar.getChildAt(i) instanceof Button
					&& ((Button) bar.getChildAt(i)).getText().toString().equals(word))
				return bar.getChildAt(i);
		throw new AssertionError("no " + word + " on the bar");
	}

	@Test
	public void startShowsTheSearchScreen() {
		HomeActivity home = home();
		ViewGroup bar = home.getActionBar_2();
		// On the home screen the first bar child is the title, not a home button.
		assertEquals("Nutrition Facts Assistant", ((TextView) bar.getChildAt(0)).getText().toString());
		assertFalse(bar.getChildAt(0) instanceof Button);
		Spinner groups = home.findViewById(R.id.home_food_group);
		assertEquals(26, groups.getCount());
		assertEquals("All Foods", groups.getSelectedItem());
		assertTrue(home.findViewById(R.id.home_food_name).isShown());
		assertTrue(home.findViewById(R.id.home_search_button).isShown());
	}

	@Test
	public void searchListsTheMatchesOfTheGroupAndABlankNameOnlyWarns() throws Exception {
		SearchFoodActivity search = search("a", 1);
		Intent sent = search.getIntent();
		assertEquals("a", sent.getStringExtra("sFoodName"));
		assertEquals("Dairy and Egg Products", sent.getStringExtra("sFoodGroup"));
		ListView list = search.findViewById(R.id.rs_lst);
		assertEquals(4, rows(list));
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("BUTTER,WITH SALT", text(first, R.id.lst_fd_name));
		assertEquals("01001", text(first, R.id.lst_fd_no));
		assertEquals("MILK,WHL,3.25% MILKFAT,W/ ADDED VIT D",
				text(list.getAdapter().getView(3, null, list), R.id.lst_fd_name));

		HomeActivity home = home();
		((EditText) home.findViewById(R.id.home_food_name)).setText("   ");
		home.findViewById(R.id.home_search_button).performClick();
		// Spaces count as blank, so the name is trimmed before the check.
		assertEquals("To search food, please input the food name.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void reachingTheEndLoadsTheNextPage() throws Exception {
		SearchFoodActivity search = search("a", 0);
		AmazingListView list = search.findViewById(R.id.rs_lst);
		// With all groups, page 1 holds 20 of the 33 matches, with the loading footer below.
		assertEquals(20, rows(list));
		assertEquals(1, list.getFooterViewsCount());
		// Showing row 19 binds the last row, which requests page 2. Row 32 then binds the last row
		// again, and the test expects the empty page 3 to switch paging off and drop the footer.
		list.setSelection(19);
		idleUntil(() -> rows(list) == 33);
		list.setSelection(32);
		idleUntil(() -> list.getFooterViewsCount() == 0);
		assertEquals(33, rows(list));
	}

	@Test
	public void resultOpensTheDetailInSections() throws Exception {
		NutritionDetailActivity detail = cheddarDetail();
		assertEquals("01009", detail.getIntent().getStringExtra("foodNo"));
		assertEquals("CHEESE,CHEDDAR (100g)", text(detail.getWindow().getDecorView(), R.id.nd_food_name));
		AmazingListView list = detail.findViewById(R.id.lsComposer);
		// There are 31 nutrient rows in four sections starting at rows 0, 7, 14 and 27, and only a
		// section's first row shows its header.
		assertEquals(31, list.getCount());
		String[] sections = { "Proximates", "Minerals", "Vitamins", "Lipids" };
		int[] firsts = { 0, 7, 14, 27 };
		for (int i = 0; i < 4; i++) {
			View row = detailRow(detail, firsts[i]);
			assertEquals(View.VISIBLE, row.findViewById(R.id.header).getVisibility());
			assertEquals(sections[i], text(row, R.id.header));
			assertEquals(View.GONE, detailRow(detail, firsts[i] + 1).findViewById(R.id.header).getVisibility());
		}
		View potassium = detailRow(detail, 11);
		assertEquals("Potassium, K", text(potassium, R.id.fd_name));
		// The value is per 100 g, since no serving is chosen yet.
		assertEquals("76.0", text(potassium, R.id.fd_quatity));
		assertEquals("mg", text(detailRow(detail, 30), R.id.fd_unit));

		TextView pinned = new TextView(detail);
		list.setPinnedHeaderView(pinned);
		// The pinned header is bound only in dispatchDraw, so the list is drawn after scrolling;
		// row 9 lies in Minerals, rows 7 to 13.
		list.setSelection(9);
		shadowOf(Looper.getMainLooper()).idle();
		list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
		assertEquals("Minerals", pinned.getText().toString());
	}

	@Test
	public void servingFromTheDetailMenuRescales() throws Exception {
		NutritionDetailActivity detail = cheddarDetail();
		pickServing(detail, 1);
		assertEquals("CHEESE,CHEDDAR (1 cup, diced 132.0g)",
				text(detail.getWindow().getDecorView(), R.id.nd_food_name));
		// Index 1 is 1 cup, diced, 132 g, so row 1's 404 per 100 g becomes 404 × 1.32 = 533.28.
		assertEquals("533.28", text(detailRow(detail, 1), R.id.fd_quatity));
	}

	@Test
	public void galleryOpensTheLabelAtTheDetailServing() throws Exception {
		NutritionDetailActivity detail = cheddarDetail();
		pickServing(detail, 1);
		NutritionFactsActivity label = label(detail);
		View screen = label.getWindow().getDecorView();
		assertEquals("1 cup, diced", text(screen, R.id.nf_servingSize_w));
		assertEquals("132", text(screen, R.id.nf_servingSize_q));
		// Label values derive from the 132 g serving. Calories of 533.28 truncate to 533, the fat
		// DV of 43.97 / 65 = 67.6% shows as 67%, and cholesterol at 130.68 / 300 mg = 43.56% shows
		// as 43%.
		assertEquals("533", text(screen, R.id.nf_calories));
		assertEquals("387", text(screen, R.id.nf_calories_fat));
		assertEquals("43.97", text(screen, R.id.nf_total_fat));
		// A missing value shows as a dash.
		assertEquals("-", text(screen, R.id.nf_fat_trans));
		assertEquals("67%", text(screen, R.id.nf_total_fat_dv));
		assertEquals("130.68", text(screen, R.id.nf_cholesterol));
		assertEquals("43%", text(screen, R.id.nf_cholesterol_dv));
		assertEquals("93%", text(screen, R.id.nf_calcium_dv));
	}

	@Test
	public void servingFromTheLabelMenuRecomputes() throws Exception {
		NutritionDetailActivity detail = cheddarDetail();
		NutritionFactsActivity label = label(detail);
		View screen = label.getWindow().getDecorView();
		assertEquals("404", text(screen, R.id.nf_calories));
		pickServing(label, 2);
		assertEquals("1 oz", text(screen, R.id.nf_servingSize_w));
		assertEquals("28.35", text(screen, R.id.nf_servingSize_q));
		// Index 2 is 1 oz, 28.35 g: 404 × 0.2835 = 114.5, truncated to 114.
		assertEquals("114", text(screen, R.id.nf_calories));
	}

	@Test
	public void listOpensTheDetailAtTheLabelServing() throws Exception {
		NutritionDetailActivity detail = cheddarDetail();
		NutritionFactsActivity label = label(detail);
		pickServing(label, 2);
		barItem(label, "List").performClick();
		NutritionDetailActivity back = next(label, NutritionDetailActivity.class);
		// The serving chosen on the label travels back to the detail title.
		assertEquals("CHEESE,CHEDDAR (1 oz 28.35g)", text(back.getWindow().getDecorView(), R.id.nd_food_name));
	}

	@Test
	public void homeReturnsToTheSearchScreen() throws Exception {
		NutritionDetailActivity detail = cheddarDetail();
		NutritionFactsActivity label = label(detail);
		SearchFoodActivity search = search("a", 0);
		for (GDActivity screen : new GDActivity[] { search, detail, label }) {
			// On these screens the first bar child is the home button, which sends HomeActivity.
			screen.getActionBar_2().getChildAt(0).performClick();
			next(screen, HomeActivity.class);
		}
	}
}
