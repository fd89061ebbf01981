/*
 * Backs an autocomplete list of ParametroRes entries with a filter that matches typed text
 * anywhere in each entry's description, ignoring case and accents. Two lists are kept.
 * mOriginalValues holds every entry. fullList holds what the dropdown currently shows and is what
 * getCount and getItem read. The ArrayFilter computes a new list from mOriginalValues, and
 * publishResults swaps it into fullList before notifying the view, so filtering never shrinks the
 * master list.
 */
package br.gov.sp.cetesb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import br.gov.sp.cetesb.res.ParametroRes;
import br.gov.sp.cetesb.util.RemoveAcentos;

import java.util.ArrayList;
import java.util.List;

//Customized AutoCompleteAdapter
public class AutoCompleteAdapter extends ArrayAdapter<ParametroRes> implements Filterable {
    /**
     * Created on the first getFilter call and reused after that, so every query goes through the
     * same filter and lock.
     */
    private AutoCompleteAdapter.ArrayFilter mFilter;
    /**
     * Visible rows. It starts as the caller's own list instance and is replaced by each filter
     * result.
     */
    private ArrayList<ParametroRes> fullList;
    /**
     * Unfiltered copy that every query searches, so a narrow query followed by a broader one still
     * finds every entry.
     */
    private ArrayList<ParametroRes> mOriginalValues;
    private RemoveAcentos removeAcentos = new RemoveAcentos();

    public AutoCompleteAdapter(Context context, int resource, int textViewResourceId,
                               List<ParametroRes> itens) {
        // No items are passed to ArrayAdapter; its storage stays empty, and counts and items come
        // from the overrides below.
        super(context, resource, textViewResourceId);
        // The cast requires the caller to pass an ArrayList, or a ClassCastException is thrown
        // here.
        fullList = (ArrayList<ParametroRes>) itens;
        mOriginalValues = new ArrayList<>(fullList);
    }

    @Override
    public int getCount() {
        return fullList.size();
    }

    @Override
    public ParametroRes getItem(int position) {
        return fullList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter builds the row view and reads the item through the overridden getItem, so
        // it shows entries from fullList.
        return super.getView(position, convertView, parent);
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new AutoCompleteAdapter.ArrayFilter();
        }
        return mFilter;
    }

    private class ArrayFilter extends Filter {
        private final Object lock = new Object();

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            final Filter.FilterResults results = new Filter.FilterResults();
            if (mOriginalValues == null) {
                synchronized (lock) {
                    mOriginalValues = new ArrayList<>(fullList);
                }
            }

            // An empty or null query returns a copy of every entry. Clearing the text restores the
            // whole list.
            if (prefix == null || prefix.length() == 0) {
                final ArrayList<ParametroRes> list;
                synchronized (lock) {
                    list = new ArrayList<>(mOriginalValues);
                }
                results.values = list;
                results.count = list.size();
            } else {
                // Lower-casing both the query and each description makes the match
                // case-insensitive.
                final String prefixString = prefix.toString().toLowerCase();

                final ArrayList<ParametroRes> values = mOriginalValues;

                final int count = values.size();
                final ArrayList<ParametroRes> newValues = new ArrayList<>(count);

                // Accents are stripped from the query and from each description, so "Sao" and
                // "São" find the same rows.
                final String strVal = removeAcentos.RemoveAcentos(prefixString);

                for (int i = 0; i < count; i++) {
                    final ParametroRes pm = values.get(i);
                    // Every entry needs a non-null description; a null one would throw here during
                    // filtering.
                    String value = removeAcentos.RemoveAcentos(pm.getDescricao().toLowerCase());
                    // Substring match, not prefix: "ozo" matches "Ozônio".
                    if (value.contains(strVal)) {
                            newValues.add(pm);
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence prefix, FilterResults filterResults) {
            //noinspection unchecked
            if (filterResults.values != null) {
                // Replacing the reference, rather than editing the list, leaves mOriginalValues
                // intact for later queries.
                fullList = (ArrayList) filterResults.values;
            } else {
                fullList = new ArrayList<>();
            }
            // With no matches the view is invalidated instead of refreshed, so the dropdown can
            // close rather than show an empty list.
            if (filterResults.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
