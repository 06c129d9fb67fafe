/*
 * Binds a list of SearchResults to rows of the usa_info layout. Each newly inflated row stores its
 * four text views in a ViewHolder set as the row's tag. When the ListView passes back a recycled
 * row, getView fetches that holder from the tag and skips findViewById. The row texts are then
 * overwritten from the result at that position.
 */
package com.ralveza.gcs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The geo search results: name, city, cell and distance of each member (layout usa_info).
 */
public class MyCustomBaseAdapter extends BaseAdapter {

	private ArrayList<SearchResults> searchArrayList;
	private LayoutInflater mInflater;

	public MyCustomBaseAdapter(Context context, ArrayList<SearchResults> results) {
		// The list is kept by reference, not copied, so the adapter shows whatever that list holds
		// when it is asked for a row.
		searchArrayList = results;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return searchArrayList.size();
	}

	public Object getItem(int position) {
		return searchArrayList.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the row id, so an id tells nothing about which member it is.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.usa_info, null);
			holder = new ViewHolder();
			holder.txtName = (TextView) convertView.findViewById(R.id.name);
			holder.txtCity = (TextView) convertView.findViewById(R.id.home);
			holder.txtCell = (TextView) convertView.findViewById(R.id.cell);
			holder.txtDistance = (TextView) convertView.findViewById(R.id.distance);
			convertView.setTag(holder);
		} else {
			// A recycled row is one inflated by this method, so its tag is always the holder set
			// above.
			holder = (ViewHolder) convertView.getTag();
		}

		SearchResults sr = searchArrayList.get(position);
		holder.txtName.setText(sr.getName());
		holder.txtCity.setText(sr.getCity());
		holder.txtCell.setText(sr.getCell());
		// The distance is shown exactly as stored; the caller formats it, for example as "0.4 Mi".
		holder.txtDistance.setText(sr.getDistance());
		return convertView;
	}

	private static class ViewHolder {
		TextView txtName;
		TextView txtCity;
		TextView txtCell;
		TextView txtDistance;
	}
}
