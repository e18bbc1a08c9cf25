/*
 * Copies an xk4 sequence into a List. It returns z31.a for an empty sequence, g60.b(first) for a
 * single element, and otherwise a new ArrayList holding every element in iteration order.
 */
package app.media;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListConverter extends el4 {

   public static final List toList(xk4 sequence) {
      Iterator iterator = sequence.iterator();
      if (!iterator.hasNext()) {
         return z31.a;
      }
      Object first = iterator.next();
      if (!iterator.hasNext()) {
         return g60.b(first);
      }
      ArrayList list = new ArrayList<>();
      list.add(first);
      while (iterator.hasNext()) {
         list.add(iterator.next());
      }
      return list;
   }
}
