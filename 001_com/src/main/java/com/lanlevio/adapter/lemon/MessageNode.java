/*
 * Forms a singly linked chain of processing steps, each holding its own input, callback and result
 * fields. start runs a node on the calling thread, or through BackgroundExecutor when async is
 * set. run times process, stores the returned code and the elapsed milliseconds, and on code 0
 * starts the next node. On any other code it reports to the callback and stops the chain.
 * toJsonChain serializes this node and every node after it.
 */
package com.lanlevio.adapter.lemon;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MessageNode<T> {

	public String	name;
	public T		input;
	public ElementHandler	callback;
	public MessageNode	next;

	/**
	 * Both stay -1 until run has executed this node.
	 */
	public long	cost	= -1;
	public int		code	= -1;

	public boolean async = false;

	public MessageNode(String name, T msg, ElementHandler cb) {
		this.name = name;
		this.input = msg;
		this.callback = cb;
	}

	/**
	 * 同步还是异步，同步：在当前线程执行，异步：交给线程池执行
	 */
	public final void start() {
		if (async) {
			BackgroundExecutor.getExecutor().execute(new OwnerReleaseTask(this));
		} else {
			run();
		}
	}

	public abstract int process(T msg);

	public synchronized String toJson() {

		JSONObject json = new JSONObject();
		try {
			json.put("name", name);
			json.put("code", code);
			json.put("cost", cost);
		} catch (Exception e) {
			Logger3.errorThrowable("AbstractMessageNodeMoni", e);
		}

		return json.toString();
	}

	/**
	 * Stops at the first node whose serialization throws and returns the entries gathered so far.
	 */
	public final JSONArray toJsonChain() {

		JSONArray jArray = new JSONArray();
		MessageNode head = this;
		while (head != null) {
			try {
				jArray.put(head.toJson());
			} catch (Exception e) {
				Logger3.errorThrowable("AbstractMessageNodeMoni", e);
				return jArray;
			}
			head = head.next;
		}

		return jArray;
	}

	/**
	 * Example: in chain A→B→C where B returns 2, A gets 0 and starts B. B then calls its own
	 * callback's handleIndexed(B, input, 2), and C never runs. Only the last node reaches
	 * handleValue, and only when every node returned 0.
	 */
	public final void run() {
		long begin = System.currentTimeMillis();
		code = process(input);
		setCost(System.currentTimeMillis() - begin);
		if (0 != code) {
			if (null != callback) {
				callback.handleIndexed(this, input, code);
			}
		} else {
			if (null != next) {
				next.start();
				return;
			} else {
				if (null != callback) {
					callback.handleValue(input);
				}
			}
		}
	}
	
	public static void runNode(MessageNode mn){
		mn.run();
	}

	/**
	 * Ignores the node itself, because a self-link with code 0 would restart the same node
	 * endlessly.
	 */
	public final void setNext(MessageNode next) {
		if (this != next) {
			this.next = next;
		}
	}

	public final void setCost(long cost) {
		this.cost = cost;
	}


}
