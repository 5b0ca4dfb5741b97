/*
 * Switches the unit converter to the time category when its button is clicked. The listener keeps
 * no state of its own. It overwrites UnitConversionActivity's shared fields, so after a click
 * leftIndex and rightIndex point into the list just loaded. The other category listeners differ
 * only in the button they read and highlight.
 */
package cn.zallelio.qdformula;

import android.view.View;

import cn.zallelio.qdformula.model.table.QdUnit;
import cn.zallelio.qdformula.util.UnitRepository;
import cn.zallelio.qdformula.view.ArrayWheelAdapter;

class TimeButtonListener implements View.OnClickListener
{
	final UnitConversionActivity activity;

	TimeButtonListener(UnitConversionActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Reloads the units of the category named by the button text. Both wheels are rebuilt on the
	 * same list, and both sides reset to the first unit with value "1".
	 */
	public void onClick(View view)
	{
		// The button's visible label, not a fixed id, is what chooses the category id passed to
		// loadUnits.
		activity.unitItems = UnitRepository.loadUnits(activity,
				activity.getTypeIdByName(activity.timeButton.getText().toString()));
		// unitNames runs parallel to unitItems, so wheel position i names unit i.
		activity.unitNames = new String[activity.unitItems.size()];
		for (int i = 0; i < activity.unitItems.size(); i++)
		{
			activity.unitNames[i] = ((QdUnit) activity.unitItems.get(i)).getName();
		}

		activity.leftWheel.setAdapter(new ArrayWheelAdapter(activity.unitNames));
		activity.leftWheel.setCurrentItem(0);

		activity.rightWheel.setAdapter(new ArrayWheelAdapter(activity.unitNames));
		activity.rightWheel.setCurrentItem(0);

		// Reset together with the wheels so that later conversions use the units the wheels show.
		activity.leftIndex = 0;
		activity.rightIndex = 0;

		// This requires loadUnits to return at least one unit, or unitNames[0] throws.
		activity.leftUnitText.setText(activity.unitNames[0]);
		activity.rightUnitText.setText(activity.unitNames[0]);

		activity.leftInput.setText("1");
		activity.rightInput.setText("1");

		activity.highlightButton(activity.timeButton);
	}
}
