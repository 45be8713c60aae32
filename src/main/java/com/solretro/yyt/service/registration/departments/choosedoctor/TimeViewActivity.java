/*
 * Draws a seven-day date strip that starts on a Monday, lets the user step it a week at a time and
 * pick a day, and reports the pick as a yyyy-MM-dd string. initDate must run first: it stores the
 * listener, finds the arrow views, sets today, the selection and a default cut-off seven days
 * ahead, then calls refreshCalendar. dayOffset may fall below 1 or above the month length, so
 * refreshCalendar rolls cells into the adjacent month while it redraws labels, colours, arrow
 * images and cell click handlers. onClickEvent moves dayOffset by seven on arrow clicks and
 * redraws; past days, and days after the cut-off when needCutTime is on, cannot be picked.
 */
package com.solretro.yyt.service.registration.departments.choosedoctor;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvavia.appfragment.utils.CalendarUtils;
import com.belvavia.appfragment.utils.ToastUtils;
import com.solretro.yyt.R;
import com.solretro.yyt.base.BaseActivity;

public class TimeViewActivity extends BaseActivity
{

  /**
   * Day of month, counted in currentMonth, of the Monday cell; values below 1 or above the month's
   * length fall in the previous or next month.
   */
  private int dayOffset = 0;
  /**
   * When canGoPrev is false the previous-week arrow is blocked; canGoNext works the other way
   * round, and when it is true the next-week arrow is blocked. refreshCalendar resets both before
   * it checks each cell.
   */
  private boolean canGoPrev = true;
  private boolean canGoNext = false;
  private ImageView prevButton, nextButton;
  private int currentYear;
  private int currentMonth;
  private int todayYear, todayMonth, selectedDay, selectedMonth, selectedYear;
  private CalendarUtils dateHelper;
  private TextView selectedDayView, selectedLunarView;
  /**
   * The last bookable date; when needCutTime is on, days strictly after it count as cut.
   */
  private int cutYear, cutMonth, cutDay;
  private String weekLabel;

  /**
   * The four arrays are read together by cell index 0 to 6, starting from the Monday cell.
   */
  private String[] weekNames = new String[] { "一", "二", "三", "四", "五", "六", "日" };
  private int[] cellIds = new int[] { R.id.v2, R.id.v3, R.id.v4, R.id.v5, R.id.v6, R.id.v7, R.id.v8 };
  private int[] dateViewIds = new int[] { R.id.d2, R.id.d3, R.id.d4, R.id.d5, R.id.d6, R.id.d7, R.id.d8 };
  private int[] lunarViewIds = new int[] { R.id.t2, R.id.t3, R.id.t4, R.id.t5, R.id.t6, R.id.t7, R.id.t8 };

  /**
   * todayDate is today's day of month, and firstDate is today's day of week after the Sunday
   * remap.
   */
  private int todayDate;
  private int firstDate;
  /**
   * monthDays and prevMonthDays are the lengths of currentMonth and of the month before it,
   * reloaded on every refresh.
   */
  private int monthDays;
  private int displayMonth, displayYear;
  private int prevMonthDays;


