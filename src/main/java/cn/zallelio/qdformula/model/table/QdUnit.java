/*
 * One qdunit row as filled by UnitRepository.loadUnits. The rate is kept as a string and parsed
 * only when converting, and the type id decides whether conversion uses the temperature path.
 * Getters exist only for the type id, name and rate.
 */
package cn.zallelio.qdformula.model.table;

import java.io.Serializable;

public class QdUnit implements Serializable {

	private int id;
	private int typeId;
	private int refId;
	private String name;
	private String ename;
	private String rate;
	private int base;

	public int getTypeId() {
		return typeId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setEname(String ename) {
		this.ename = ename;
	}

	public String getName() {
		return name;
	}

	public void setRefId(int refId) {
		this.refId = refId;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setBase(int base) {
		this.base = base;
	}

}
