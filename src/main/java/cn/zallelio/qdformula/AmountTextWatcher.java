/*
 * Converts the left input into the right box after every edit, from the left wheel's unit to the
 * right wheel's unit, reading the activity's shared unit list and indexes.
 */
package cn.zallelio.qdformula;

import android.text.Editable;
import android.text.TextWatcher;

import cn.zallelio.qdformula.model.table.QdUnit;
import cn.zallelio.qdformula.util.UnitRepository;

class AmountTextWatcher implements TextWatcher {

	final UnitConversionActivity activity;

	AmountTextWatcher(UnitConversionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String text = activity.leftInput.getText().toString();
		if (text.equals("")) {
			activity.rightInput.setText("");
		} else if (!text.substring(text.length() - 1).equals(".")) {
			// Text that ends in a dot is left unconverted until a digit follows. A leading dot is
			// rewritten, so ".5" becomes "0.5"; that setText fires this watcher again, and the
			// second pass converts "0.5".
			if (text.substring(0, 1).equals(".")) {
				activity.leftInput.setText("0."
						+ text.substring(1, text.length()));
			} else {
				String result = UnitRepository.convertValue(activity, 
						(QdUnit) activity.unitItems.get(activity.leftIndex),
						(QdUnit) activity.unitItems.get(activity.rightIndex),
						text);
				activity.rightInput.setText(result);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
