/*
 * Shows each Category as one line of white text with its name, 80 pixels tall and vertically
 * centred; getItem and getItemId both return the position, not the Category.
 */
package cn.zallelio.qdformula.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelio.qdformula.model.Category;

import java.util.List;

public class FormulaListAdapter extends BaseAdapter
{
	/**
	 * getView casts every element to Category, so the list must hold only Category objects.
	 */
	private List items;

	private Context context;

	public FormulaListAdapter(Context context, List items)
	{
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount()
	{
		return this.items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TextView txt = new TextView(context);
		txt.setText(((Category) this.items.get(position)).getName());
		txt.setHeight(80);
		txt.setTextColor(Color.WHITE);
		txt.setGravity(Gravity.CENTER_VERTICAL);
		return txt;
	}
}
