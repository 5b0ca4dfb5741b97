package cn.zallelio.qdformula.model;

import java.io.Serializable;

/**
 * Serializable without a serialVersionUID, so the default one derived from the class shape
 * applies. The rate is kept as text, and ename and base can be set but have no getters.
 */
public class Formula implements Serializable {
	private int typeId;
	private int unitId;
	private String name;
	private String ename;
	private int base;
	private String rate;

	/**
	 * Type id and unit id are plain ints and default to 0 when never set.
	 */
	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getUnitId() {
		return unitId;
	}

	public void setUnitId(int unitId) {
		this.unitId = unitId;
	}

	public void setEname(String ename) {
		this.ename = ename;
	}

	public String getName() {
		return name;
	}

	public void setBase(int base) {
		this.base = base;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getRate() {
		return rate;
	}

}
