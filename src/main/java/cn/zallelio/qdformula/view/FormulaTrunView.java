/*
 * Animates a page turn over the formula WebView from two snapshots. getWebViewLayout lays the view
 * over the WebView, and setBitmaps supplies the old and new page and resets progress. animateNext
 * or animatePrev then runs turn, which moves progress from 0 to 1 over DURATION milliseconds. Each
 * frame redraws both bitmaps shifted by progress.
 */
package cn.zallelio.qdformula.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

import cn.zallelio.qdformula.R;

/**
 * 翻页效果：盖在WebView上，旧页移出、新页移入，结束后重新显示WebView并隐藏自己。
 */
public class FormulaTrunView extends View {
	private static final long DURATION = 400;

	private Bitmap fromBitmap;
	private Bitmap toBitmap;
	// 翻页进度，0到1
	private float progress;
	// 1为下一页（向左翻），-1为上一页（向右翻）
	private int direction = 1;

	public FormulaTrunView(Context context) {
		super(context);
	}

	public FormulaTrunView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 两张页面图片，WebView还未绘制时可为null，为null时不画
	public void setBitmaps(Bitmap from, Bitmap to) {
		fromBitmap = from;
		toBitmap = to;
		progress = 0;
		invalidate();
	}

	// 占据WebView的位置和大小
	public void getWebViewLayout() {
		// The WebView is found by id under this view's parent, so it must be a sibling. layout()
		// is called directly, so a later layout pass of the parent can move this view again.
		View webView = ((View) getParent()).findViewById(R.id.webView1);
		layout(webView.getLeft(), webView.getTop(), webView.getRight(), webView.getBottom());
	}

	public void animateNext(WebView webView) {
		turn(webView, 1);
	}

	public void animatePrev(WebView webView) {
		turn(webView, -1);
	}

	private void turn(final WebView webView, int direction) {
		this.direction = direction;
		ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				progress = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// turn never hides the WebView or shows this view itself. The end listener only
				// hands the screen back to the WebView.
				webView.setVisibility(View.VISIBLE);
				setVisibility(View.INVISIBLE);
			}
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// For direction 1, width 480 and progress 0.5, the old page is at x −240 and the new page
		// at 240, so the new page enters from the right. With −1, both move the other way.
		float offset = -direction * progress * getWidth();
		if (fromBitmap != null) {
			canvas.drawBitmap(fromBitmap, offset, 0, null);
		}
		if (toBitmap != null) {
			canvas.drawBitmap(toBitmap, offset + direction * getWidth(), 0, null);
		}
	}
}
