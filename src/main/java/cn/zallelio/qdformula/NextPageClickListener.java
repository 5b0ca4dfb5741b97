/*
 * Moves the formula content screen forward by one entry in formulaList. It advances currentIndex,
 * updates the formula file name and the title, reloads the formula and, on standard screens, plays
 * a page-turn animation. At the last index it only shows a toast and disables the next button.
 */
package cn.zallelio.qdformula;

import android.view.View;
import android.widget.Toast;

class NextPageClickListener implements View.OnClickListener {

	final MathFormulaContentActivity activity;
	
	NextPageClickListener(MathFormulaContentActivity activity) {
		this.activity = activity;
	}
	
	public void renderPage() {
		// Both bitmaps come from the same webView capture, and the web view is hidden while
		// trunView runs the forward animation over it.
		activity.trunView.setVisibility(View.VISIBLE);
		activity.trunView.setBitmaps(activity.getViewBitmap(activity.webView),
				activity.getViewBitmap(activity.webView));
		activity.trunView.getWebViewLayout();
		activity.webView.setVisibility(View.INVISIBLE);
		activity.trunView.animateNext(activity.webView);
	}

	@Override
	public void onClick(View ev) {
		// An empty formulaList gives size minus 1 = -1, so index 0 also takes this branch and
		// nothing is read from the list.
		if (activity.currentIndex >= activity.formulaList.size() - 1) {
			Toast.makeText(activity, "没有下一页了", 2000).show();
			activity.downButton.setEnabled(false);
		} else {
			// Leaving the first entry makes the previous button usable again.
			activity.upButton.setEnabled(true);
			activity.currentIndex++;
			activity.formulaFileName = activity.formulaList.get(
					activity.currentIndex).getContent();
			activity.nameView.setText(activity.formulaList
					.get(activity.currentIndex).getName());
			activity.loadFormula();
			if (activity.isStandardScreen) {
				renderPage();
			}
			// Makes the favorite button usable again, so the newly shown formula can be saved
			// once.
			activity.isReady = true;
		}
	}
}
