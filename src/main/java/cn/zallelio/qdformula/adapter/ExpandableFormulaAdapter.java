/*
 * Feeds an expandable list whose groups are strings and whose children are a parallel list of
 * string lists, indexed by group position. Each row is a plain TextView built in code, reusing
 * convertView when one is given. Child backgrounds are chosen by position, so a group's children
 * look like one stacked block with a top, middle pieces and a bottom. Ids are just positions and
 * are reported as not stable.
 */
package cn.zallelio.qdformula.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.zallelio.qdformula.R;

import java.util.ArrayList;
import java.util.List;

public class ExpandableFormulaAdapter extends BaseExpandableListAdapter
{
	private Context context;

	private List groups = new ArrayList();

	/**
	 * getChild, getChildrenCount and getChildView cast children.get(g) to List and its items to
	 * String. Each group index therefore needs a matching list of strings.
	 */
	private List children = new ArrayList();

	private TextView groupTextView;

	private TextView childTextView;
	
	int selectedIndex=0;

	public ExpandableFormulaAdapter(Context context, List groups, List children)
	{
		this.context = context;
		this.groups = groups;
		this.children = children;
	}

	public boolean areAllItemsEnabled()
	{
		return false;
	}

	public Object getChild(int groupPosition, int childPosition)
	{
		return ((List) children.get(groupPosition)).get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent)
	{
		childTextView = null;
		if (convertView == null)
		{
			childTextView = new TextView(this.context);
		}
		else
		{
			childTextView = (TextView) convertView;
		}
		String str = (String) ((List) this.children.get(groupPosition))
				.get(childPosition);
		// Child rows fill the width and are fixed at 60 pixels high; group rows use 80.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, 60);
		childTextView.setLayoutParams(lp);
		childTextView.setTextSize(18);
		childTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		childTextView.setPadding(70, 0, 0, 0);
		childTextView.setHighlightColor(context.getResources().getColor(android.R.color.background_light));
		childTextView.setText(str);
		childTextView.setTextColor(Color.BLACK);
		// The first child gets the top piece, the last gets the bottom and any others get the
		// middle. With three children, positions 0, 1 and 2 get top, middle and down. With two
		// children, 0 gets top and 1 gets down, because position 0 is tested first.
		if(childPosition == 0)
		{
			childTextView.setBackgroundResource(R.drawable.content_top);
		}
		else if(!isLastChild)
		{
			childTextView.setBackgroundResource(R.drawable.content_middle);
		}
		else
		{
			childTextView.setBackgroundResource(R.drawable.content_down);
		}
		// A group with exactly one child overrides the choice above with a single-piece
		// background, since position 0 alone would otherwise get only the top piece.
		if(((List) children.get(groupPosition)).size()==1)
		{
			childTextView.setBackgroundResource(R.drawable.content_down1);
		}
		
		return childTextView;
	}

	public int getChildrenCount(int groupPosition)
	{
		return ((List) this.children.get(groupPosition)).size();
	}

	public Object getGroup(int groupPosition)
	{
		return groups.get(groupPosition);
	}

	public int getGroupCount()
	{
		return groups.size();
	}

	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent)
	{
		System.out.println("z");
		if (convertView == null)
		{
			groupTextView = new TextView(this.context);
		}
		else
		{
			groupTextView = (TextView) convertView;
		}
		context.getResources()
				.obtainTypedArray(R.array.favorite_type_drawable);
		// Groups are cast to String, so the groups list must hold strings.
		String str = (String) groups.get(groupPosition);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, 80);
		groupTextView.setLayoutParams(lp);
		groupTextView.setTextSize(18);
		groupTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		groupTextView.setPadding(60, 0, 0, 0);
		groupTextView.setText(str);
		return groupTextView;
	}

	public boolean hasStableIds()
	{
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	@Override
	public void onGroupCollapsed(int groupPosition)
	{
	}

	@Override
	public void onGroupExpanded(int groupPosition)
	{
	}
}
