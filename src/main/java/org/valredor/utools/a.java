package org.valredor.utools;

/**
 * HsqlListener的注册检查线程
 */
public class a extends Thread {
	private HsqlListener listener;

	public a(HsqlListener listener) {
		this.listener = listener;
	}

	public void run() {
		// startCheck1 runs on this thread, so whoever calls start() does not wait for it.
		listener.startCheck1();
	}
}
