/*
 * Callbacks WordManager calls: play a word's audio, and react to a microphone tap for a word.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.managers;

import uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models.Word;

public interface WordManagerFunction {
    void play3000WordsAudio(String strWord);

    void speechingThisWord(Word word);
}
