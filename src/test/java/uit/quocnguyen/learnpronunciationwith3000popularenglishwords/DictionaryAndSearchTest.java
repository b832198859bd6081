/*
 * Robolectric tests for the word lists. The dictionary screen shows one clickable chip per word.
 * The toolbar SearchView suggests words, and a suggestion can be spoken or opened. Matching needs
 * at least two letters. It checks meanings only when the Vietnamese search setting and spinner
 * item are both saved. The helpers type into the search field, wait for the adapter's asynchronous
 * filtering to reach an exact count and return the rows.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities.SearchResultActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.Word;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.SharedPreference;

/**
 * The dictionary's word chips, and the toolbar search with its suggestion rules.
 */
@RunWith(RobolectricTestRunner.class)
public class DictionaryAndSearchTest {

    @Test
    public void dictionaryChipOpensTheWord() throws Exception {
        final HomeActivity home = TestSupport.launchHome();
        // The dictionary is filled asynchronously, so the test waits until the layout exists and
        // all 136 chips are in it.
        TestSupport.selectDrawerItem(home, R.id.nav_dictionary);
        TestSupport.waitUntil(() -> home.findViewById(R.id.flowLayout) != null
                && ((ViewGroup) home.findViewById(R.id.flowLayout)).getChildCount() == 136);
        TextView chip = (TextView) ((ViewGroup) home.findViewById(R.id.flowLayout)).getChildAt(25);
        assertEquals("teacher", chip.getText().toString());
        chip.performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), open.getComponent().getClassName());
        // Chip 25 carries the word with id 26, and that Word object is passed as the "key word"
        // extra.
        assertEquals(26, ((Word) open.getSerializableExtra("key word")).getId());
    }

    @Test
    public void searchSuggestsWordsThatOpenAndSpeak() throws Exception {
        HomeActivity home = TestSupport.launchHome();
        Menu menu = home.toolbar.getMenu();
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setIconified(false);
        // Expanding the search hides both the IPA and learn actions. They come back once a
        // suggestion is opened.
        assertFalse(menu.findItem(R.id.acction_ipa).isVisible() || menu.findItem(R.id.acction_learn).isVisible());

        AutoCompleteTextView plate = searchView.findViewById(R.id.search_src_text);
        View row = suggestions(plate, "teach", 1).get(0);
        row.findViewById(R.id.ivListen).performClick();
        // The listen icon speaks through the activity's TextToSpeech and does not open the word.
        assertEquals("teacher", shadowOf(home.textToSpeech).getLastSpokenText());
        row.findViewById(R.id.linWordGroup).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("teacher", ((Word) open.getSerializableExtra("key word")).getmWord());
        // Opening a word also collapses the search.
        assertTrue(searchView.isIconified());
        assertTrue(menu.findItem(R.id.acction_ipa).isVisible() && menu.findItem(R.id.acction_learn).isVisible());
    }

    @Test
    public void searchNeedsTwoLettersAndMatchesMeaningsOnlyWhenSet() throws Exception {
        HomeActivity home = TestSupport.launchHome();
        SearchView searchView = (SearchView) home.toolbar.getMenu().findItem(R.id.action_search).getActionView();
        searchView.setIconified(false);
        AutoCompleteTextView plate = searchView.findViewById(R.id.search_src_text);

        // One letter gives no suggestions. Two letters, "th", give exactly 17, and the first row
        // shows the word and its IPA.
        suggestions(plate, "t", 0);
        List<View> th = suggestions(plate, "th", 17);
        assertEquals(Arrays.asList("thank", "θæŋk"), rowTexts(th.get(0)));
        // With the default settings only English words are matched, so "con", which appears only
        // in meanings, finds nothing.
        suggestions(plate, "con", 0);

        SharedPreference.saveSettingTypeSearchVietnamese(home, true);
        SharedPreference.saveSettingCustomItemSearchOfSpinner(home, 1);
        // Once both settings are saved, the same text matches 10 words by their meanings. Each row
        // then shows the meaning in place of the IPA, in list order from "the" to "bird".
        List<View> con = suggestions(plate, "con", 10);
        assertEquals(Arrays.asList("the", "mạo từ xác định (cái, con, người... đã biết)"), rowTexts(con.get(0)));
        assertEquals(Arrays.asList("bird", "con chim"), rowTexts(con.get(9)));
    }

    /** Types the text, waits for the expected number of suggestions and returns their rows. */
    private static List<View> suggestions(AutoCompleteTextView plate, String text, final int count) throws Exception {
        // The field gets its adapter after the search is set up, so typing starts only once it
        // exists.
        TestSupport.waitUntil(() -> plate.getAdapter() != null);
        final ListAdapter adapter = plate.getAdapter();
        plate.setText(text);
        // The count must match exactly. A filter that returns more or fewer rows makes waitUntil
        // keep waiting instead of passing.
        TestSupport.waitUntil(() -> adapter.getCount() == count);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Rows are built fresh with no parent view, which is enough to read their texts and
            // click their parts.
            rows.add(adapter.getView(i, null, null));
        }
        return rows;
    }

    private static List<String> rowTexts(View row) {
        return Arrays.asList(((TextView) row.findViewById(R.id.txtWord)).getText().toString(),
                ((TextView) row.findViewById(R.id.txtPronunciation)).getText().toString());
    }
}
