/*
 * Carries out, on this handler's thread, the requests that JniMomo posts as messages, choosing the
 * action by msg.what. Codes 0 to -4 each build an AlertDialog from a String obj; it is shown and
 * made non-cancelable at the end. All other codes read arguments from a JniCallParamBean. They
 * then call chinarailway, MyMDKTrade or TrainLocalPushOpter. Query codes read a local value and
 * post a Runnable to the GL thread, which hands the result back through a JniMomo native method.
 * Nothing is returned to the sender.
 */
package com.sydelia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.sydelia.momobiz.JniCallParamBean;
import com.sydelia.momobiz.MyMDKTrade;

import org.cocos2dx.lib.Cocos2dxActivity;

public class CrMainHandler extends Handler {
	/**
	 * These codes must match those JniMomo passes to Message.obtain. Each must stay unique, since
	 * duplicate case labels in handleMessage would not compile.
	 */
	public static final int MH_MSG_WHAT_SetHaveLogin = 100;
	public static final int MH_MSG_WHAT_OpenMomo = 101;
	public static final int MH_MSG_WHAT_OpenMomoCenter = 102;
	public static final int MH_MSG_WHAT_AskForLogout = 103;
	public static final int MH_MSG_WHAT_CreatRole = 104;
	// define, from onLjEnterServer
	public static final int MH_MSG_WHAT_EnterServer = 105;
	// define, from onLjLevelUp
	public static final int MH_MSG_WHAT_LevelUp = 106;
	public static final int MH_MSG_WHAT_AgreeZCXY = 107;
	// define, for load local shiming status
	public static final int MH_MSG_WHAT_GetLocalShiMingStatus = 108;
	// define, for save local shiming status
	public static final int MH_MSG_WHAT_SaveShiMingStatus = 109;
	public static final int MH_MSG_WHAT_GetUserInfo = 110;
	// for buy iap
	public static final int MH_MSG_WHAT_Buy = 120;
	// for init sdk
	public static final int MH_MSG_WHAT_InitSDK = 122;
	/**
	 * 121 sits between 120 and 122, so new codes need a check against every constant here, not
	 * just the neighbours.
	 */
	public static final int MH_MSG_WHAT_RefuseZCXY = 121;
	public static final int MH_MSG_WHAT_GetLocalInfo = 130;
	public static final int MH_MSG_WHAT_OpenUrl = 150;
	public static final int MH_MSG_WHAT_SetClipboard = 151;
    
    // define, the dialogs
	public static final int MH_MSG_WHAT_DLG0 = 0; //for show msg
	public static final int MH_MSG_WHAT_DLG_1 = -1;
	public static final int MH_MSG_WHAT_DLG_2 = -2;
   	public static final int MH_MSG_WHAT_DLG_3 = -3; // for ui update force
   	public static final int MH_MSG_WHAT_DLG_4 = -4; // for agree ZCXY check
    
    public static final int  MH_MSG_WHAT_Cocos2dXTerminateProcess = 200;
    public static final int  MH_MSG_WHAT_OptLocalPush = 210;
    
    
    
    /**
     * Inner (non-static) class, so subclasses in other files must supply an enclosing
     * CrMainHandler through handler.super(arg). The arg is untyped, and each subclass casts it in
     * run().
     */
    abstract class ArgRunnable implements Runnable 
    {
    	protected Object arg;
    	
    	public ArgRunnable(Object arg) {
    		this.arg = arg;
    	}
    	
    }
    
    /**
     * Takes the two values when it is built on the handler thread, so run() on the GL thread
     * passes those values to native code as they were at that moment.
     */
    private class LocalInfoRunnable implements Runnable {
    	protected boolean agreeZCXY;
    	protected String channelId;
    	
    	public LocalInfoRunnable(boolean arg, String cid) {
    		this.agreeZCXY = arg;
    		this.channelId = cid;
    	}
    	
		@Override
		public void run() {
			JniMomo.SetLocalInfo(agreeZCXY, channelId);
		}
    }


