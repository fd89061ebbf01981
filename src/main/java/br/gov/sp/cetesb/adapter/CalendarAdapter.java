package br.gov.sp.cetesb.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.gov.sp.cetesb.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Month grid for the appointment dates, weeks from Sunday: blank cells up to the month's first
 * week day, then one cell a day. The days in items (zero-padded, as "05") are the free ones and are marked.
 */
public class CalendarAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private Context context;
    private Calendar month;
    private ArrayList<String> items = new ArrayList<>();
    private String[] days = new String[0];

    public CalendarAdapter(Context context, Calendar month) {
        this.context = context;
        this.month = month;
        this.layoutInflater = LayoutInflater.from(context);
        refreshDays();
    }

    public void setItems(ArrayList<String> items) {
        this.items = items != null ? items : new ArrayList<String>();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the cells for the month held in month: an empty text for each blank cell before the
     * first day, then "1" to the month's last day.
     */
    public void refreshDays() {
        // The month is cloned so that moving to day 1 leaves the caller's Calendar unchanged.
        Calendar primeiroDia = (Calendar) month.clone();
        primeiroDia.set(Calendar.DAY_OF_MONTH, 1);
        // Weeks start on Sunday, as the grid's header shows.
        int brancos = primeiroDia.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int ultimoDia = primeiroDia.getActualMaximum(Calendar.DAY_OF_MONTH);

        days = new String[brancos + ultimoDia];
        for (int i = 0; i < days.length; i++) {
            days[i] = i < brancos ? "" : String.valueOf(i - brancos + 1);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return days.length;
    }

    @Override
    public Object getItem(int position) {
        return days[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Views are recycled, so every branch below must set its own colours or a previous cell's
        // colours remain.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.item_calendario_dia, parent, false);
        }
        TextView date = view.findViewById(R.id.date);
        date.setText(days[position]);

        // The blank check must come first, because Integer.valueOf("") throws. The day is padded
        // to match items, so "5" is looked up as "05".
        boolean livre = !days[position].equals("")
                && items.contains(String.format("%02d", Integer.valueOf(days[position])));
        if (livre) {
            date.setBackgroundColor(ContextCompat.getColor(context, R.color.calendario_dia_livre));
            date.setTextColor(ContextCompat.getColor(context, R.color.calendario_texto_livre));
        } else if (days[position].equals("")) {
            date.setBackgroundColor(Color.TRANSPARENT);
        } else {
            date.setBackgroundColor(ContextCompat.getColor(context, R.color.calendario_dia_indisponivel));
            date.setTextColor(ContextCompat.getColor(context, R.color.calendario_texto_indisponivel));
        }
        return view;
    }
}
