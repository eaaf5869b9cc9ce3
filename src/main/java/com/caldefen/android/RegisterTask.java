/*
 * Runnable that adds to NoticeManager a NoticeItem built with the owner checker's context, the
 * constant 5 and the ids held in AppState.
 */
package com.caldefen.android;

public final class RegisterTask implements Runnable {

	public GeoFenceChecker owner;

	public RegisterTask(GeoFenceChecker owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		NoticeItem notice = new NoticeItem(GeoFenceChecker.access$getContext(owner),
				5,
				AppState.tmaid, AppState.cid,
				AppState.aid);
		NoticeManager.getInstance();
		NoticeManager.addItem(notice);
	}
}
