/*
 * Bridges native code and CrMainHandler. Each static entry point decodes any byte-array arguments
 * as UTF-8 and packs them into a JniCallParamBean. It then posts a message with a CrMainHandler
 * code to the handler from chinarailway.getMainThreadHandler(), so the work runs on that handler's
 * thread, not the caller's. Replies go back later through the native methods declared here, called
 * from Runnables on the GL thread. If decoding fails, the error is logged and no message is sent.
 */
package com.sydelia;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sydelia.momobiz.JniCallParamBean;
import com.zhuolehuawei.Extend;

import java.io.UnsupportedEncodingException;

public class JniMomo {
	
	/**
	 * level is used unchanged as msg.what: 0 and -1 to -4 pick a dialog in CrMainHandler. Any
	 * other value reaches the command case with that code, carrying a String obj, so its paramBean
	 * is null there.
	 */
	static public void OpenMsgBox(final String msg, int level){
		// level is the what
	    Handler mainThreadHandler = chinarailway.getThis().getMainThreadHandler();
	    Message.obtain(mainThreadHandler, level, msg).sendToTarget();
	}
	
	/**
	 * Byte form of OpenMsgBox: decodes UTF-8, then delegates to the String overload.
	 */
	static private void OpenMsgBox(final byte[] msg, int level){
		try {
			OpenMsgBox(new String(msg, "Utf-8"), level);
		} catch (UnsupportedEncodingException e) {
			Log.e("JniMomo", "OpenMsgBox", e);
		}
	}
	
	/**
	 * Called on the GL thread by CrMainHandler's LocalInfoRunnable as the reply to GetLocalInfo.
	 */
	public native static void SetLocalInfo(boolean agreeZCXY, String channelId);
	
	/**
	 * Reply to GetLocalShiMingStatus, called through LocalShiMingRunnable on the GL thread.
	 */
	public native static void SetLocalShiMingState(boolean hasShiMing);
	
	public native static void LoginSuccess(String name, String picUrl, String id, String signKey);
	
	public native static void LoginFail();
	
	/**
	 * Called by UserInfoRunnable with only nickname and updateNow varying. The other fields are
	 * fixed there.
	 */
	public native static void PutMomoUserInfo(int isMale,String nickname,String email,int birthday, int age, int zoon,String signKey,boolean updateNow);
	
	/**
	 * Called from the retry button of dialog code -1.
	 */
	public native static void ReTry();
	
	/**
	 * Called from the button of dialog code -3.
	 */
	public native static void OpenUpdateUrl();
	
	public native static void BuyProductResult(long tax, boolean isRet);

	/**
	 * Only posts the decoded text. The clipboard is set later by CrMainHandler, so a caller
	 * reading it right after may not see the change.
	 */
	static private void SetClipboard(final byte[] text)
	{
		try {
			JniCallParamBean paramBean = new JniCallParamBean();
			paramBean.setStrArg(new String(text, "Utf-8"));

			Handler mainThreadHandler = chinarailway.getThis().getMainThreadHandler();
			Message.obtain(mainThreadHandler, CrMainHandler.MH_MSG_WHAT_SetClipboard, paramBean).sendToTarget();
		} catch (UnsupportedEncodingException e) {
			Log.e("JniMomo", "SetClipboard", e);
		}
	}
	
	static private void SetHaveLogin(final boolean haveLogin)
	{
		JniCallParamBean paramBean = new JniCallParamBean();
		paramBean.setBoolArg(haveLogin);

		Handler mainThreadHandler = chinarailway.getThis().getMainThreadHandler();
		Message.obtain(mainThreadHandler, CrMainHandler.MH_MSG_WHAT_SetHaveLogin, paramBean).sendToTarget();
	}
	
	/**
	 * No arguments and no return. The answer comes back asynchronously through SetLocalInfo.
	 */
	static private void GetLocalInfo()
	{
		Handler mainThreadHandler = chinarailway.getThis().getMainThreadHandler();
		Message.obtain(mainThreadHandler, CrMainHandler.MH_MSG_WHAT_GetLocalInfo).sendToTarget();
	}
	
