/*
 * Passes the stored Boolean to JniMomo.SetLocalShiMingState when run on the GL thread.
 */
package com.sydelia;

class LocalShiMingRunnable extends CrMainHandler.ArgRunnable 
{

	LocalShiMingRunnable(CrMainHandler handler, Object arg) {
		handler.super(arg);

	}

	@Override
	public void run() {
		JniMomo.SetLocalShiMingState((Boolean)arg);
	}

}
