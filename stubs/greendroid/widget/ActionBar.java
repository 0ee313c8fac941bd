/*
 * Stand-in for the GreenDroid library's ActionBar (an outside UI library that no registry serves):
 * a horizontal bar whose first child is the home button, then the title, then the added items.
 */
package greendroid.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionBar extends LinearLayout {

	private final TextView title;

	public ActionBar(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		addView(newButton("Home"));
		title = new TextView(context);
		title.setTextColor(Color.BLACK);
		title.setTextSize(18);
		title.setSingleLine(true);
		title.setEllipsize(TextUtils.TruncateAt.END);
		title.setPadding(12, 0, 12, 0);
		addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public void setTitle(CharSequence text) {
		title.setText(text);
	}

	public ActionBarItem addItem(ActionBarItem.Type type) {
		// Items here are text buttons named by their type, while GreenDroid's items show icons.
		Button view = newButton(type.name());
		addView(view);
		return new ActionBarItem(view);
	}

	private Button newButton(String text) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setTextColor(Color.BLACK);
		button.setAllCaps(false);
		button.setMinWidth(0);
		button.setMinimumWidth(0);
		return button;
	}
}
