/*
 * Lists foods that match the name and group passed in the intent, in a paged AmazingListView. On
 * each resume, initView wires the list and a SearchThread posts a message to a Handler, and that
 * Handler calls displaySearchResults to install a new SectionComposerAdapter. The adapter loads
 * the first page synchronously in reset. Later pages come from onNextPageRequested in an
 * AsyncTask, using the Pair from FoodManager: a more-pages flag and the foods. Tapping a row opens
 * NutritionDetailActivity with the food number shown in that row.
 */
package com.velrodex.nutrition.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.velrodex.nutrition.R;
import com.velrodex.nutrition.dao.DataBaseHelper;
import com.velrodex.nutrition.manager.FoodManager;
import com.velrodex.nutrition.vo.Food;
import com.velrodex.nutrition.widget.AmazingAdapter;
import com.velrodex.nutrition.widget.AmazingListView;

import greendroid.app.GDActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 * 
 */
public class SearchFoodActivity extends GDActivity {
	private AmazingListView lsComposer;
	private SectionComposerAdapter adapter;
	private DataBaseHelper db;
	private FoodManager fManager;
	private ProgressDialog progressDialog;
	private String sFoodName;
	private String sGroupName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setActionBarContentView(R.layout.result_search);

		db = new DataBaseHelper(getBaseContext());
		db.openDataBase();
		fManager = new FoodManager(db);
		sFoodName = getIntent().getExtras().getString("sFoodName");
		sGroupName = getIntent().getExtras().getString("sFoodGroup");
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		initActionBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		initView();
		
		// The thread only posts a message back; the first-page query itself runs in handleMessage,
		// on the thread that owns the Handler.
		SearchThread thread = new SearchThread();
		thread.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (db != null) {
			db.close();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 0 builds a spinner progress dialog titled "Searching Food..."; any other id yields no
		// dialog.
		switch (id) {
		case 0:
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("Searching Food...");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			return progressDialog;
		default:
			return null;
		}
	}

	public void initActionBar() {
		getActionBar_2().setTitle("Search Result - " + sFoodName);
		getActionBar_2().setBackgroundColor(Color.rgb(154, 205, 50));
		getActionBar_2().getChildAt(0).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SearchFoodActivity.this, HomeActivity.class);
				startActivity(intent);
				
			}
		});

	}
	
	public void initView() {
		lsComposer = (AmazingListView) findViewById(R.id.rs_lst);
		lsComposer.setTextFilterEnabled(true);
		lsComposer.setDivider(null);
		lsComposer.setDividerHeight(1);
		lsComposer.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View v, int position,
					long id) {
				// The food number is read from the row's lst_fd_no view, which getAmazingView
				// filled with getNDB_No, not looked up by position.
				TextView ndb_no = (TextView) v.findViewById(R.id.lst_fd_no);
				Intent intent = new Intent(SearchFoodActivity.this,
						NutritionDetailActivity.class);
				intent.putExtra("foodNo", ndb_no.getText().toString());
				startActivity(intent);

			}
		});
		
	}

	private void displaySearchResults() {
		adapter = new SectionComposerAdapter();
		lsComposer.setLoadingView(getLayoutInflater().inflate(R.layout.loading_view, null));
		lsComposer.setDivider(null);
		lsComposer.setDividerHeight(1);
		lsComposer.setAdapter(adapter);
		refreshList();
	}
	
	/**
	 * Loads page 1 again; an empty result hides the list, otherwise resetPage and
	 * notifyMayHaveMorePages are called before any later page is requested.
	 */
	public void refreshList() {
		adapter.reset();
		if (adapter.getCount()==0) {
			lsComposer.setVisibility(View.GONE);
		}else{
			lsComposer.setVisibility(View.VISIBLE);
			adapter.resetPage();
			adapter.notifyMayHaveMorePages();
		}
	}
	
	class SectionComposerAdapter extends AmazingAdapter {
		/**
		 * Holds every page loaded so far: reset replaces it with page 1 and each finished
		 * background task appends one page.
		 */
		private List<Food> list = new ArrayList<Food>();
		private AsyncTask<Integer, Void, Pair<Boolean, List<Food>>> backgroundTask;

		public void reset() {
			if (backgroundTask != null) {
				// cancel(false) does not stop a running query, so the isCancelled check in
				// onPostExecute keeps a superseded page from being added to the new list.
				backgroundTask.cancel(false);
			}
			// Runs on the calling thread and keeps only the foods, dropping the more-pages flag;
			// page 1 here and the paged fetches share the same name and group filters.
			list = fManager.getFoods (sGroupName, sFoodName.toString(), 1).second;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Food getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		protected void onNextPageRequested(int page) {
			if (backgroundTask != null) {
				backgroundTask.cancel(false);
			}
			backgroundTask = new AsyncTask<Integer, Void, Pair<Boolean, List<Food>>>() {
				@Override
				protected Pair<Boolean, List<Food>> doInBackground(
						Integer... params) {
					// The page number comes from execute(page) below.
					int page = params[0].intValue();
					return fManager.getFoods(sGroupName, sFoodName, page);
				}

				@Override
				protected void onPostExecute(
						Pair<Boolean, List<Food>> result) {
					if (!isCancelled()) {
						list.addAll(result.second);
						// Appends first, then advances the page and redraws, and finally uses
						// result.first to say whether another page may follow.
						nextPage();
						notifyDataSetChanged();
						if (result.first.booleanValue()) {
							notifyMayHaveMorePages();
						} else {
							notifyNoMorePages();
						}
					}
				}
			}.execute(page);

		}

		@Override
		public View getAmazingView(int position, View convertView,
				ViewGroup parent) {
			View res = convertView;
			// Inflates a row only when no recycled view is offered; both text views are set on
			// every call, so reused rows never keep old data.
			if (res == null)
				res = getLayoutInflater().inflate(R.layout.list_food_item, null);
			
			TextView title = (TextView) res.findViewById(R.id.lst_fd_name);
			TextView ndb_no = (TextView) res.findViewById(R.id.lst_fd_no);
			Food item = getItem(position);
			title.setText(item.getShrt_Desc());
			ndb_no.setText(item.getNDB_No());
			return res;
		}

		/**
		 * The list has no sections: the header callbacks do nothing, every position maps to
		 * section 0 and getSections returns null.
		 */
		@Override
		public void configurePinnedHeader(View header, int position, int alpha) {
		}

		@Override
		protected void bindSectionHeader(View view, int position,
				boolean displaySectionHeader) {
		}

		@Override
		public int getPositionForSection(int section) {
			return 0;
		}

		@Override
		public int getSectionForPosition(int position) {
			return 0;
		}

		@Override
		public Object[] getSections() {
			return null;
		}
	}
	
	private class SearchThread extends Thread {

        /**
         * A Handler made with no Looper argument binds to the thread that builds it; SearchThread
         * is built in onResume, so handleMessage runs on the UI thread and may touch the views.
         */
        private Handler handler = new Handler() {
            public void handleMessage(Message msg) {
            	displaySearchResults();
                
            }
        };

        
        public void run() {
            // Sends an empty message whose target is handler; the background thread does nothing
            // else.
            Message.obtain(handler).sendToTarget();
        }
    }
}
