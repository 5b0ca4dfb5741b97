/*
 * Handles the right-hand wheel. When it moves, the chosen unit becomes the conversion target, its
 * name is shown, and the left amount is converted again.
 */
package cn.zallelio.qdformula;

import cn.zallelio.qdformula.model.table.QdUnit;
import cn.zallelio.qdformula.util.UnitRepository;
import cn.zallelio.qdformula.view.WheelChangeListener;
import cn.zallelio.qdformula.view.WheelView;

class WheelValueListener implements WheelChangeListener {

	final UnitConversionActivity activity;

	WheelValueListener(UnitConversionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onWheelChanged(WheelView wheel, int oldValue, int newIndex) {

		activity.rightIndex = newIndex;
		activity.rightUnitText.setText(activity.unitNames[activity.rightIndex]);

		// With an empty left box nothing is converted and the right box keeps its old text. The
		// oldValue argument is not used.
		if (!"".equals(activity.leftInput.getText().toString())) {
			String result = UnitRepository.convertValue(activity, 
					(QdUnit) activity.unitItems.get(activity.leftIndex),
					(QdUnit) activity.unitItems.get(activity.rightIndex),
					activity.leftInput.getText().toString());
			activity.rightInput.setText(result);
		}

	}

}
