/*
 * Checks, after a home launch loads HomeActivity.wordArrayListFull and
 * BaseActivity.ipaItemArrayList, that each word's pronunciation was rewritten into the table's
 * symbol forms. It also checks that Utils.getListCharacterIpa splits a pronunciation into table
 * items. pronunciation looks a word up by id, relying on id n sitting at list index n - 1, and
 * split maps the returned items to their letters. The round-trip check rejoins the chips and
 * compares them with the pronunciation, so a character the splitter drops or doubles fails for
 * that word.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.activities.BaseActivity;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.IPAItem;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.Word;
import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.utils.Utils;

/**
 * The rules under the IPA chips: HomeActivity rewrites the stored pronunciations
 * into the table's symbols, and Utils.getListCharacterIpa splits them into those symbols.
 */
@RunWith(RobolectricTestRunner.class)
public class IpaRulesTest {

    @Test
    public void loadedPronunciationsAreWrittenInTheTableSymbols() throws Exception {
        TestSupport.launchHome();
        // Stored as "ti:tʃə", "ju:", "hæpi", "ɡʊd" (script g), "sku:l".
        assertEquals("tiːtʃə", pronunciation(26));
        assertEquals("juː", pronunciation(5));
        assertEquals("hæpɪ", pronunciation(84));
        assertEquals("gʊd", pronunciation(8));
        assertEquals("skuːl", pronunciation(27));
        // Every word splits into chips without losing a character.
        for (Word word : HomeActivity.wordArrayListFull) {
            // The word is the failure message, naming which entry broke the round trip.
            assertEquals(word.getmWord(), word.getmPronunciation(), String.join("", split(word.getId())));
        }
    }

    @Test
    public void multiLetterSymbolsAreSplitBeforeSingleOnes() throws Exception {
        TestSupport.launchHome();
        // tʃ must come out as one chip, not t followed by ʃ.
        assertEquals(Arrays.asList("t", "iː", "tʃ", "ə"), split(26));
        assertEquals(Arrays.asList("tʃ", "ɜː", "tʃ"), split(121));
        assertEquals(Arrays.asList("aʊ", "ə"), split(65));
        assertEquals(Arrays.asList("f", "aɪ", "ə"), split(106));
        assertEquals(Arrays.asList("p", "l", "eɪ", "ə"), split(107));
        // Two-letter əʊ stays whole while each lone ɪ is its own chip.
        assertEquals(Arrays.asList("v", "ɪ", "d", "ɪ", "əʊ"), split(114));
        assertEquals(Arrays.asList("ʃ", "ʊə"), split(103));
        assertEquals(Arrays.asList("h", "ə", "l", "əʊ"), split(1));
        assertEquals(Arrays.asList("ɒ", "r", "ɪ", "n", "ʤ"), split(110));
    }

    private static String pronunciation(int id) {
        // Ids start at 1, so id 1 is the first element.
        return HomeActivity.wordArrayListFull.get(id - 1).getmPronunciation();
    }

    private static List<String> split(int id) {
        List<String> letters = new ArrayList<>();
        for (IPAItem item : Utils.getListCharacterIpa(BaseActivity.ipaItemArrayList, pronunciation(id))) {
            letters.add(item.getLetter());
        }
        return letters;
    }
}
