/*
 * Feeds a dropdown, such as an autocomplete field, with strings shown in TextViews inflated from
 * the given layout, and narrows the list with a case-insensitive substring filter. The constructor
 * keeps a full copy of the items in allItems. performFiltering, which Android's Filter runs off
 * the main thread, searches that copy. publishResults then replaces the adapter contents with the
 * matches, while getView reads each position from items.
 */
package com.qualario.its.ui.main.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CustomArrayAdapter extends ArrayAdapter {
    private Context context;
    private int resource;
    private List<String> items;
    private List<String> allItems;

    public CustomArrayAdapter(Context context, int resource, List<String> items) {
        super(context, resource, 0, items);
        this.context = context;
        this.resource = resource;
        this.items = items;
        // performFiltering scans this copy, not items, and nothing here changes it, so matches
        // come from the full starting set even after earlier filtering has cleared and refilled
        // the adapter.
        allItems = new ArrayList<>(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. A new one is inflated from resource without attaching
        // it, because the parent list adds the returned view itself.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(resource, parent, false);
        }

        String item = items.get(position);

        // Text is set only when the inflated root is itself a TextView; any other layout is
        // returned without text.
        if (item != null && convertView instanceof TextView) {
            ((TextView) convertView).setText(item);
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Hands back the matched string unchanged, so picking a suggestion puts its exact text
            // into the field.
            return (String) resultValue;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults;
            if (constraint != null) {
                List<String> suggestions = new ArrayList<>();
                for (String item : allItems) {
                    // Both sides are lowercased, so with items Alpha and Beta the constraint AL
                    // matches only Alpha; an empty constraint matches every item.
                    if (item.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(item);
                    }
                }

                filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();

            } else {
                // A null constraint yields results with count 0, which publishResults treats as no
                // change.
                filterResults = new FilterResults();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<String> filterList = (ArrayList<String>) results.values;
            // When nothing matches, the adapter keeps the list it already shows rather than going
            // empty.
            if (results != null && results.count > 0) {
                clear();
                for (String suggestion : filterList) {
                    add(suggestion);
                    notifyDataSetChanged();
                }
            }
        }
    };


}