	@Override
	public void handleMessage(Message msg) {
		
		// Stays null when obj is absent or not a JniCallParamBean, as with dialog messages
		// (String) and GetLocalInfo (no obj). Cases that dereference it depend on the JniMomo
		// sender having attached a bean.
		JniCallParamBean paramBean = null;
		
		if (msg.obj != null) {
			if (msg.obj instanceof JniCallParamBean) {
				paramBean = (JniCallParamBean) msg.obj;
			}
		}
		
		Dialog dialog = null;
		switch (msg.what) {
		// Returns at once instead of breaking, so it never reaches the dialog code below.
		case MH_MSG_WHAT_GetLocalInfo: {
			boolean agreeZCXY = chinarailway.getThis().getAgreeZCXY();
   		    String channelId = chinarailway.getThis().getChannelId();
   		    LocalInfoRunnable runnable = new LocalInfoRunnable(agreeZCXY, channelId);
			
			chinarailway.getThis().runOnGLThread(runnable);
		}			
			return;
		// Update dialog. The button only posts JniMomo.OpenUpdateUrl to the GL thread.
		case MH_MSG_WHAT_DLG_3:
			dialog = new AlertDialog.Builder(Cocos2dxActivity.getContext())
            .setMessage( (String) msg.obj)
            .setNegativeButton("更新", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,  int whichButton) {
                	chinarailway.getThis().runOnGLThread(
                	        new Runnable() {
                	            @Override
                	            public void run() {
                	            	JniMomo.OpenUpdateUrl();
                	            }
                	        });
                }
            })
            .create();
			break;
		// Exit dialog. The button always closes it, but calls doExit only when the login flag is
		// set.
		case MH_MSG_WHAT_DLG_2:
			dialog = new AlertDialog.Builder(Cocos2dxActivity.getContext())
	            .setMessage( (String) msg.obj)
	            .setNegativeButton("退出", new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog,  int whichButton) {
	                	dialog.dismiss();
	                	if (chinarailway.getThis().isMbHaveLogin()) {
	                		chinarailway.getThis().doExit();
	                	}
	                }
	            })
	            .create();
			break;
    	// Retry dialog. Posts JniMomo.ReTry to the GL thread, then closes.
    	case MH_MSG_WHAT_DLG_1:
    		dialog = new AlertDialog.Builder(Cocos2dxActivity.getContext())
            .setMessage((String) msg.obj)
            .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,  int whichButton) {
                	chinarailway.getThis().runOnGLThread(
                	        new Runnable() {
                	            @Override
                	            public void run() {
                	            	JniMomo.ReTry();
                	            }
                	        });

                	dialog.dismiss();
                }
            })
            .create();
    		break;		
		// Plain message with a single button that only closes it.
		case MH_MSG_WHAT_DLG0:
			dialog = new AlertDialog.Builder(Cocos2dxActivity.getContext())
            .setMessage( (String) msg.obj)
            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,  int whichButton) {
                	dialog.dismiss();
                }
            })
            .create();
       		break;
    	// Two buttons: one closes the dialog. The other records the refusal, calls doExit and then
    	// kills this process, in that order.
    	case MH_MSG_WHAT_DLG_4:
    		dialog = new AlertDialog.Builder(Cocos2dxActivity.getContext())
            .setMessage( (String) msg.obj)
            .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,  int whichButton) {
                	dialog.dismiss();
                }
            })
            .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,  int whichButton) {
					dialog.dismiss();
					
					chinarailway.getThis().RefuseZCXY();
					chinarailway.getThis().doExit();
					Process.killProcess(Process.myPid());
                }
            })
            .create();
       		break;
    	case MH_MSG_WHAT_SetHaveLogin:
    		// The flag comes from JniMomo.SetHaveLogin through boolArg.
    		chinarailway.getThis().setMbHaveLogin(paramBean.isBoolArg());
    		break;
    	case MH_MSG_WHAT_OpenMomo:
			chinarailway.getThis().doLogin();
			break;
		case MH_MSG_WHAT_OpenMomoCenter:
			break;
		case MH_MSG_WHAT_AskForLogout:
			chinarailway.getThis().doLogout();
			break;
        case MH_MSG_WHAT_CreatRole:
			chinarailway.getThis().SetExtCreateRole(paramBean.getIntArg());
			break;
        case MH_MSG_WHAT_EnterServer:
			// Fields as JniMomo.onLjEnterServer packs them: intArg level, intArg1 zone id, intArg2
			// server id. LevelUp below uses the same layout.
			chinarailway.getThis().SetExtEnterServer(paramBean.getIntArg(), paramBean.getIntArg1(), paramBean.getIntArg2());
			break;
        case MH_MSG_WHAT_LevelUp:
			chinarailway.getThis().SetExtLevelUp(paramBean.getIntArg(), paramBean.getIntArg1(), paramBean.getIntArg2());
			break;
		case MH_MSG_WHAT_GetUserInfo:
           	// A reply is posted only when strArg is null or empty. The nickname is then looked up
           	// by intArg and sent back through UserInfoRunnable. A non-empty strArg produces no
           	// reply.
           	if (paramBean.getStrArg() == null || paramBean.getStrArg().isEmpty()) {
           		String nickname = chinarailway.getThis().getMyNKName(paramBean.getIntArg());
				UserInfoRunnable runnable = new UserInfoRunnable(this, nickname);
				
				chinarailway.getThis().runOnGLThread(runnable);
           	}
			break;
    	case MH_MSG_WHAT_InitSDK:
    		chinarailway.getThis().TryInitSdk();
    		break;				
		case MH_MSG_WHAT_AgreeZCXY:
			chinarailway.getThis().AgreeZCXY();
			break;
		case MH_MSG_WHAT_RefuseZCXY:
			chinarailway.getThis().RefuseZCXY();
			break;
		case MH_MSG_WHAT_GetLocalShiMingStatus: {
			// The Boolean is boxed as Object for LocalShiMingRunnable. A null here would throw
			// when run() unboxes it for SetLocalShiMingState.
			Boolean shiming = chinarailway.getThis().getLocalShiMing(paramBean.getStrArg());
			LocalShiMingRunnable runnable = new LocalShiMingRunnable(this, shiming);
			
			chinarailway.getThis().runOnGLThread(runnable);
		}
			break;
		case MH_MSG_WHAT_SaveShiMingStatus:
			chinarailway.getThis().SaveLocalShiMing(paramBean.getStrArg());
			break;
		case MH_MSG_WHAT_Buy:
			// Argument order follows JniMomo.Buy: strArg order id, longArg amount, strArg2 user
			// id.
			MyMDKTrade.shared().buy(paramBean.getStrArg(), paramBean.getLongArg(), paramBean.getStrArg2());
			break;
		case MH_MSG_WHAT_OpenUrl:
			// Only opt -1 has an effect. For example, OpenUrl(bytes, -1) puts the text on the
			// clipboard and then kills the process. Any other opt leaves this case with no action.
			if(paramBean.getIntArg() == -1)
			{
			    ClipboardManager cm = (ClipboardManager) chinarailway.getThis().getSystemService(Context.CLIPBOARD_SERVICE); 

		        ClipData clip = ClipData.newPlainText(null, paramBean.getStrArg());
		        cm.setPrimaryClip(clip);
			}

			// The clipboard copy runs first because both checks test the same value in sequence.
			// Merging them must keep the copy before the kill.
			if(paramBean.getIntArg() == -1) {
				Process.killProcess(Process.myPid());
			}
			
			break;
		case MH_MSG_WHAT_SetClipboard:
		    // This cm does not clash with the one above, because that one is scoped to its
		    // if-block.
		    ClipboardManager cm = (ClipboardManager) chinarailway.getThis().getSystemService(Context.CLIPBOARD_SERVICE); 
			
		    ClipData clip = ClipData.newPlainText(null, paramBean.getStrArg());
		    cm.setPrimaryClip(clip);
			
			break;
		case MH_MSG_WHAT_Cocos2dXTerminateProcess:
		{
			// The browser is opened only when a finished URL is set. Without the stock browser, any
			// app that views the URL opens it; a launch that still fails is ignored so that the
			// process kill below always runs.
			if(chinarailway.getThis().getmFinishedOpenUrl() != null)
			{
				Intent intent = new Intent();        
			    intent.setAction(Intent.ACTION_VIEW);    
			    Uri content_url = Uri.parse(chinarailway.getThis().getmFinishedOpenUrl());   
			    intent.setData(content_url);  
			    // The explicit class targets the stock browser first. The catch below clears it
			    // for the fallback.
			    intent.setClassName("com.android.browser","com.android.browser.BrowserActivity");
		        try {
		        	Cocos2dxActivity.getContext().startActivity(intent);            
		        }
		        catch(Exception ex)
		        {
		        	intent.setComponent(null);
		        	try {
		        		Cocos2dxActivity.getContext().startActivity(intent);
		        	}
		        	catch(Exception e)
		        	{
		        	}
				}
			}
			
			Process.killProcess(Process.myPid());
		}
			
			break;
		case MH_MSG_WHAT_OptLocalPush:
		{
			// Fields as JniMomo.OptLocalPush packs them: intArg enable, longArg count, strArg list
			// text.
			TrainLocalPushOpter.shared().operate(paramBean.getIntArg(), paramBean.getLongArg(), paramBean.getStrArg());
		}
			break;
		default:
			break;
		}
		
		// only the dialog messages go on to show a dialog
		if (dialog == null) {
			return;
		}
		
        // Only reached by the five dialog codes, since every other case leaves dialog null.
        dialog.show(); // dialog show
        dialog.setCancelable(false); // prevent the dialog canceled with BACK key
        
	}
	
	

}
