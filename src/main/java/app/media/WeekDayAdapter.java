/*
 * BaseAdapter over the days of one week, starting from a chosen first day. Each position maps to a
 * Calendar field-7 value by adding firstDayOfWeek and wrapping past daysInWeek. getView writes
 * that day's name, in the style held in dayNameStyle, into a TextView and sets a content
 * description from another style.
 */
package app.media;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

import vip.qnjx.v.R;

public final class WeekDayAdapter extends BaseAdapter {
   public static final int dayNameStyle;
   public final int firstDayOfWeek;
   /**
    * Shared by every getView call, each of which sets field 7 on this instance before reading
    * names.
    */
   public final Calendar calendar = wh5.d(null);
   /**
    * Field initializers run before either constructor body, so calendar is ready when the no-arg
    * constructor reads its first day of the week.
    */
   public final int daysInWeek = calendar.getMaximum(7);

   public WeekDayAdapter() {
      this.firstDayOfWeek = calendar.getFirstDayOfWeek();
   }

   @Override
   public Object getItem(int position) {
      int days = this.daysInWeek;
      Integer dayOfWeek;
      // Positions at or past daysInWeek give null; others wrap. For example, with 7 days and
      // firstDayOfWeek 2, position 6 gives 8, which becomes 1.
      if (position >= days) {
         dayOfWeek = null;
      } else {
         int day = position + this.firstDayOfWeek;
         dayOfWeek = day > days ? day - days : day;
      }

      return dayOfWeek;
   }

   @Override
   public long getItemId(int position) {
      return 0L;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      TextView textView = (TextView) convertView;
      // A recycled convertView is reused; a new view is inflated only when none is passed in.
      if (convertView == null) {
         textView = (TextView) LayoutInflater.from(parent.getContext())
               .inflate(R.layout.mtrl_calendar_day_of_week, parent, false);
      }

      int day = this.firstDayOfWeek + position;
      int days = this.daysInWeek;
      int dayOfWeek = day > days ? day - days : day;

      Calendar calendar = this.calendar;
      calendar.set(7, dayOfWeek);
      Locale locale = textView.getResources().getConfiguration().locale;
      // The visible label uses dayNameStyle and the view's configured locale, while the content
      // description uses style 2 and the default locale.
      textView.setText(calendar.getDisplayName(7, dayNameStyle, locale));
      textView.setContentDescription(String.format(parent.getContext()
            .getString(R.string.mtrl_picker_day_of_week_column_header), calendar.getDisplayName(7, 2, Locale.getDefault())));
      return textView;
   }

   @Override
   public int getCount() {
      return this.daysInWeek;
   }

   public WeekDayAdapter(int firstDayOfWeek) {
      this.firstDayOfWeek = firstDayOfWeek;
   }

   static {
      int style;
      // Chosen once at class load from the platform API level: 4 at 26 and above, 1 below.
      if (Build.VERSION.SDK_INT >= 26) {
         style = 4;
      } else {
         style = 1;
      }

      dayNameStyle = style;
   }
}
