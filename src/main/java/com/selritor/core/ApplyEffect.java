/*
 * Holds a fixed list of twelve Effect constants, starting with NORMAL. Constructing it stores the
 * context statically in Effect, which applyEffect needs before it processes anything.
 */
package com.selritor.core;

import android.content.Context;

public class ApplyEffect {

	public ApplyEffect (Context context) {
		Effect.setContext(context);
	}

	public static final Effect[] effects = new Effect[]{
		Effect.NORMAL,
		Effect.V_ANTIQUE,
		Effect.V_BELOVED,
		Effect.V_CHARMING,
		Effect.V_CUTE,
		Effect.V_DELIGHTFUL,
		Effect.V_LOVELY,
		Effect.V_NOSTALGIC,
		Effect.V_OLDPHOTO,
		Effect.V_PASSIONATE,
		Effect.V_RETRO,
		Effect.V_ROMANTIC,
	};
}