  /**
   * Rebuilds the whole strip from dayOffset and currentMonth. displayMonth and displayYear start
   * at currentMonth, and monthchanged lets them change at most once, when a cell spills over.
   * Example: with dayOffset 0, currentMonth 3 and a 28-day February, cell 0 gives 0 < 1, so it
   * shows day 28 + 0 = 28 of month 2; cell 1 has dayOffset + i == 1, returns to month 3 and shows
   * 3/1.
   */
  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
private void refreshCalendar()
  {
      canGoPrev = true;
      prevButton.setImageResource(R.drawable.date_choice_seletor);
      nextButton.setImageResource(R.drawable.date_arrow_seletor);
      canGoNext = false;
      displayMonth = currentMonth;
      monthDays = CalendarUtils.getDaysInMonth(currentYear, currentMonth);
      prevMonthDays = CalendarUtils.getDaysInMonth(currentYear, currentMonth - 1);
      int monthchanged = 0;
      displayYear = currentYear;

      for (int i = 0; i < dateViewIds.length; i++)
    {
          final int dateViewId = dateViewIds[i];
          final int lunarViewId = lunarViewIds[i];
          final String week = weekNames[i];
          TextView dateView = (TextView) findViewById(dateViewIds[i]);
      TextView lunarView = (TextView) findViewById(lunarViewIds[i]);
      // Cells before the 1st belong to the previous month; from the 1st on the strip is in
      // currentMonth again.
      if (dayOffset + i == 1)
        {
          displayMonth = currentMonth;
          displayYear = currentYear;
      }
      dateView.setText(displayMonth + "/" + (dayOffset + i));
      int day = dayOffset + i;
      // Past the month end the day wraps: dayOffset 28 in a 30-day month gives 31 at cell 3, which
      // is shown as day 1 of the next month, and December rolls into January of the next year.
      if (day > monthDays)
        {
          day = day - monthDays;
          if (monthchanged == 0)
        {
              monthchanged = 1;
              displayMonth = displayMonth + 1;
              if (displayMonth > 12)
            {
                  displayMonth = 1;
                  displayYear = displayYear + 1;
            } // if
        } // if
          dateView.setText(displayMonth + "/" + day);
      } // if
        // Below day 1 the cell counts back from the previous month's length, and January rolls
        // back to December of the year before.
        if (dayOffset + i < 1)
        {
          day = prevMonthDays + (dayOffset + i);
          if (monthchanged == 0)
        {
              monthchanged = 1;
              displayMonth = displayMonth - 1;
              if (displayMonth < 1)
            {
                  displayMonth = 12;
                  displayYear = displayYear - 1;
            } // if
        } // if

          dateView.setText(displayMonth + "/" + day);
      }
      // date shown in this cell, kept for its click handler
      final int clickedDay = day;
      final int clickedYear = displayYear;
      final int clickedMonth = displayMonth;
      // A cell that matches today's year, month and day shows the today marker instead of its week
      // name.
      String weekText = todayYear == displayYear && todayMonth == displayMonth && day == todayDate ? "今" : weekNames[i];
      lunarView.setText(weekText);
      // highlight the currently selected date
      if (displayMonth == selectedMonth && day == selectedDay && selectedYear == currentYear)
        {
          chooseDate(dateViewId, lunarViewId, displayYear, displayMonth, day, week);
      }
        // Any past day in the strip disables the previous arrow and greys that cell.
        final boolean isSmall = isBeforeToday(displayYear, displayMonth, day);
      // Days after the cut-off grey out and switch the next arrow to its disabled image.
      final boolean isCut = needCutTime && isCutTime(displayYear, displayMonth, day);
      if (isSmall)
        {
          canGoPrev = false;
          prevButton.setImageResource(R.drawable.icon_doctorlist_prev_time_d);
          TextView dateTextView = (TextView) findViewById(dateViewId);
          TextView lunarTextView = (TextView) findViewById(lunarViewId);
          dateTextView.setTextColor(Color.parseColor("#999999"));
          lunarTextView.setTextColor(Color.parseColor("#999999"));
      }
      if (isCut)
        {
          canGoNext = true;
          nextButton.setImageResource(R.drawable.icon_doctorlist_next_time_d);
          TextView dateTextView = (TextView) findViewById(dateViewId);
          TextView lunarTextView = (TextView) findViewById(lunarViewId);
          dateTextView.setTextColor(Color.parseColor("#999999"));
          lunarTextView.setTextColor(Color.parseColor("#999999"));
      }

      // onclick
        findViewById(cellIds[i]).setOnClickListener(new View.OnClickListener()
        {
          @Override
        public void onClick(View v)
          {
            // Past days and days after the cut-off are refused with a toast.
            if (isSmall || isCut)
              {
                ToastUtils.showShortToast(getApplicationContext(), "此日期不支持挂号");
              return;
            }
            // clickedYear, clickedMonth and clickedDay were captured when this cell was drawn, so
            // the reported date matches the cell even when it rolled into another month.
            chooseDate(dateViewId, lunarViewId, clickedYear, clickedMonth, clickedDay, week);
            dateClickListener.DateClick(getTime());
        };
      });
    }
  }

