/*
 * Reacts to a wheel change by making the new index the left unit and showing its name. When the
 * left input is not empty, it converts that text from the new left unit to the current right unit
 * through UnitRepository and writes the result into the right input.
 */
package cn.zallelio.qdformula;

import cn.zallelio.qdformula.util.UnitRepository;
import cn.zallelio.qdformula.model.table.QdUnit;
import cn.zallelio.qdformula.view.WheelChangeListener;
import cn.zallelio.qdformula.view.WheelView;

class UnitWheelListener implements WheelChangeListener
{
	final UnitConversionActivity activity;

	UnitWheelListener(UnitConversionActivity activity)
	{
		this.activity = activity;
	}

	public void onWheelChanged(WheelView wheel, int oldIndex, int newIndex)
	{
		activity.leftIndex = newIndex;
		activity.leftUnitText.setText(activity.unitNames[activity.leftIndex]);
		if (!"".equals(activity.leftInput.getText().toString()))
		{
			String output = UnitRepository.convertValue(
					activity,
					(QdUnit) activity.unitItems.get(activity.leftIndex),
					(QdUnit) activity.unitItems.get(activity.rightIndex),
					activity.leftInput.getText().toString());
			activity.rightInput.setText(output);
		}
	}
}
