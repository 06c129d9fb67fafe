/*
 * ArrayAdapter over SearchResults that keeps two list references: origPlanetList, the full list
 * from the constructor, and planetList, the list currently shown. getCount, getItem, getItemId and
 * getView all read planetList. The filter always searches origPlanetList, and publishResults
 * replaces planetList with the result, so a new search never narrows an earlier filtered result.
 * resetData points planetList back to the full list. Rows use the usa_info layout and cache their
 * views in a holder stored as the view's tag.
 */
package com.ralveza.gcs;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class PlanetAdapter  extends ArrayAdapter<SearchResults> implements Filterable{
	 
    private List<SearchResults> planetList;
    private List<SearchResults> origPlanetList;
    private Filter planetFilter;
    private Context context;
 
    
    public PlanetAdapter(List<SearchResults> mlist, Context contextparm) {
    	super(contextparm, R.layout.usa_info, mlist);
        // Both fields start as the same list object, so changes to mlist show in both until a
        // filter result replaces planetList.
        this.planetList = mlist;
        this.context = contextparm;
        this.origPlanetList=mlist;
    }
 
    @Override
    public int getCount() {
        return planetList.size();
    }
 
    @Override
    public SearchResults getItem(int position) {
        return planetList.get(position);
    }
 
    @Override
    public long getItemId(int position) {
        // Ids come from hashCode, so they are not positions, and two items with equal hashes share
        // an id.
        return planetList.get(position).hashCode();
    }

	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
     
		
		View row = convertView;
			
		// For a recycled row, this new holder is replaced by the tag stored when the row was
		// inflated, so the findViewById lookups happen once per row view.
		PlanetHolder holder = new PlanetHolder();
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.usa_info, null);
			holder.txtName = (TextView)row.findViewById(R.id.name);
			holder.txtEmail = (TextView)row.findViewById(R.id.email);
			holder.txtPhone = (TextView)row.findViewById(R.id.home);
			holder.txtCell = (TextView)row.findViewById(R.id.cell);
			holder.image = (ImageView)row.findViewById(R.id.imageView1);
			row.setTag(holder);
		} else { 
			holder = (PlanetHolder)row.getTag();
		}
		
		SearchResults sr = planetList.get(position);

		// Only name, city (shown in the home view) and cell are set. The email and image views
		// keep their inflated content.
		holder.txtName.setText(sr.getName());
		holder.txtPhone.setText(sr.getCity());
		holder.txtCell.setText(sr.getCell());
		
	    return row;
    }
 
   
    public void resetData() {
        planetList = origPlanetList;
    }
 
    @Override
    public Filter getFilter() {
        // The filter is created on first use and then reused for every later search.
        if (planetFilter == null)
            planetFilter = new PlanetFilter();
 
        return planetFilter;
    }
 
 
    private static class PlanetHolder {
    	TextView txtName;
		TextView txtPhone;
		TextView txtCell;
		TextView txtDistance;
		TextView txtSign;
		TextView txtEmail;
		ImageView image;
       
        public TextView planetNameView;
        public TextView distView;
    }
 
    private class PlanetFilter extends Filter {
 
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // performFiltering runs on a worker thread and only builds lists. Only publishResults,
            // on the UI thread, changes planetList.
            FilterResults results = new FilterResults();
        // We implement here the filter logic
            if (constraint == null || constraint.length() == 0) {
                // No filter implemented we return all the list
            	results.values = origPlanetList;
            	// A null or empty constraint returns origPlanetList itself, so every item is shown
            	// again.
            	results.count = origPlanetList.size();
            }
            else {
                // We perform filtering operation
            	List<SearchResults> nPlanetList = new ArrayList<SearchResults>();
            	List<SearchResults> nPlanetList1 = new ArrayList<SearchResults>();
            	List<SearchResults> nPlanetList2 = new ArrayList<SearchResults>();
            	List<SearchResults> nPlanetList3 = new ArrayList<SearchResults>();
            	List<SearchResults> nPlanetList4 = new ArrayList<SearchResults>();
            // searches for each string found by space; each word narrows the previous word's matches
            	String[] splitedStr = constraint.toString().toUpperCase().split(" ");
            	for (int i = 0 ; i < splitedStr.length; i ++){
            		Log.e("I=", Integer.toString(i));
            		// The first word filters the full list. A double space yields an empty word,
            		// which matches every item and so leaves that stage unchanged.
            		if (splitedStr.length == 1 || i == 0 ){
	                	for (SearchResults msr : origPlanetList) {

	                		
	                		String Query1 = "(?i).*"+ Pattern.quote(splitedStr[i]) +".*";
	                		Log.e("Query1:", Query1);
	                        if (msr.getName().toUpperCase().matches(Query1) || msr.getCity().toUpperCase().matches(Query1) || msr.getCell().toUpperCase().matches(Query1)
	                        		|| msr.getPhone().toUpperCase().matches(Query1) || msr.getsName().toUpperCase().matches(Query1)
	                        		|| msr.getEmail().toUpperCase().matches(Query1)){
	                            nPlanetList1.add(msr);
	                        }
	                    }
                	}
	            	// Each later stage filters only the previous stage's list, so the matches
	            	// narrow word by word.
	            	if (i == 1){
	                	for (SearchResults msr : nPlanetList1) {
	                		
	                		String Query2 = "(?i).*"+ Pattern.quote(splitedStr[i]) +".*";
	                		Log.e("Query2:", Query2);
	                        if (msr.getName().toUpperCase().matches(Query2) || msr.getCity().toUpperCase().matches(Query2) || msr.getCell().toUpperCase().matches(Query2)
	                        		|| msr.getPhone().toUpperCase().matches(Query2)|| msr.getsName().toUpperCase().matches(Query2)
	                        		|| msr.getEmail().toUpperCase().matches(Query2)){
	                            nPlanetList2.add(msr);
	                        }
	                    }
                	}
	            	if (i == 2){
	                	for (SearchResults msr : nPlanetList2) {
	               		
	                		String Query3 = "(?i).*"+ Pattern.quote(splitedStr[i]) +".*";
	                		Log.e("Query3:", Query3);
	                        if (msr.getName().toUpperCase().matches(Query3) || msr.getCity().toUpperCase().matches(Query3) || msr.getCell().toUpperCase().matches(Query3)
	                        		|| msr.getPhone().toUpperCase().matches(Query3) || msr.getsName().toUpperCase().matches(Query3) 
	                        		|| msr.getEmail().toUpperCase().matches(Query3)){
	                            nPlanetList3.add(msr);
	                        }else{
	                        	Log.e("Not Match:", Query3);
	                        }
	                    }
                	}
            		// There are stages for the first four words only. With "a b c d e", the fifth
            		// word is never tested and nPlanetList4 is the result.
            		if (i == 3){
	                	for (SearchResults msr : nPlanetList3) {
	               		
	                		String Query4 = "(?i).*"+ Pattern.quote(splitedStr[i]) +".*";
	                		Log.e("Query4:", Query4);
	                        if (msr.getName().toUpperCase().matches(Query4) || msr.getCity().toUpperCase().matches(Query4) || msr.getCell().toUpperCase().matches(Query4)
	                        		|| msr.getPhone().toUpperCase().matches(Query4)|| msr.getsName().toUpperCase().matches(Query4)
	                        		|| msr.getEmail().toUpperCase().matches(Query4)){
	                            nPlanetList4.add(msr);

	                        }else{
	                        	Log.e("Not Match:", Query4);
	                        }
	                    } 
                	}
            	}
            	// The result is the last stage reached for the word count. Input made only of
            	// spaces splits into zero words, so the empty list is returned.
            	if (splitedStr.length == 1){nPlanetList = nPlanetList1;}
            	if (splitedStr.length == 2){nPlanetList = nPlanetList2;}
            	if (splitedStr.length == 3){nPlanetList = nPlanetList3;}
            	if (splitedStr.length >= 4){nPlanetList = nPlanetList4;}
                results.values = nPlanetList;
                results.count = nPlanetList.size();
 
            }
            return results;
        }
 
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // performFiltering always stores a List of SearchResults in values, which makes this
            // unchecked cast hold.
            planetList = (List<SearchResults>) results.values;
            // planetList already holds the result here, so an empty match makes getCount return 0
            // whichever notify call runs.
            if (results.count == 0)
                notifyDataSetInvalidated();
            else {
                notifyDataSetChanged();
            }
        }
 
    }
 
}
