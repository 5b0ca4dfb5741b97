package com.umeng.a;

import android.content.Context;

import com.umeng.common.a_2;

public class a {
	/**
	 * Single instance created at class load; every static method here forwards to it.
	 */
	private static final e a;
	static {
		a = new e();
	}

	public static void a(Context context) {
		a.a(context);
	}
	
	public static void a(Context context, String versionTag) {
		a.a(context, versionTag);
	}
	
    /**
     * Sets the shared debug flag.
     */
    public static void a(boolean on_off) {
        // Static field, so the change applies to the whole process.
        a_2.a = on_off;
    }
	
	public static void b(Context context) {
		a.c(context);
	}

	public static void c(Context context) {
		a.b(context);
	}

}
