/*
 * A single static count shared across the process, starting at zero.
 */
package cn.zallelio.qdformula.util;

public class Counter {
	public static int count = 0;
}