  /**
   * Stores the selection and the week label, then moves the highlight. The first call just adopts
   * the given views; when a different cell was highlighted before, its colours and background are
   * restored first.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public void chooseDate(int dateViewId, int lunarViewId, int year, int month, int day, String week)
  {
      selectedDay = day;
      selectedMonth = month;
      selectedYear = year;
      this.weekLabel = "星期" + week;
      if (selectedDayView == null)
      selectedDayView = (TextView) findViewById(dateViewId);
      if (selectedLunarView == null)
      selectedLunarView = (TextView) findViewById(lunarViewId);
      if (selectedDayView.getId() != dateViewId)
    {
          selectedDayView.setTextColor(Color.parseColor("#333333"));
          selectedLunarView.setBackgroundResource(R.drawable.circle_white);
          selectedLunarView.setTextColor(Color.parseColor("#333333"));
          selectedDayView = (TextView) findViewById(dateViewId);
      selectedLunarView = (TextView) findViewById(lunarViewId);
    } // if
      selectedDayView.setTextColor(Color.parseColor("#0BB887"));
      selectedLunarView.setBackgroundResource(R.drawable.circle_blue);
      selectedLunarView.setTextColor(Color.parseColor("#FFFFFF"));

  }
  public interface DateClickListener {
    public abstract void DateClick(String date);
  }

  private DateClickListener dateClickListener;

  /**
   * Zero-pads month and day, so month 3 and day 5 give selectedYear followed by -03-05.
   */
  public String getTime()
  {
    return selectedYear + "-" + ((selectedMonth < 10) ? "0" : "") + selectedMonth + "-" + ((selectedDay < 10) ? "0" : "") + selectedDay;
  }

  public String getWeek()
  {
      return weekLabel;
  }

  /**
   * Must run after the content view holding the strip and arrows has been set, because it looks
   * views up by id and refreshCalendar uses prevButton and nextButton. Example: if today is
   * Wednesday the 10th, the day of week is 3, so dayOffset = 10 - 3 + 1 = 8 and the strip shows
   * the 8th to the 14th.
   */
  public void initDate(DateClickListener dateClickListener)
  {
      this.dateClickListener = dateClickListener;
      this.dateHelper = new CalendarUtils();
      findViewById(R.id.jian).setOnClickListener(this);
      findViewById(R.id.add).setOnClickListener(this);
      prevButton = (ImageView) findViewById(R.id.pre);
      nextButton = (ImageView) findViewById(R.id.next);
      // Sunday (0) is mapped to 7 so the subtraction below lines the strip up with its Monday cell.
      firstDate = CalendarUtils.getDayOfWeek();
      todayMonth = currentMonth = CalendarUtils.getMonth();
      todayYear = currentYear = CalendarUtils.getYear();
      if (firstDate == 0)
        {
        firstDate = 7;
    }
      dayOffset = CalendarUtils.getDayOfMonth() - firstDate + 1;
      todayDate = CalendarUtils.getDayOfMonth();
      selectedDay = todayDate;
      selectedMonth = currentMonth;
      selectedYear = currentYear;
      cutYear = currentYear;
      cutMonth = currentMonth;
      // The default cut-off is in the same month on day today + 7, which may be larger than the
      // month's length.
      cutDay = todayDate + 7;
    refreshCalendar();
  }

  /**
   * Compares year, then month, then day, and is true only for dates strictly after the cut-off:
   * with cut-off day 17 in the same month, day 17 gives false and day 18 gives true.
   */
  public boolean isCutTime(int displayYear, int displayMonth, int day)
  {
      if (cutYear != displayYear)
      {
          return cutYear < displayYear;
    }
    else {
        if (cutMonth != displayMonth)
        {
          return cutMonth < displayMonth;
      }

        {
          if (cutDay < day)
        {
          return true;

        }
      }
    }

    return false;
  }

