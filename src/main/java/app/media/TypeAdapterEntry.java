/*
 * Pair holding a Class and a TypeAdapter in final fields.
 */
package app.media;

public final class TypeAdapterEntry {
   public final Class type;
   public final TypeAdapter adapter;

   public TypeAdapterEntry(Class<Object> type, TypeAdapter adapter) {
      this.type = type;
      this.adapter = adapter;
   }
}