	/**
	 * opt travels as intArg. CrMainHandler acts only on -1: it copies the url text to the
	 * clipboard, then kills the process.
	 */
	static private void OpenUrl(final byte[] url, final int opt)
	{
		try {
			JniCallParamBean paramBean = new JniCallParamBean();
			paramBean.setStrArg(new String(url, "Utf-8"));
			paramBean.setIntArg(opt);

			Handler mainThreadHandler = chinarailway.getThis().getMainThreadHandler();
			Message.obtain(mainThreadHandler, CrMainHandler.MH_MSG_WHAT_OpenUrl, paramBean).sendToTarget();
		} catch (UnsupportedEncodingException e) {
			Log.e("JniMomo", "OpenUrl", e);
		}
	}
	
	/**
	 * orderId is decoded as UTF-8, while userId uses the platform default charset. Both end up as
	 * strings in the bean for MyMDKTrade.buy.
	 */
	static private void Buy(byte[] orderId, long money, byte[] userId) {
		try {
			JniCallParamBean paramBean = new JniCallParamBean();
			paramBean.setStrArg(new String(orderId, "Utf-8"));
			paramBean.setLongArg(money);
			paramBean.setStrArg2(new String(userId));
			
			Handler mainThreadHandler = chinarailway.getThis().getMainThreadHandler();
			Message.obtain(mainThreadHandler, CrMainHandler.MH_MSG_WHAT_Buy, paramBean).sendToTarget();
		} catch (UnsupportedEncodingException e) {
			Log.e("JniMomo", "Buy", e);
		}
	}
	
	static private void InitSDK()
	{
		Handler mainThreadHandler = chinarailway.getThis().getMainThreadHandler();
		Message.obtain(mainThreadHandler, CrMainHandler.MH_MSG_WHAT_InitSDK).sendToTarget();
	}

	static private void OpenMomo(final int doLogin)
	{
		JniCallParamBean paramBean = new JniCallParamBean();
		paramBean.setIntArg(doLogin);
		
		Handler mainThreadHandler = chinarailway.getThis().getMainThreadHandler();
		Message.obtain(mainThreadHandler, CrMainHandler.MH_MSG_WHAT_OpenMomo, paramBean).sendToTarget();
	}

	static private void OpenMomoCenter()
	{
		Handler mainThreadHandler = chinarailway.getThis().getMainThreadHandler();
		Message.obtain(mainThreadHandler, CrMainHandler.MH_MSG_WHAT_OpenMomoCenter).sendToTarget();
	
	}

	static private void Logout()
	{
		Handler mainThreadHandler = chinarailway.getThis().getMainThreadHandler();
		Message.obtain(mainThreadHandler, CrMainHandler.MH_MSG_WHAT_AskForLogout).sendToTarget();
	}
	
	/**
	 * The reply through PutMomoUserInfo arrives only when the decoded openId is empty. param
	 * selects whose nickname getMyNKName returns.
	 */
	static private void GetUserInfo(final byte[] openId, final int param)
	{
		try {
			JniCallParamBean paramBean = new JniCallParamBean();
			paramBean.setStrArg(new String(openId, "Utf-8"));
			paramBean.setIntArg(param);
			
			Handler mainThreadHandler = chinarailway.getThis().getMainThreadHandler();
			Message.obtain(mainThreadHandler, CrMainHandler.MH_MSG_WHAT_GetUserInfo, paramBean).sendToTarget();
		} catch (UnsupportedEncodingException e) {
			Log.e("JniMomo", "GetUserInfo", e);
		}
	}
	
	/**
	 * The answer comes back through SetLocalShiMingState on the GL thread.
	 */
	static private void GetLocalShiMingStatus(final byte[] uid)
	{
		try {
			JniCallParamBean paramBean = new JniCallParamBean();
			paramBean.setStrArg(new String(uid, "Utf-8"));
			
			Handler mainThreadHandler = chinarailway.getThis().getMainThreadHandler();
			Message.obtain(mainThreadHandler, CrMainHandler.MH_MSG_WHAT_GetLocalShiMingStatus, paramBean).sendToTarget();
		} catch (UnsupportedEncodingException e) {
			Log.e("JniMomo", "GetUserInfo", e);
		}
	}
	
