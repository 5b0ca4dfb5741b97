/*
 * Called by WheelView only on release, when the item has changed.
 */
package cn.zallelio.qdformula.view;

/**
 * 滚轮选中项改变的监听接口
 */
public interface WheelChangeListener {
	void onWheelChanged(WheelView wheel, int oldIndex, int newIndex);
}
