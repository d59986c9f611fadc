/*
 * Opens a DatePickerDialog seeded from a shared Calendar and, for Type.ALL, chains a
 * TimePickerDialog seeded from the same Calendar, writing each pick back into it before reporting.
 * The Calendar starts at the current time and keeps the last pick, so a later show() without
 * setTime begins from that pick.
 */
package com.ky.express.widget.timepicker;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date (YEAR_MONTH_DAY) or a date and then a time (ALL) with the platform's picker
 * dialogs, starting from the time given to setTime. The picked time has minute precision; a
 * date-only pick keeps the hour and minute of the starting time.
 */
public class TimePickerView {
    public enum Type {
        ALL, YEAR_MONTH_DAY
    }

    private Context mContext;
    private Type mType;
    private Calendar mCalendar = Calendar.getInstance();
    private boolean mCancelable;
    private OnTimeSelectListener mTimeSelectListener;

    public TimePickerView(Context context, Type type) {
        mContext = context;
        mType = type;
    }

    public void setTime(Date date) {
        mCalendar.setTime(date);
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        mTimeSelectListener = timeSelectListener;
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Only year, month and day change here; month is zero-based in both the Calendar
                // and the dialog, so it passes through unchanged.
                mCalendar.set(year, month, dayOfMonth);
                if (mType == Type.ALL) {
                    showTime();
                } else {
                    select();
                }
            }
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        dialog.setCancelable(mCancelable);
        dialog.show();
    }

    private void showTime() {
        TimePickerDialog dialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                mCalendar.set(Calendar.MINUTE, minute);
                select();
            }
        }, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), true);
        dialog.setCancelable(mCancelable);
        dialog.show();
    }

    private void select() {
        // Seconds and milliseconds are zeroed for every report. Example: a start at 14:37:52.500
        // with a date-only pick reports the picked day at 14:37:00.000.
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        if (mTimeSelectListener != null) {
            // getTime returns a new Date, so the listener's value does not follow later picks.
            mTimeSelectListener.onTimeSelect(mCalendar.getTime());
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
