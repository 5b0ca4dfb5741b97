/*
 * Turns touches on the circular first-level menu into a sector highlight and a screen change. Each
 * touch becomes an angle around the centre of drawView. A press or drag sets drawView.selected to
 * the sector under the finger. A release clears the highlight, looks up that sector's type by its
 * title, loads the child types and opens MathSecondTypeActivity. Touches outside drawView.bounds,
 * or while resumed is false, change nothing but are still consumed.
 */
package cn.zallelio.qdformula;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import cn.zallelio.qdformula.model.ItemList;

/**
 * 一级类型按钮触摸事件处理类
 */
class FirstTypeTouchListener implements View.OnTouchListener {

	final MathFirstTypeActivity activity;
	
	FirstTypeTouchListener(MathFirstTypeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The centre is half of drawView.size on both axes, so the drawn area is treated as a
		// square starting at the view's origin.
		int bX = this.activity.drawView.size / 2;
		int bY = this.activity.drawView.size / 2;
		float x = event.getX();
		float y = event.getY();
		double am = Math.atan(1);
		// atan(1) is pi/4, so 180/(4*am) turns radians into degrees, and the y difference is
		// flipped so that up is positive. Example: a touch straight right of the centre gives 0,
		// straight above gives 90 and straight below gives -90.
		double angl = 180 / (4 * am) * Math.atan2(bY - y, x - bX);// 角度
		if (this.activity.drawView.bounds.contains(x, y) && this.activity.resumed) {
			switch (event.getAction())
			{
				case MotionEvent.ACTION_DOWN:
					// The five tests split the whole -180..180 range into five 72-degree sectors
					// with no gaps, so every angle picks exactly one sector. For example -90 picks
					// 1, 0 picks 4 and 90 picks 3.
					if (-90 >= angl && angl > -162) {
						this.activity.drawView.selected = 1;
						this.activity.drawView.postInvalidate();
					} else if (-162 >= angl || angl > 126) {
						this.activity.drawView.selected = 2;
						this.activity.drawView.postInvalidate();
					} else if (angl <= 126 && angl > 54) {
						this.activity.drawView.selected = 3;
						this.activity.drawView.postInvalidate();
					} else if (angl <= 54 && angl > -18) {
						this.activity.drawView.selected = 4;
						this.activity.drawView.postInvalidate();
					} else if (angl <= -18 && angl > -90) {
						this.activity.drawView.selected = 5;
						this.activity.drawView.postInvalidate();
					}
					break;
				case MotionEvent.ACTION_UP:
					// Clearing resumed makes all later touches be ignored until it is set true
					// again, so a second release cannot open a second screen.
					this.activity.resumed = false;
					Intent intent = null;
					Bundle bundle = new Bundle();
					ItemList itemList = new ItemList();
					String title = "";
					//选中时背景为空
					this.activity.drawView.selected = 0;
					this.activity.drawView.invalidate();
					// These are the same sector tests as for ACTION_DOWN, so the point where the
					// finger is lifted, not where it pressed, decides which screen opens.
					if (-90 >= angl && angl > -162) {
						intent = new Intent(this.activity, MathSecondTypeActivity.class);
						title = "概率&统计";
					} else if (-162 >= angl || angl > 126) {
						intent = new Intent(this.activity, MathSecondTypeActivity.class);
						title = "函数";
					} else if (angl <= 126 && angl > 54) {
						intent = new Intent(this.activity, MathSecondTypeActivity.class);
						title = "向量&数列&不等式";
					} else if (angl <= 54 && angl > -18) {
						intent = new Intent(this.activity, MathSecondTypeActivity.class);
						title = "几何";
					} else if (angl <= -18 && angl > -90) {
						intent = new Intent(this.activity, MathSecondTypeActivity.class);
						title = "实数&复数";
					}
					// Because the sectors cover every angle, title is never left empty here and
					// intent is never null when putExtras is called.
					int pid = this.activity.getTypeIdByName(title);
					itemList.setItems(this.activity.getChildTypes(pid));
					bundle.putSerializable("secondType", itemList);
					bundle.putInt("pid", pid);
					bundle.putString("title", title);
					intent.putExtras(bundle);// 用Bundle携带数据
					this.activity.startActivity(intent); 
					break;
				case MotionEvent.ACTION_MOVE:
					// While dragging, the view is redrawn only when the finger enters a different
					// sector, because the inner break skips postInvalidate when the sector is
					// unchanged.
					if (-90 >= angl && angl > -162) {
						if(this.activity.drawView.selected == 1){
							break;
						}
						this.activity.drawView.selected = 1;
					} else if (-162 >= angl || angl > 126) {
						if(this.activity.drawView.selected == 2){
							break;
						}
						this.activity.drawView.selected = 2;
					} else if (angl <= 126 && angl > 54) {
						if(this.activity.drawView.selected == 3){
							break;
						}
						this.activity.drawView.selected = 3;
					} else if (angl <= 54 && angl > -18) {
						if(this.activity.drawView.selected == 4){
							break;
						}
						this.activity.drawView.selected = 4;
					} else if (angl <= -18 && angl > -90) {
						if(this.activity.drawView.selected == 5){
							break;
						}
						this.activity.drawView.selected = 5;
					}
					this.activity.drawView.postInvalidate();
					break;
				default:
					;
			}
		}
		// Returning true consumes every touch, so this listener keeps receiving the MOVE and UP
		// events of the same gesture.
		return true;
	}
}
