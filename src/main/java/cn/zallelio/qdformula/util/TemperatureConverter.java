/*
 * Converts a temperature between named units by taking the value to kelvin and then out to the
 * target unit. Names must match TemperatureUnit constants exactly, or valueOf throws
 * IllegalArgumentException. 开尔文 hits the default case and passes through unchanged. Example: 摄氏度
 * 100 becomes 373.15, then 华氏度 gives 373.15 × 1.8 − 459.67, about 212.
 */
package cn.zallelio.qdformula.util;

public class TemperatureConverter {

	private static Double toKelvin(String unit, Double temperature) {
		switch (TemperatureUnit.valueOf(unit)) {
		case 摄氏度:// 摄氏度
			temperature += 273.15;
			break;
		case 华氏度:// 华氏度
			temperature += 459.67;
			temperature /= 1.8;
			break;
		case 兰氏度:// 兰氏度
			temperature /= 1.8;
			break;
		case 列氏度:// 列氏度
			temperature *= 1.25;
			temperature += 273.15;
			break;
		default:
			break;
		}
		return temperature;
	}

	public static Double convert(String sourceUnit, String targetUnit,
			String sourceVal) {
		Double temperature = Double.parseDouble(sourceVal);
		temperature = toKelvin(sourceUnit, temperature);
		return fromKelvin(targetUnit, temperature);
	}

	private static Double fromKelvin(String unit, Double temperature) {
		switch (TemperatureUnit.valueOf(unit)) {
		case 摄氏度:// 摄氏度
			temperature -= 273.15;
			break;
		case 华氏度:// 华氏度
			temperature *= 1.8;
			temperature -= 459.67;
			break;
		case 兰氏度:// 兰氏度
			temperature *= 1.8;
			break;
		case 列氏度:// 列氏度
			temperature -= 273.15;
			temperature *= 0.8;
			break;
		default:
			break;
		}
		return temperature;
	}
}
