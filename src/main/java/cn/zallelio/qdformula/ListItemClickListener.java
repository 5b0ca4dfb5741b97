/*
 * Handles taps in the formula list. A tapped item that has child types replaces the list in place
 * with its sub-types or its formulas. Any other item opens MathFormulaContentActivity with the
 * content looked up by the item's name.
 */
package cn.zallelio.qdformula;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.zallelio.qdformula.adapter.FormulaListAdapter;
import cn.zallelio.qdformula.model.Category;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	
	final MathFormulaListActivity activity;
	
	ListItemClickListener(MathFormulaListActivity activity) {
		this.activity = activity;
	}

    /**
     * 处理ListView元素的点击事件
     */
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
    	Category data = activity.items.get(position);
    	int tid = data.getId();
    	String name = data.getName();
    	if (activity.hasChildTypes(name)) {
    		// The item's id and name are read before the clear, because clearing empties the same
    		// list that position indexed.
    		activity.items.clear();
    		// The node value decides what to load: 1 loads child types and 0 loads the type's
    		// formulas. Any other value leaves items as the now-empty list, and an empty list is
    		// shown.
    		if (activity.getNodeByType(tid) == 1) {
    			activity.items = activity.getTypesByParent(tid);
    		} else if(activity.getNodeByType(tid) == 0) {
    			activity.items = activity.getFormulasByType(tid);
    		}
    		// A new adapter is built because items may now be a different list object from the one
    		// the old adapter holds.
    		activity.listAdapter = new FormulaListAdapter(activity, activity.items);
            activity.listView.setAdapter(activity.listAdapter);
    	} else {
    		Intent intent = new Intent(activity, MathFormulaContentActivity.class);
            String content = activity.getContentByName(name);
            Bundle bundle = new Bundle();
            bundle.putString("content",content);
            bundle.putString("name",name);
            intent.putExtras(bundle);//用Bundle携带数据
            activity.startActivity(intent);
    	}
    }
}
