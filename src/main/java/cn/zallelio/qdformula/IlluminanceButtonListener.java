/*
 * Switches the converter to the category named by the illuminance button's label. It replaces the
 * activity's unit list and names, reloads both wheels at their first entry, zeroes both indexes,
 * writes 1 into both boxes and highlights the button.
 */
package cn.zallelio.qdformula;

import android.view.View;

import cn.zallelio.qdformula.model.table.QdUnit;
import cn.zallelio.qdformula.util.UnitRepository;
import cn.zallelio.qdformula.view.ArrayWheelAdapter;

class IlluminanceButtonListener implements View.OnClickListener {
    final UnitConversionActivity activity;
    IlluminanceButtonListener(UnitConversionActivity activity){
    	this.activity = activity;
    }
	
	@Override
	public void onClick(View v) {

		activity.unitItems = UnitRepository.loadUnits(activity,
				activity.getTypeIdByName(activity.illuminanceButton.getText().toString()));

		activity.unitNames = new String[activity.unitItems.size()];
		for (int i = 0; i < activity.unitItems.size(); ++i) {
			activity.unitNames[i] = ((QdUnit) activity.unitItems.get(i)).getName();
		}

		// Each wheel gets its own adapter over the one shared unitNames array, so the same
		// position on either wheel denotes the same unit.
		activity.leftWheel.setAdapter(new ArrayWheelAdapter(activity.unitNames));
		activity.leftWheel.setCurrentItem(0);

		activity.rightWheel.setAdapter(new ArrayWheelAdapter(activity.unitNames));
		activity.rightWheel.setCurrentItem(0);

		activity.leftIndex = 0;
		activity.rightIndex = 0;

		activity.leftUnitText.setText(activity.unitNames[0]);
		activity.rightUnitText.setText(activity.unitNames[0]);

		activity.leftInput.setText("1");
		activity.rightInput.setText("1");

		activity.highlightButton(activity.illuminanceButton);
	}

}