  /**
   * Compares against today strictly, in the same year, month, day order, so today itself is not
   * before today.
   */
  public boolean isBeforeToday(int displayYear, int displayMonth, int day)
  {
      if (displayYear > todayYear)
      {
          return false;
      }
      else if (displayYear < todayYear)
      {
          return true;
      }
      else {
          if (displayMonth < todayMonth)
          {
          return true;
      }
        else {
            if (displayMonth > todayMonth)
            {
            return false;
        }

            {
              if (day < todayDate)
            {
              return true;

            }
          }
        }
    }

    return false;
  }

  @Override
  public void onClickEvent(View v)
  {
      // Both arrows clear every highlight first, and refreshCalendar puts it back when the
      // selected date still matches a cell.
      switch (v.getId())
      {
          case R.id.jian:
          if (canGoPrev)
          {
              unselectAll();
              // Stepping back below day 1 adds the previous month's length: dayOffset 3 becomes
              // -4, then 24 with a 28-day February, and the month moves back one.
              dayOffset -= 7;

              if (dayOffset < 1)
            {
                  dayOffset += CalendarUtils.getDaysInMonth(currentYear, currentMonth - 1);

                  currentMonth--;
                  if (currentMonth < 1)
                {
                      currentMonth = 12;
                      currentYear--;
                } // if
            } // if
          }
          else {
              // A blocked step back shows a toast and skips the redraw; a blocked step forward
              // returns without a message.
              ToastUtils.showShortToast(getApplicationContext(), "不能向前滑动");
              return;
        }
            break;
          case R.id.add:
          if (!canGoNext)
          {
              unselectAll();
              // Stepping past the month end subtracts the month's length: dayOffset 27 in a 30-day
              // month becomes 34, then 4 in the next month, and December rolls to January of the
              // next year.
              dayOffset += 7;
              if (dayOffset > CalendarUtils.getDaysInMonth(CalendarUtils.getYear(), currentMonth))
            {
                  dayOffset -= CalendarUtils.getDaysInMonth(currentYear, currentMonth);
                  currentMonth++;
                  if (currentMonth > 12)
                {
                      currentMonth = 1;
                      currentYear++;
                }
            }
          }
          else {
              return;
          }
              break;
          default:
              return;
      } // switch

      refreshCalendar();
  }

    @Override
  protected void onCreate(Bundle savedInstanceState)
  {
      super.onCreate(savedInstanceState);
  } // onCreate()



  /**
   * Resets every cell to the plain colours and a white background. Afterwards selectedDayView and
   * selectedLunarView point at the last cell, which chooseDate then treats as the previous
   * highlight.
   */
  public void unselectAll()
  {
      for (int i = 0; i < dateViewIds.length; i++)
    {
          selectedDayView = (TextView) findViewById(dateViewIds[i]);
          selectedLunarView = (TextView) findViewById(lunarViewIds[i]);
          selectedDayView.setTextColor(Color.parseColor("#333333"));
      selectedLunarView.setBackgroundColor(Color.parseColor("#ffffff"));
      selectedLunarView.setTextColor(Color.parseColor("#333333"));
    }
  }

  /**
   * Replaces the cut-off and redraws at once, so initDate must have run first; the new cut-off
   * greys cells only when needCutTime is true.
   */
  public void setCutTime(int y, int m, int d)
  {
      cutYear = y;
      cutMonth = m;
      cutDay = d;
      refreshCalendar();
  }
  private boolean needCutTime = false;
  /**
   * Does not redraw; the flag takes effect at the next refreshCalendar, for example from
   * setCutTime or an arrow click.
   */
  public void setNeedCutTime(boolean need)
  {
      needCutTime = need;
  }
}// class
