/*
 * Reads unit types and units from the unit conversion database and converts values between units.
 * Each query builds a new UnitQueryHelper, which opens the database, and closing the cursor
 * afterwards releases it. Rates are stored as strings and parsed with Double.parseDouble, so a
 * non-numeric rate or input throws NumberFormatException.
 */
package cn.zallelio.qdformula.util;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import cn.zallelio.qdformula.database.query.UnitQueryHelper;
import cn.zallelio.qdformula.model.table.QdType;
import cn.zallelio.qdformula.model.table.QdUnit;

public class UnitRepository {

	public static String convertValue(Context ctx, QdUnit fromUnit,
			QdUnit toUnit, String sourceVal) {
		Double temper = 0.0;
		// 判断是否是温度转换
		if (fromUnit.getTypeId() == 5) {
			temper = TemperatureConverter.convert(fromUnit.getName(),
					toUnit.getName(), sourceVal);
		} else {
			// 需要fromUnit的基准值
			String baseVal = queryBaseRate(ctx, fromUnit.getTypeId());
			// The result is base / fromRate × toRate × value. Example: base "1", from rate "1", to
			// rate "100", value "2" give 1 / 1 × 100 × 2 = 200, returned as "200.0".
			temper = (Double.parseDouble(baseVal) / Double.parseDouble(fromUnit
					.getRate())) * Double.parseDouble(toUnit.getRate())
					* Double.parseDouble(sourceVal);
		}
		return temper.toString();
	}

	public static List loadTypes(Context ctx) {
		UnitQueryHelper helper = new UnitQueryHelper(ctx);
		Cursor cursor = helper.query("select * from qdtype", null);
		List list = new ArrayList();
		while (cursor.moveToNext()) {
			QdType type = new QdType();
			type.setId(cursor.getInt(cursor.getColumnIndex("id")));
			type.setName(cursor.getString(cursor.getColumnIndex("name")));
			list.add(type);
		}
		cursor.close();
		return list;
	}

	public static List loadUnits(Context ctx, int tid) {
		UnitQueryHelper helper = new UnitQueryHelper(ctx);
		Cursor cursor = helper.query("select * from qdunit where tid=?",
				new String[] { tid + "" });
		List list = new ArrayList();
		while (cursor.moveToNext()) {
			QdUnit unit = new QdUnit();
			unit.setId(cursor.getInt(cursor.getColumnIndex("id")));
			unit.setRefId(cursor.getInt(cursor.getColumnIndex("rid")));
			unit.setTypeId(cursor.getInt(cursor.getColumnIndex("tid")));
			unit.setName(cursor.getString(cursor.getColumnIndex("name")));
			unit.setEname(cursor.getString(cursor.getColumnIndex("ename")));
			unit.setRate(cursor.getString(cursor.getColumnIndex("rate")));
			unit.setBase(cursor.getInt(cursor.getColumnIndex("base")));
			list.add(unit);
		}
		cursor.close();
		return list;
	}

	private static String queryBaseRate(Context ctx, int typeId) {
		// If no unit of the type has base=1, the base rate stays "1".
		String baseRate = "1";
		UnitQueryHelper helper = new UnitQueryHelper(ctx);
		Cursor cursor = helper.query(
				"select rate from qdunit where tid =? and base=?",
				new String[] { typeId + "", "1" });
		if (cursor.moveToNext()) {
			baseRate = cursor.getString(cursor.getColumnIndex("rate"));
		}
		cursor.close();
		return baseRate;
	}

}
