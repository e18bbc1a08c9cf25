/*
 * Field-less event type: an instance carries no data, only its class.
 */
package vip.qnjx.v.bean.event;

public class FFTReceivedFileEvent {
}
