/*
 * Feeds the second-level type screen's ExpandableListView from two lists on the activity.
 * typeItems gives one group per entry, and groupedChildren holds that group's child categories at
 * the same index. Rows show only names. Row views are inflated once and then reused through
 * convertView. Every group position indexes both lists, so groupedChildren needs an entry for each
 * entry of typeItems.
 */
package cn.zallelio.qdformula;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class SecondTypeExpandableAdapter extends BaseExpandableListAdapter {
	
	final MathSecondTypeActivity activity;
	
	MathSecondTypeActivity context;

	public SecondTypeExpandableAdapter(MathSecondTypeActivity activity, MathSecondTypeActivity context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return activity.groupedChildren.get(groupPosition).get(childPosition).getName();
	}

	/**
	 * Child ids are just the child's position, counting from 0 within each group.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is and only its text is replaced. A new row is inflated
		// from member_childitem without a parent.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.member_childitem,
					null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.child_text);
		tv.setText(activity.groupedChildren.get(groupPosition).get(childPosition).getName());
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return activity.groupedChildren.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the name string, not the Category, and getGroupView displays this string.
		return activity.typeItems.get(groupPosition).getName();
	}

	@Override
	public int getGroupCount() {
		return activity.typeItems.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.member_listview, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.content_001);
		tv.setText(getGroup(groupPosition).toString());
		ImageView iv = (ImageView) convertView.findViewById(R.id.tubiao);
		// The arrow is set from the expanded state every time a row is bound, so a recycled row
		// never keeps the arrow of the group it showed before.
		if (isExpanded)
			iv.setBackgroundResource(R.drawable.arrow_down);
		else
			iv.setBackgroundResource(R.drawable.arrow_right);
		ImageView ivColor = (ImageView) convertView.findViewById(R.id.imageColor);
		return convertView;
	}

	/**
	 * Returning true tells the list that ids stay with the same items across data changes, and
	 * here those ids are positions.
	 */
	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
