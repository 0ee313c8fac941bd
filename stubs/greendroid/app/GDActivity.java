/*
 * Stand-in for the GreenDroid library's GDActivity (an outside UI library that no registry serves):
 * only the members that this app calls.
 */
package greendroid.app;

import android.app.Activity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import greendroid.widget.ActionBar;

public class GDActivity extends Activity {

	private ActionBar actionBar;

	/** Shows the action bar with the inflated layout below it. */
	public void setActionBarContentView(int resID) {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		actionBar = new ActionBar(this);
		root.addView(actionBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		root.addView(getLayoutInflater().inflate(resID, root, false),
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}

	/** Named apart from the platform's own getActionBar(). */
	public ActionBar getActionBar_2() {
		return actionBar;
	}
}
