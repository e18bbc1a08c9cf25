package app.media;

public final class DefaultsHolder {
   /**
    * The marker argument is ignored; both constructors leave the object without state.
    */
   public DefaultsHolder(mo0 marker) {
      this();
   }

   private DefaultsHolder() {}
}
