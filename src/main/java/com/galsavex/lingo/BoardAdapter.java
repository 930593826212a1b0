/*
 * Shows a list of GuessRow objects as board rows, one row per guess. Each row has a 1-based row
 * number and seven letter cells, and each cell's background drawable is chosen by that letter's
 * state. Rows are recycled through a ViewHolder stored as the view's tag, so view lookups and
 * typeface setup run only once per inflated row. How many letter cells are visible depends on the
 * static MainActivity.stage value, read each time a row is bound.
 */
package com.galsavex.lingo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class BoardAdapter extends BaseAdapter {
	
	/**
	 * Indexed by a cell's state value: state 0 gives cell1, 1 gives cell3 and 2 gives cell2. A
	 * state outside 0..2 throws ArrayIndexOutOfBoundsException in getView.
	 */
	private static int[] backgrounds = new int[] {R.drawable.cell1, R.drawable.cell3, R.drawable.cell2};
	private LayoutInflater inflater;
	/**
	 * Held by reference, not copied, so getCount and getView see the list's current contents on
	 * every call.
	 */
	private List<GuessRow> items; 
	private Typeface typeface;

	public BoardAdapter(Activity activity, List<GuessRow> items, Typeface typeface) {
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.typeface = typeface;
	}

	@Override
	public int getCount() { return items.size(); }

	@Override
	public Object getItem(int position) { return null; }

	@Override
	public long getItemId(int position) { return 0; }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// A fresh row is inflated with attachToRoot false because the list view attaches it
		// itself. The cell lookups and typeface are applied here once rather than on every bind.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.pano_satir, parent, false);
			holder = new ViewHolder();
			
			holder.cellNo = (TextView) convertView.findViewById(R.id.cellno);
			holder.cell1 = (TextView) convertView.findViewById(R.id.cell1);
			holder.cell2 = (TextView) convertView.findViewById(R.id.cell2);
			holder.cell3 = (TextView) convertView.findViewById(R.id.cell3);
			holder.cell4 = (TextView) convertView.findViewById(R.id.cell4);
			holder.cell5 = (TextView) convertView.findViewById(R.id.cell5);
			holder.cell6 = (TextView) convertView.findViewById(R.id.cell6);
			holder.cell7 = (TextView) convertView.findViewById(R.id.cell7);
			
			holder.cellNo.setTypeface(typeface);
			holder.cell1.setTypeface(typeface);
			holder.cell2.setTypeface(typeface);
			holder.cell3.setTypeface(typeface);
			holder.cell4.setTypeface(typeface);
			holder.cell5.setTypeface(typeface);
			holder.cell6.setTypeface(typeface);
			holder.cell7.setTypeface(typeface);
			
			// Storing the holder lets later binds of this recycled view skip findViewById.
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Row numbers are 1-based: position 0 shows "1".
		holder.cellNo.setText(String.valueOf(position + 1));
		// Every cell is rewritten on each bind, because a recycled row still holds the letters and
		// backgrounds of whatever position it showed last.
		holder.cell1.setText(items.get(position).getLetter0());
		holder.cell2.setText(items.get(position).getLetter1());
		holder.cell3.setText(items.get(position).getLetter2());
		holder.cell4.setText(items.get(position).getLetter3());
		holder.cell5.setText(items.get(position).getLetter4());
		holder.cell6.setText(items.get(position).getLetter5());
		holder.cell7.setText(items.get(position).getLetter6());
		// The state picks the background, so getState0() returning 2 gives cell1 the cell2
		// drawable.
		holder.cell1.setBackgroundResource(backgrounds[items.get(position).getState0()]);
		holder.cell2.setBackgroundResource(backgrounds[items.get(position).getState1()]);
		holder.cell3.setBackgroundResource(backgrounds[items.get(position).getState2()]);
		holder.cell4.setBackgroundResource(backgrounds[items.get(position).getState3()]);
		holder.cell5.setBackgroundResource(backgrounds[items.get(position).getState4()]);
		holder.cell6.setBackgroundResource(backgrounds[items.get(position).getState5()]);
		holder.cell7.setBackgroundResource(backgrounds[items.get(position).getState6()]);

		// aşamaya göre fazla kutucukları gizle
		if (MainActivity.stage == 1) {
			// Stage 1 shows five letter cells, stage 3 shows all seven and any other stage shows
			// six. Each branch sets both cells' visibility, since a recycled row keeps whatever
			// visibility its previous bind left.
			holder.cell6.setVisibility(View.GONE);
			holder.cell7.setVisibility(View.GONE);
		}
		else if (MainActivity.stage == 3) {
			holder.cell6.setVisibility(View.VISIBLE);
			holder.cell7.setVisibility(View.VISIBLE);
		}
		else {
			holder.cell6.setVisibility(View.VISIBLE);
			holder.cell7.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	// ViewHolder design to improve ListView performance
	class ViewHolder {
		/**
		 * cell1 through cell7 show letters 0 through 6 in order, and cellNo shows the row number.
		 */
		TextView cellNo, cell1, cell2, cell3, cell4, cell5, cell6, cell7;
	}

}
