/*
 * Stand-in for the GreenDroid library's ActionBarItem (an outside UI library that no registry
 * serves): the item types this app adds and the view each one puts on the bar.
 */
package greendroid.widget;

import android.view.View;

public class ActionBarItem {

	public enum Type {
		/**
		 * GreenDroid's Type has many more values.
		 */
		Gallery, Edit, List
	}

	private final View itemView;

	ActionBarItem(View itemView) {
		this.itemView = itemView;
	}

	public View getItemView() {
		return itemView;
	}
}
