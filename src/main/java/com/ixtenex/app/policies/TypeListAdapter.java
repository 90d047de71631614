/*
 * Lists PoliciesSearchFragment.Type rows, each a name and a radio button, for choosing one type.
 * The choice lives only in checkedId, which each bind compares with the row's type. Two rows with
 * the same type value therefore check together, and a checkedId matching no row checks none. The
 * owner sets the starting value with setCheckedType and reads the choice with getCheckedType, and
 * clicks on a row's field change it.
 */
package com.ixtenex.app.policies;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixtenex.app.R;

import java.util.ArrayList;

/**
 * Tracks one checked item by its type value rather than by its row position.
 */
public class TypeListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<PoliciesSearchFragment.Type> mList;
	/**
	 * Starts at 0 until setCheckedType is called, so the type-0 row shows as checked by default.
	 */
	private int checkedId;
	
	public TypeListAdapter(Context context, ArrayList<PoliciesSearchFragment.Type> list) {
		mContext = context;
		mList = list;
	}
	
	@Override
	public int getCount() {
		
		// A null list reads as empty, so no row is ever asked for.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public PoliciesSearchFragment.Type getItem(int position) {
		
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			holder = new ViewHolder();
			
			// Inflated with no parent, so the item root's layout_ attributes from the XML are
			// ignored.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.policies_type_list_item, null);
			holder.field = (RelativeLayout)convertView.findViewById(R.id.type_field);
			holder.nameTv = (TextView)convertView.findViewById(R.id.type_name_tv);
			holder.rb = (RadioButton)convertView.findViewById(R.id.type_rb);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		PoliciesSearchFragment.Type data = getItem(position);
		holder.nameTv.setText(data.name);
		// The check state is reset on every bind because row views are recycled and may carry an
		// earlier row's state.
		if(checkedId == data.type) {
			holder.rb.setChecked(true);
		} else {
			holder.rb.setChecked(false);
		}
		
		// Each bind sets a new listener holding this row's type, so a recycled view never selects
		// the row it showed before.
		final int type = data.type;
		holder.field.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.v("checkedId:", ""+type);
				checkedId = type;
				// Rebinding every visible row leaves only one radio button checked.
				notifyDataSetChanged();
			}
		});
		
		return convertView;
	}
	
	private class ViewHolder {
		RelativeLayout field;
		TextView nameTv;
		RadioButton rb;
	}
	
	public int getCheckedType() {
		return checkedId;
	}
	
	public void setCheckedType(int type) {
		checkedId = type;
	}
}
