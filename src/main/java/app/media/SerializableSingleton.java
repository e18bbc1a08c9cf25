/*
 * Serializable singleton whose readResolve returns INSTANCE, so deserializing yields the shared
 * object.
 */
package app.media;

import java.io.Serializable;

public final class SerializableSingleton implements Serializable {
  public static final SerializableSingleton INSTANCE = new SerializableSingleton();

  private SerializableSingleton() {
  }

  private Object readResolve() {
    return INSTANCE;
  }
}
