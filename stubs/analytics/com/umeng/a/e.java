/*
 * Stand-in for the analytics service's session agent (the real SDK is not available here).
 * It sends nothing: each call is only logged, and only while the debug switch a_2.a is on.
 */
package com.umeng.a;

import android.content.Context;
import android.util.Log;

import com.umeng.common.a_2;

public class e {

	private static void log(String event, Context context) {
		if (a_2.a) {
			Log.d("Analytics", event + ": " + context.getClass().getSimpleName());
		}
	}

	public void a(Context context) {
		log("a", context);
	}

	public void a(Context context, String text) {
		log("a " + text, context);
	}

	public void b(Context context) {
		log("b", context);
	}

	public void c(Context context) {
		log("c", context);
	}
}
