/*
 * Sends the stored nickname to native code through PutMomoUserInfo on the GL thread.
 */
package com.sydelia;

class UserInfoRunnable extends CrMainHandler.ArgRunnable 
{
    UserInfoRunnable(CrMainHandler handler, Object arg) {
	    handler.super(arg);
	}

	@Override
	public void run() {
		JniMomo.PutMomoUserInfo(0, (String)arg, "", 0, 0, 0, "0", true);
	}

}
