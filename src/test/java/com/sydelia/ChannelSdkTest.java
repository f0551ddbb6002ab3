/*
 * Checks that role reports, purchases and the channel id reach Extend as expected. It does this by
 * filtering Extend's log lines and the lines logged for native calls.
 */
package com.sydelia;

import static org.junit.Assert.assertEquals;

import com.zhuolehuawei.Extend;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 7, 8 and 12: role reports, purchases and the channel id, through the channel SDK. */
public class ChannelSdkTest extends GameTestBase {
	/**
	 * Keeps only the lines starting with prefix, which drops Extend's other lines such as init,
	 * login or config reads.
	 */
	private static List<String> channelLines(String prefix) {
		List<String> found = new ArrayList<>();
		for (String line : lines(Extend.TAG)) {
			if (line.startsWith(prefix)) {
				found.add(line);
			}
		}
		return found;
	}

	@Test
	public void roleReportsReachTheChannelSdkInOrder() throws Exception {
		jni("onLjCreateRole", 3);
		jni("onLjEnterServer", 10, 2, 7);
		jni("onLjLevelUp", 11, 4, 8);
		// Extend prints the int values with Arrays.toString, hence the bracketed lists.
		assertEquals(Arrays.asList("reportRole createRole [3]", "reportRole enterServer [10, 2, 7]",
				"reportRole levelUp [11, 4, 8]"), channelLines("reportRole"));
	}

	@Test
	public void buyAnswersWhetherTheOrderWasPaid() throws Exception {
		// No setPaid call has been made yet, so the first order is expected to be unpaid.
		jni("Buy", "order-1", 600L, "uid-7");
		Extend.getInstance().setPaid(true);
		try {
			jni("Buy", "order-2", 1200L, "uid-7");
		} finally {
			// Extend is one shared instance, so the unpaid default is restored even if the call
			// throws.
			Extend.getInstance().setPaid(false);
		}
		assertEquals(Arrays.asList("pay order-1 600 uid-7 unpaid", "pay order-2 1200 uid-7 paid"), channelLines("pay"));
		assertEquals(Arrays.asList("BuyProductResult(600, false)", "BuyProductResult(1200, true)"), nativeLines());
	}

	@Test
	public void channelIdIsTheConfiguredOne() {
		assertEquals("huawei", JniMomo.getChannelId());
	}
}
