/*
 * Moves the formula content screen back by one entry in formulaList, in mirror image of the
 * next-page listener. It lowers currentIndex, updates the file name and title, reloads the formula
 * and, on standard screens, plays the backward page-turn animation. At index 0 or below it only
 * shows a toast and disables the previous button.
 */
package cn.zallelio.qdformula;

import android.view.View;
import android.widget.Toast;

class PrevPageClickListener implements View.OnClickListener {
	final MathFormulaContentActivity activity;
	
	PrevPageClickListener(MathFormulaContentActivity activity) {
		this.activity = activity;
	}

	public void renderPage() {
		// Both bitmaps come from the same webView capture, and the web view is hidden while
		// trunView plays animatePrev.
		activity.trunView.setVisibility(View.VISIBLE);
		activity.trunView.setBitmaps(activity.getViewBitmap(activity.webView),
				activity.getViewBitmap(activity.webView));
		activity.trunView.getWebViewLayout();
		activity.webView.setVisibility(View.INVISIBLE);
		activity.trunView.animatePrev(activity.webView);
	}

	@Override
	public void onClick(View arg0) {
		if (activity.currentIndex <= 0) {
			Toast.makeText(activity, "没有上一页了", 2000).show();
			activity.upButton.setEnabled(false);
		} else {
			// Leaving the last entry makes the next button usable again.
			activity.downButton.setEnabled(true);
			activity.currentIndex--;
			activity.formulaFileName = activity.formulaList.get(
					activity.currentIndex).getContent();
			activity.nameView.setText(activity.formulaList
					.get(activity.currentIndex).getName());
			activity.loadFormula();
			if (activity.isStandardScreen) {
				renderPage();
			}
			// Makes the favorite button usable again for the formula now shown.
			activity.isReady = true;
		}
	}
}
