package cn.zallelio.qdformula;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

/**
 * Opens the content screen for a tapped favorite.
 */
class FavoriteChildClickListener implements ExpandableListView.OnChildClickListener {
    final FavoriteActivity activity;
    FavoriteChildClickListener(FavoriteActivity activity){
    	this.activity = activity;
    }
    
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Assumes the child view is a TextView holding a String. The displayed name is the lookup
		// key.
		String name = (String)((TextView)v).getText();
		//获得当前名称
		//根据name查找到content然后进行显示
		Intent it=new Intent(activity,MathFormulaContentActivity.class);
		String content = activity.getContentByName(name);
		Bundle b=new Bundle();
		//将content放到新的页面中
		b.putString("content", content);
		//将当前的name放到新的页面进行查询
		b.putString("name", name);
		it.putExtras(b);
		activity.startActivity(it);
		// true marks the click as handled.
		return true;
	}

}