	static public void onLjCreateRole(final int param)
	{
		JniCallParamBean paramBean = new JniCallParamBean();
		paramBean.setIntArg(param);

		Handler mainThreadHandler = chinarailway.getThis().getMainThreadHandler();
		Message.obtain(mainThreadHandler, CrMainHandler.MH_MSG_WHAT_CreatRole, paramBean).sendToTarget();
	}
	
	/**
	 * Same bean layout as onLjEnterServer. Only the message code differs.
	 */
	static public void onLjLevelUp(final int paramLevel, final int zoneID, final int serverID)
	{
		JniCallParamBean paramBean = new JniCallParamBean();
		paramBean.setIntArg(paramLevel);
		paramBean.setIntArg1(zoneID);
		paramBean.setIntArg2(serverID);

		Handler mainThreadHandler = chinarailway.getThis().getMainThreadHandler();
		Message.obtain(mainThreadHandler, CrMainHandler.MH_MSG_WHAT_LevelUp, paramBean).sendToTarget();
	}

	static public void onLjEnterServer(final int paramLevel, final int zoneID, final int serverID)
	{
		JniCallParamBean paramBean = new JniCallParamBean();
		paramBean.setIntArg(paramLevel);
		paramBean.setIntArg1(zoneID);
		paramBean.setIntArg2(serverID);
		
		Handler mainThreadHandler = chinarailway.getThis().getMainThreadHandler();
		Message.obtain(mainThreadHandler, CrMainHandler.MH_MSG_WHAT_EnterServer, paramBean).sendToTarget();

	}

	
	static private void AgreeZCXY()
	{
		Handler mainThreadHandler = chinarailway.getThis().getMainThreadHandler();
		Message.obtain(mainThreadHandler, CrMainHandler.MH_MSG_WHAT_AgreeZCXY).sendToTarget();
	}

	static private void RefuseZCXY()
	{
		Handler mainThreadHandler = chinarailway.getThis().getMainThreadHandler();
		Message.obtain(mainThreadHandler, CrMainHandler.MH_MSG_WHAT_RefuseZCXY).sendToTarget();
	}
	
	/**
	 * Only posts the uid. Storing it is left to chinarailway.SaveLocalShiMing on the handler
	 * thread.
	 */
	static private void SaveShiMingStatus(final byte[] uid)
	{
		try {
			JniCallParamBean paramBean = new JniCallParamBean();
			paramBean.setStrArg(new String(uid, "Utf-8"));
			
			Handler mainThreadHandler = chinarailway.getThis().getMainThreadHandler();
			Message.obtain(mainThreadHandler, CrMainHandler.MH_MSG_WHAT_SaveShiMingStatus, paramBean).sendToTarget();
		} catch (UnsupportedEncodingException e) {
			Log.e("JniMomo", "GetUserInfo", e);
		}
	}
	
	/**
	 * Packs the three values in the order CrMainHandler passes to TrainLocalPushOpter.operate:
	 * enable, count, list text.
	 */
	static private void OptLocalPush(final int enable, final long paramCount, final byte[] paramLst)
	{
		try {
			JniCallParamBean paramBean = new JniCallParamBean();
			paramBean.setStrArg(new String(paramLst, "Utf-8"));
			paramBean.setIntArg(enable);
			paramBean.setLongArg(paramCount);
			
			Handler mainThreadHandler = chinarailway.getThis().getMainThreadHandler();
			Message.obtain(mainThreadHandler, CrMainHandler.MH_MSG_WHAT_OptLocalPush, paramBean).sendToTarget();
		} catch (UnsupportedEncodingException e) {
			Log.e("JniMomo", "OptLocalPush", e);
		}
	}
	
	public native static void Exit();

	/**
	 * 得到渠道数据
	 */
	public static String getChannelId()
	{		
		// A missing config entry becomes an empty string, so callers never get null. The log line
		// runs before that mapping and can print null.
		String channel_id = Extend.getInstance().getExtrasConfig("channel_id");
		Log.d("MyLuaJ", "getChannelId " + channel_id);
		if (channel_id == null)
			channel_id = "";
		return channel_id;
	}
}
