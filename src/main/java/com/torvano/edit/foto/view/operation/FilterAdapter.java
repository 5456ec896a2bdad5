/*
 * Supplies the editor's effect strip with one white text label for each entry of
 * ApplyEffect.effects. A position in the strip is therefore also an index into that array, and
 * FilterListener uses it that way.
 */
package com.torvano.edit.foto.view.operation;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selritor.core.ApplyEffect;

/**
 * One item for each of ApplyEffect.effects, labelled with the effect's name.
 */
public class FilterAdapter extends BaseAdapter {

	private final Context context;

	public FilterAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return ApplyEffect.effects.length;
	}

	@Override
	public Object getItem(int position) {
		return ApplyEffect.effects[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled label is reused, and its text, colour and padding are all set again, so it
		// keeps nothing of the item it showed before.
		TextView label = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		label.setText(ApplyEffect.effects[position].name());
		label.setTextColor(Color.WHITE);
		label.setPadding(8, 16, 8, 16);
		return label;
	}
}
