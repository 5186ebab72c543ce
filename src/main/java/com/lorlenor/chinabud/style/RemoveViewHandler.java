/*
 * Removes a NoteView from AccleratorSYNCActivity's content layout when a message arrives. Each
 * message's obj must be that NoteView, and its drawing cache is released after removal.
 */
package com.lorlenor.chinabud.style;

import android.os.Handler;
import android.os.Message;

class RemoveViewHandler extends Handler {
	final AccleratorSYNCActivity activity;

	RemoveViewHandler(AccleratorSYNCActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		NoteView noteView = (NoteView) message.obj;
		activity.contentLayout.removeView(noteView);
		noteView.destroyDrawingCache();
	}
}
