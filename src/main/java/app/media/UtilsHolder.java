package app.media;

public final class UtilsHolder {
   /**
    * The marker argument is ignored; this only delegates to the private constructor.
    */
   public UtilsHolder(DefaultMarker marker) {
      this();
   }

   private UtilsHolder() {
   }
}
