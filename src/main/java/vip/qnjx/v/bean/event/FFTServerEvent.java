/*
 * Event carrying a type string, start or error, and an optional message; the static factories are
 * the usual way to build one.
 */
package vip.qnjx.v.bean.event;

public class FFTServerEvent {

  public static final String TYPE_START = "start";

  public static final String TYPE_ERROR = "error";

  /**
   * 事件类型
   */
  public String eventType;

  /**
   * 事件额外参数
   */
  public String msg;

  /**
   * Leaves eventType null until setEventType is called.
   */
  public FFTServerEvent() {
  }

  /**
   * Sets both the error type and the message, whereas start() below leaves msg null.
   */
  public static FFTServerEvent error(String msg) {
    FFTServerEvent e = new FFTServerEvent(TYPE_ERROR);
    e.setMsg(msg);

    return e;
  }

  public static FFTServerEvent start() {
    return new FFTServerEvent(TYPE_START);
  }

  public String getEventType() {
    return eventType;
  }

  public String getMsg() {
    return msg;
  }

  public void setEventType(String eventType) {
    this.eventType = eventType;
  }

  public void setMsg(String msg) {
    this.msg = msg;
  }

  public FFTServerEvent(String eventType) {
    this.eventType = eventType;
  }
}
