package com.sydelia.momobiz;

import com.sydelia.JniMomo;
import com.sydelia.chinarailway;
import com.zhuolehuawei.Extend;

/**
 * Purchases: pays through the channel SDK and answers native code with the result.
 */
public class MyMDKTrade {
	private static final MyMDKTrade sShared = new MyMDKTrade();

	public static MyMDKTrade shared() {
		return sShared;
	}

	public void buy(String orderId, final long money, String userId) {
		chinarailway activity = chinarailway.getThis();
		final boolean paid = Extend.getInstance().pay(activity, orderId, money, userId);
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				JniMomo.BuyProductResult(money, paid);
			}
		});
	}
}
