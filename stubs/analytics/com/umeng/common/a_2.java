/*
 * Stand-in for the analytics service's debug switch (the real SDK is not available here).
 * com.umeng.a.a sets it; while it is on, the stand-in e logs what the app reports.
 */
package com.umeng.common;

public class a_2 {
	public static boolean a = false;
}
