/*
 * Draws the math menu as a disc of five coloured 72-degree wedges, each labelled at its middle
 * angle. Touches are handled outside this class. That code sets the public selected field and
 * reads size to place the centre.
 */
package cn.zallelio.qdformula.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 数学一级分类的圆盘菜单：五个72度的扇区，选中的扇区高亮。
 * 扇区编号与FirstTypeTouchListener按角度的划分一致。
 */
public class DrawView extends View {
	// 扇区1到5的名称
	private static final String[] NAMES = { "概率&统计", "函数", "向量&数列&不等式", "几何", "实数&复数" };
	// 扇区1到5在画布上的起始角度（从三点钟方向顺时针）
	private static final int[] START_ANGLES = { 90, 162, 234, 306, 18 };
	private static final int[] COLORS = { 0xFF1E88E5, 0xFF43A047, 0xFF8E24AA, 0xFFE53935, 0xFF00897B };
	private static final int SELECTED_COLOR = 0xFFEF6C00;

	// 圆盘所在正方形的边长
	public int size;
	// 圆盘所在的正方形
	public RectF bounds = new RectF();
	// 选中的扇区，0为未选中
	public int selected;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DrawView(Context context) {
		super(context);
	}

	public DrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The disc fits the smaller side and sits in the top-left square, so its centre is
		// (size/2, size/2), not the view's centre.
		size = Math.min(w, h);
		bounds.set(0, 0, size, size);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = size / 2f;
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(size / 20f);
		for (int i = 0; i < NAMES.length; i++) {
			paint.setColor(selected == i + 1 ? SELECTED_COLOR : COLORS[i]);
			canvas.drawArc(bounds, START_ANGLES[i], 72, true, paint);
			// Each label sits at 0.6 of the radius along its wedge's middle. For example, with
			// size 600, sector 1's middle is 126°, so x = 300 + 180·cos126° ≈ 194 and y = 300 +
			// 180·sin126° ≈ 446, below the centre because canvas y grows downward.
			double middle = Math.toRadians(START_ANGLES[i] + 36);
			paint.setColor(Color.WHITE);
			canvas.drawText(NAMES[i], radius + (float) (radius * 0.6 * Math.cos(middle)),
					radius + (float) (radius * 0.6 * Math.sin(middle)), paint);
		}
	}
}
