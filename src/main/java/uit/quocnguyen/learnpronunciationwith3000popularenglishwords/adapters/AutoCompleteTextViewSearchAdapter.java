/*
 * Shows words in an autocomplete search dropdown, using ArrayAdapter with its own text filter.
 * Each search runs against tempItems, a copy made at construction, so it always covers the full
 * starting list. publishResults then clears the adapter and refills it with the matches.
 * ArrayAdapter's clear and addAll act on the list given to super, which items also points to, so
 * getView always renders the current matches. Subclasses decide what the listen button and a tap
 * on a row do.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.R;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.Word;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.SharedPreference;

abstract public class AutoCompleteTextViewSearchAdapter extends ArrayAdapter<Word> {
    Context context;
    int resource;
    List<Word> items, tempItems, suggestions;

    public AutoCompleteTextViewSearchAdapter(Context context, int resource, List<Word> items) {
        super(context, resource, items);
        this.context = context;
        this.resource = resource;
        this.items = items;
        // Taken before any filtering, because clear() in publishResults empties the list shared
        // with items. Without this copy, each new search would only see the matches left from the
        // previous one.
        tempItems = new ArrayList<Word>(items);
        suggestions = new ArrayList<Word>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Recycled rows are reused as they are. New rows always use the fixed search item layout,
        // not the resource field.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.auto_complete_text_search_item, parent, false);
        }
        final Word word = items.get(position);
        if (word != null) {
            TextView txtWord = view.findViewById(R.id.txtWord);
            final TextView txtPronunciation = view.findViewById(R.id.txtPronunciation);
            ImageButton ivListen = view.findViewById(R.id.ivListen);
            ivListen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenWord(word, context);
                }
            });

            LinearLayout linWordGroup = view.findViewById(R.id.linWordGroup);
            linWordGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToSearchResultFragment(word);
                }
            });

            txtWord.setText(word.getmWord());
            // A setting of 0 shows the pronunciation and 1 shows the meaning. Any other value
            // leaves whatever text a recycled row already held.
            int positionOfWeight = SharedPreference.getSettingCustomItemSearchOfSpinner(context);
            if (positionOfWeight == 0) {
                txtPronunciation.setText(word.getmPronunciation());
            } else if (positionOfWeight == 1) {
                txtPronunciation.setText(word.getmMean());
            }
        }
        // Reset on every bind, so a recycled row never keeps another background.
        view.setBackgroundColor(context.getResources().getColor(R.color.white));
        return view;
    }

    public abstract void listenWord(Word word, Context context);

    public abstract void jumpToSearchResultFragment(Word word);

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((Word) resultValue).getmWord();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint returns empty FilterResults (count 0, values null). publishResults
            // then leaves the adapter cleared.
            if (constraint != null) {
                suggestions = new ArrayList<Word>();
                for (Word word : tempItems) {
                    // The setting is read again for every word on each pass. Both sides are
                    // lower-cased, so typing "AP" matches "apple". In Vietnamese mode, a word also
                    // matches when its meaning contains the text.
                    if (SharedPreference.getSettingTypeSearchVietnamese(context)) {
                        //get setting search by vietnamese
                        if (word.getmWord().toLowerCase().contains(constraint.toString().toLowerCase())
                                || word.getmMean().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            suggestions.add(word);
                        }

                    } else {
                        if (word.getmWord().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            suggestions.add(word);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                // Every pass fills a new suggestions list, so a later pass never changes the
                // results that are being published.
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // clear() runs before the count check, so a pass with no matches leaves the dropdown
            // empty. Any exception in this block is caught and ignored.
            try {
                ArrayList<Word> filterList = (ArrayList<Word>) results.values;
                clear();
                if (results != null && results.count > 0) {
                    addAll(filterList);
                    notifyDataSetChanged();
                }
            } catch (Exception e) {

            }
        }
    };
}
