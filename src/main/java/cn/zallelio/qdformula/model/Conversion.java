package cn.zallelio.qdformula.model;

import java.io.Serializable;

/**
 * Holds source and target ids, an expression and a scale. The scale and target id have setters but
 * no getters here.
 */
public class Conversion implements Serializable {
	private int sourceId;
	private String expression;
	private int scale;
	private int targetId;

	public int getSourceId() {
		return sourceId;
	}

	public void setTargetId(int targetId) {
		this.targetId = targetId;
	}

	public void setExpression(String expression) {
		this.expression = expression;
	}

	public String getExpression() {
		return expression;
	}

	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

}
