/*
 * Robolectric tests of the unit converter, reached the way a user would: setUp clicks the
 * unit-conversion control on a started MainActivity and takes the activity it opened. The tests
 * drive the converter through its fields. They type into leftInput, read rightInput, turn the two
 * WheelViews with synthetic drags and click the category buttons. A button's selected state is
 * read back from the drawable resource its background was made from. TemperatureConverter is also
 * checked directly.
 */
package cn.zallelio.qdformula;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.widget.Button;

import cn.zallelio.qdformula.util.TemperatureConverter;
import cn.zallelio.qdformula.view.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnitConversionTest {

	private UnitConversionActivity converter;

	@Before
	public void setUp() throws Exception {
		Device.reset();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.unitConversion).performClick();
		converter = Device.next(main, UnitConversionActivity.class);
	}

	/** Drags the wheel up by this many items, as a finger would. */
	private static void turn(WheelView wheel, int items) {
		// One item is taken as a third of the wheel's height, and the drag starts at the middle.
		// For a 300-pixel wheel and 2 items, the finger goes from 150 to 150 - 600/3 = -50. A
		// negative count drags downward.
		float from = wheel.getHeight() / 2f;
		float to = from - items * wheel.getHeight() / 3f;
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, from, 0));
		// A move halfway between down and up makes the wheel receive a drag rather than only a
		// press and release; the event times are 0, 10 and 20 ms.
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, (from + to) / 2, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, to, 0));
	}

	private static int background(Button button) {
		// Robolectric's shadow keeps the resource id a drawable was created from, which is how the
		// highlighted unit_bgh background is told from the plain unit_bgq one.
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	private String left() {
		return converter.leftInput.getText().toString();
	}

	private String right() {
		return converter.rightInput.getText().toString();
	}

	@Test
	public void startsOnLengthAndConvertsWhatIsTyped() {
		assertEquals(R.drawable.unit_bgh, background(converter.lengthButton));
		assertEquals(R.drawable.unit_bgq, background(converter.areaButton));
		assertEquals("米", converter.leftUnitText.getText().toString());
		assertEquals("米", converter.rightUnitText.getText().toString());
		assertEquals("1", left());
		assertEquals("1", right());

		converter.leftInput.setText("2");
		// Results show in Java's double form, so 2 metres in metres reads 2.0.
		assertEquals("2.0", right());
		// A leading point is rewritten in the left field itself to 0.5. A trailing point, as in
		// 3., leaves the previous result untouched instead of converting.
		converter.leftInput.setText(".5");
		assertEquals("0.5", left());
		assertEquals("0.5", right());
		converter.leftInput.setText("3.");
		assertEquals("0.5", right());
		converter.leftInput.setText("");
		// Clearing the input clears the result rather than showing 0.
		assertEquals("", right());
	}

	@Test
	public void turningAWheelPicksItsUnitAndConvertsAgain() throws Exception {
		converter.leftInput.setText("2");
		// Two items on from 米 the right unit is 厘米, a factor of 100, so 2 gives 200.0. Turning the
		// left wheel one item then selects 千米, giving 2 × 1000 × 100 = 200000.0.
		turn(converter.rightWheel, 2);
		assertEquals("厘米", converter.rightUnitText.getText().toString());
		assertEquals("200.0", right());

		turn(converter.leftWheel, 1);
		assertEquals("千米", converter.leftUnitText.getText().toString());
		assertEquals("200000.0", right());

		// Large turns both ways end on 米 again, where 2 metres converts back to 200.0 centimetres.
		turn(converter.leftWheel, 20);
		assertEquals("英尺", converter.leftUnitText.getText().toString());
		turn(converter.leftWheel, -20);
		assertEquals("米", converter.leftUnitText.getText().toString());
		assertEquals("200.0", right());
		// The converter's database file must be left with no open handle after all the wheel
		// turns.
		assertEquals(0, Device.openFiles("UnitConversion.db"));
	}

	@Test
	public void eachCategoryButtonReloadsBothWheels() {
		Button[] buttons = { converter.lengthButton, converter.areaButton, converter.volumeButton, converter.massButton,
				converter.temperatureButton, converter.pressureButton, converter.powerButton, converter.forceButton,
				converter.timeButton, converter.speedButton, converter.angleButton, converter.energyButton,
				converter.densityButton, converter.illuminanceButton, converter.dataStorageButton };
		String[] firstUnits = { "米", "平方米", "立方米", "千克", "摄氏度", "帕斯卡", "瓦", "牛顿", "秒", "米/秒", "度", "焦耳",
				"千克/立方米", "勒克斯", "字节" };
		// Buttons are clicked from last to first, so length, already selected at start, is clicked
		// last and every click really changes category. Turning the right wheel and typing 5
		// beforehand makes the reset to the first unit and to 1 on both sides visible.
		for (int i = buttons.length - 1; i >= 0; i--) {
			turn(converter.rightWheel, 1);
			converter.leftInput.setText("5");
			buttons[i].performClick();
			assertEquals(firstUnits[i], converter.leftUnitText.getText().toString());
			assertEquals(firstUnits[i], converter.rightUnitText.getText().toString());
			assertEquals("1", left());
			assertEquals("1", right());
			// Only the button just clicked may carry the highlighted background; all fourteen
			// others must be plain.
			for (Button button : buttons) {
				assertEquals(button == buttons[i] ? R.drawable.unit_bgh : R.drawable.unit_bgq, background(button));
			}
		}

		// 100 Celsius to Fahrenheit: 100 × 9/5 + 32 = 212, compared with a tolerance because the
		// value goes through doubles.
		converter.temperatureButton.performClick();
		turn(converter.rightWheel, 1);
		assertEquals("华氏度", converter.rightUnitText.getText().toString());
		converter.leftInput.setText("100");
		assertEquals(212, Double.parseDouble(right()), 1e-9);
	}

	@Test
	public void temperatureGoesThroughKelvinForEveryScale() {
		// The input is passed as a string. Worked values: 32 °F is (32 − 32) × 5/9 = 0 °C, and 80
		// °Ré is 80 × 5/4 = 100 °C. 0 °C is 273.15 K, which is 273.15 × 9/5 = 491.67 °R. 373.15 K
		// is 100 °C, which is 80 °Ré.
		assertEquals(0, TemperatureConverter.convert("华氏度", "摄氏度", "32"), 1e-9);
		assertEquals(100, TemperatureConverter.convert("列氏度", "摄氏度", "80"), 1e-9);
		assertEquals(491.67, TemperatureConverter.convert("摄氏度", "兰氏度", "0"), 1e-9);
		assertEquals(273.15, TemperatureConverter.convert("摄氏度", "开尔文", "0"), 1e-9);
		assertEquals(-40, TemperatureConverter.convert("摄氏度", "华氏度", "-40"), 1e-9);
		assertEquals(80, TemperatureConverter.convert("开尔文", "列氏度", "373.15"), 1e-9);
	}
}
