/*
 * Exposes an hk1 activity to the cl1 base and the many interfaces it implements by forwarding each
 * call to that host. Methods that take a listener pass it straight to the same-named host method,
 * and w, o and b return what the host gives. t, c and z instead read host fields directly. Nothing
 * is cached, so every call reflects the host's state at that moment.
 */
package app.media;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import java.io.PrintWriter;

public final class HostActivityDelegate extends cl1 implements bg3, dh3, jg3, ng3, ys5, xf3, v8, cg4, hm1, e33 {
   public final hk1 host;

   public HostActivityDelegate(hk1 host) {
      super(host);
      this.host = host;
   }

   @Override
   public final xs5 w() {
      return this.host.w();
   }

   @Override
   public final hk1 o() {
      return this.host;
   }

   @Override
   public final void p(ll1 listener) {
      this.host.p(listener);
   }

   @Override
   public final androidx.activity.result.a t() {
      // Returns the host's field m itself, not the result of a host method.
      return this.host.m;
   }

   @Override
   public final void l(il1 listener) {
      this.host.l(listener);
   }

   @Override
   public final void d() {
      // Does nothing beyond dereferencing the host, so a null host throws NullPointerException.
      this.host.getClass();
   }

   @Override
   public final void v(il1 listener) {
      this.host.v(listener);
   }

   @Override
   public final void i(wc0 listener) {
      this.host.i(listener);
   }

   @Override
   public final boolean j() {
      Window window = this.host.getWindow();
      boolean hasDecor;
      // peekDecorView does not create a decor view, so this check has no side effects. It returns
      // false when there is no window or the decor has not been created yet.
      if (window != null && window.peekDecorView() != null) {
         hasDecor = true;
      } else {
         hasDecor = false;
      }

      return hasDecor;
   }

   @Override
   public final void r(il1 listener) {
      this.host.r(listener);
   }

   @Override
   public final View f(int id) {
      return this.host.findViewById(id);
   }

   @Override
   public final void A(ll1 listener) {
      this.host.A(listener);
   }

   @Override
   public final void x() {
      this.host.invalidateOptionsMenu();
   }

   @Override
   public final zf4 c() {
      return this.host.e.b;
   }

   @Override
   public final androidx.activity.a b() {
      return this.host.b();
   }

   @Override
   public final void k(il1 listener) {
      this.host.k(listener);
   }

   @Override
   public final LayoutInflater s() {
      Activity activity = this.host;
      LayoutInflater inflater = activity.getLayoutInflater();
      // Returns a separate inflater cloned from the activity's own and bound to the same activity
      // context.
      return inflater.cloneInContext(activity);
   }

   @Override
   public final void g(il1 listener) {
      this.host.g(listener);
   }

   @Override
   public final void u(il1 listener) {
      this.host.u(listener);
   }

   @Override
   public final void n(PrintWriter writer, String[] args) {
      hk1 host = this.host;
      // Calls Activity.dump with a two-space prefix and a null file descriptor, writing only to
      // the given writer.
      host.dump("  ", null, writer, args);
   }

   @Override
   public final vj2 z() {
      return this.host.v;
   }

   @Override
   public final void a(il1 listener) {
      this.host.a(listener);
   }
}
