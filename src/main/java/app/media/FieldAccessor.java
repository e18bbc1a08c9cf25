package app.media;

import java.lang.reflect.Field;

/**
 * An accessor for a single reflected field.
 */
public abstract class FieldAccessor {

  public final String label;
  public final Field field;
  public final String fieldName;
  public final boolean isRequired;
  public final boolean emitDefaultValues;

  /**
   * fieldName is read from field once, at construction. A null field throws NullPointerException
   * here.
   */
  public FieldAccessor(String label, Field field, boolean isRequired, boolean emitDefaultValues) {
    this.label = label;
    this.field = field;
    this.fieldName = field.getName();
    this.isRequired = isRequired;
    this.emitDefaultValues = emitDefaultValues;
  }

  /**
   * Reads a value into the given array slot.
   */
  public abstract void readToArray(ValueReader reader, int index, Object[] target);

  /**
   * Reads a value for the target object.
   */
  public abstract void readToField(ValueReader reader, Object target)
          throws IllegalAccessException;

  /**
   * Writes the field to the output.
   */
  public abstract void write(ValueWriter writer, Object value)
          throws IllegalAccessException;
}
