/*
 * Starts two worker threads that each print their sequence number forever at their own pace, while
 * the main thread sleeps in an endless loop. Each worker takes its number from the shared stack's
 * size plus one and then pushes itself onto that stack. Numbering therefore relies on each worker
 * registering before the next one is built.
 */
package threaddemo;

import java.io.Serializable;
import java.util.Stack;

public class ThreadedClassDemo implements Serializable {
	private Stack myRunnables;
	
	
	public static void main(String[] args) throws Exception {
		ThreadedClassDemo tcd = new ThreadedClassDemo();
		tcd.run();
	}
	
	public String getName(){
		return "ufnktioniert";
	}
	
	public void run() throws Exception {
		myRunnables = new Stack();
		// each runnable starts its own thread and registers itself
		new ControlRunnable(this);
		new ControlRunnable(this);
		while(true){
			Thread.sleep(1000);
		}
	}

	public void addThread(ControlRunnable cr){
		System.out.println("addThread");
		myRunnables.push(cr);
	}

	/**
	 * With an empty stack this gives 1 and after one push 2, so it must be read before addThread
	 * runs.
	 */
	public int getSeqenceNumber(){
		return myRunnables.size() + 1;
	}

	public static class ControlRunnable implements Runnable {
		private ThreadedClassDemo myDemo;
		private Thread t;
		private int no;

		ControlRunnable(ThreadedClassDemo demo) {
			// Read before addThread pushes this instance, so the first worker gets 1 and the
			// second 2.
			no = demo.getSeqenceNumber();
			System.out.println("creating demothread " + no);
			myDemo = demo;
			// The thread starts before registration, so run may print before the stack holds this
			// worker.
			t = new Thread(this, "demoThread-"+no);
			t.start();
			demo.addThread(this);
		}

		public void dowork(){
			System.out.print(no);
		}
		public void run() {
			while (true) {
				dowork();
				try{
					// Worker n sleeps n*500 ms, so worker 1 prints twice as often as worker 2.
					Thread.sleep(no * 500);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
}
