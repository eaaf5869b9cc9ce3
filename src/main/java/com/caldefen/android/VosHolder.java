/*
 * Holds the VosWrapper that VosWrapper.getInstance returns for a Context, fixed at construction in
 * a final field.
 */
package com.caldefen.android;

import android.content.Context;

import vkey.android.vos.VosWrapper;

public final class VosHolder {

	public final VosWrapper vos;

	public VosHolder(Context ctx) {
		vos = VosWrapper.getInstance(ctx);
	}

}
