/*
 * Draws a three-row picker and turns vertical drags into item changes. Every move is measured from
 * the ACTION_DOWN point and item rather than from the last move, so rounding never piles up. The
 * listener hears only the settled choice.
 */
package cn.zallelio.qdformula.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滚轮：当前项居中高亮，上下各显示一项。上下拖动每过一项的高度转动一项，
 * 松手后停在某一项上，与拖动前不同时通知监听器。
 */
public class WheelView extends View {
	// 同时显示的项数
	private static final int VISIBLE_ITEMS = 3;

	private ArrayWheelAdapter adapter;
	private int currentItem;
	private WheelChangeListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	// 按下时的位置和当前项
	private float downY;
	private int downItem;

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(ArrayWheelAdapter adapter) {
		this.adapter = adapter;
		currentItem = 0;
		invalidate();
	}

	/**
	 * The index is not clamped, so the caller must keep it inside the adapter's range or the
	 * middle row draws nothing.
	 */
	public void setCurrentItem(int index) {
		currentItem = index;
		invalidate();
	}

	public void setOnWheelChangeListener(WheelChangeListener listener) {
		this.listener = listener;
	}

	private int itemHeight() {
		// The floor of 1 keeps the drag division finite before layout has given the view a height.
		return Math.max(1, getHeight() / VISIBLE_ITEMS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		int height = itemHeight();
		paint.setColor(0xFFFFE0B2);
		canvas.drawRect(0, height, getWidth(), 2 * height, paint);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(height * 0.4f);
		for (int i = -1; i <= 1; i++) {
			int index = currentItem + i;
			if (index >= 0 && index < adapter.getItemsCount()) {
				paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
				// Baselines at 0.65, 1.65 and 2.65 item heights set each label a little below the
				// middle of its row. For example, with an item height of 100, the current item's
				// baseline is at 165, inside the highlighted 100–200 band.
				canvas.drawText(adapter.getItem(index), getWidth() / 2f, height * (i + 1.65f), paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			downItem = currentItem;
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// 向上拖动转到后面的项
			int index = downItem + Math.round((downY - event.getY()) / itemHeight());
			// An empty adapter gives min(−1, index), which max then turns into 0.
			currentItem = Math.max(0, Math.min(adapter.getItemsCount() - 1, index));
			invalidate();
			if (event.getAction() == MotionEvent.ACTION_UP && currentItem != downItem && listener != null) {
				listener.onWheelChanged(this, downItem, currentItem);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			currentItem = downItem;
			invalidate();
			break;
		default:
			break;
		}
		// Consuming ACTION_DOWN is what makes the view receive the moves and release that follow.
		return true;
	}
}
