/*
 * Wraps the array as given, without a copy, so later changes to it show on the wheel.
 */
package cn.zallelio.qdformula.view;

/**
 * 滚轮的数据：一组文字，每项一条
 */
public class ArrayWheelAdapter {
	private String[] items;

	public ArrayWheelAdapter(String[] items) {
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public String getItem(int index) {
		return items[index];
	}
}
