/*
 * Stand-in for SMSSDK's event handler (cn.smssdk), which no registry serves: hears how an SMS step
 * ended (event 2 code sent, 3 code verified; result -1 done, 0 error with a Throwable as data).
 */
package cn.smssdk;

public abstract class EventHandler {

    public abstract void afterEvent(int event, int result, Object data);
}
