/*
 * Handles taps on child rows of the second-level expandable list. A child that isNodeNamed reports
 * as a node opens MathFormulaListActivity with its sub-types or formulas packed in an ItemList,
 * using the child's id as pid and its name as the title. Any other child opens
 * MathFormulaContentActivity with the content found by its name.
 */
package cn.zallelio.qdformula;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import cn.zallelio.qdformula.model.Category;
import cn.zallelio.qdformula.model.ItemList;

import java.util.ArrayList;

class SecondTypeChildClickListener implements ExpandableListView.OnChildClickListener {

	final MathSecondTypeActivity activity;
	
	SecondTypeChildClickListener(MathSecondTypeActivity activity) {
		this.activity = activity;
	}

	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// groupedChildren is indexed by group position and then child position, the same layout
		// the expandable adapter uses to draw the rows.
		Category data = activity.groupedChildren.get(groupPosition).get(childPosition);
		int tid = data.getId();
		String title = data.getName();
		if (activity.isNodeNamed(title)) {
			ArrayList<Category> items = null;
			// Node value 1 loads child types by parent id and 0 loads formulas by type id. For any
			// other value items stays null and a null list is passed on in the ItemList.
			if (activity.getNodeById(tid) == 1) {
				items = activity.loadTypesByPid(tid);
			} else if(activity.getNodeById(tid) == 0) {
				items = activity.loadFormulasByTid(tid);
			}
			ItemList itemList = new ItemList();
            itemList.setItems(items);
			Intent intent = new Intent(activity, MathFormulaListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("listType", itemList);
            bundle.putString("title",title);
            bundle.putInt("pid", tid);
            intent.putExtras(bundle);//用Bundle携带数据
            activity.startActivity(intent);
		} else {
			Intent intent = new Intent(activity, MathFormulaContentActivity.class);
            // Content is looked up by display name, not by id, so two entries with the same name
            // get the same content.
            String content = activity.getContentByName(title);
            Bundle bundle = new Bundle();
            bundle.putString("content",content);
            bundle.putString("name",title);
            intent.putExtras(bundle);//用Bundle携带数据
            activity.startActivity(intent);
		}
		// Returning false reports the click as not handled, which leaves any default handling by
		// the ExpandableListView in place.
		return false;
	}
}
