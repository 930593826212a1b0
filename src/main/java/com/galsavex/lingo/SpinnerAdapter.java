/*
 * Builds spinner rows that pair images[i] with texts[i] and draw the text in one shared typeface.
 * getCount uses images.length, so texts must be at least as long or getView throws.
 */
package com.galsavex.lingo;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class SpinnerAdapter extends BaseAdapter {

	Context context;
	int[] images;
	String[] texts;
	LayoutInflater inflater;
	private Typeface typeface;

	public SpinnerAdapter(Context context, int[] images, String[] texts, Typeface typeface) {
		this.context = context;
		this.images = images;
		this.texts = texts;
		this.typeface = typeface;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return images.length;
	}

	public Object getItem(int i) {
		return null;
	}

	public long getItemId(int i) {
		return 0;
	}

	public View getView(int i, View view, ViewGroup viewGroup) {
		// A new row is inflated on every call and the recycled view is ignored. With a null root,
		// the layout parameters from spinner_item's root element are not applied.
		View rowView = inflater.inflate(R.layout.spinner_item, null);
		ImageView icon = (ImageView) rowView.findViewById(R.id.imgSpinnerItem);
		TextView textView = (TextView) rowView.findViewById(R.id.tvSpinnerItem);
		textView.setTypeface(typeface);

		icon.setImageResource(images[i]);
		textView.setText(texts[i]);

		return rowView;
	}

}
