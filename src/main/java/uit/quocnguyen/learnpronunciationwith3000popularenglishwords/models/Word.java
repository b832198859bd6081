/*
 * Serializable, cloneable record of one vocabulary entry: the word, its pronunciation, meaning and
 * word type, three example sentences, and a meaning for each sentence. The two constructors fill
 * different subsets of fields, and getters and setters let callers fill in or change the rest
 * later. toString yields just the word, so the object can be shown directly wherever a string is
 * expected.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models;

import java.io.Serializable;

public class Word implements Serializable,Cloneable {
    private int Id;
    private String mWord;
    private String mMean;
    private String mWordType;
    private String mSentence1;
    private String mSentence2;
    private String mSentence3;
    private String mPronunciation;
    private String mMeanSentence1;
    private String mMeanSentence2;
    private String mMeanSentence3;

    public String getmPronunciation() {
        return mPronunciation;
    }

    public void setmPronunciation(String mPronunciation) {
        this.mPronunciation = mPronunciation;
    }

    /**
     * Relies on Object.clone for a field-by-field copy. Every field is an int or a String, so the
     * copy shares only immutable strings with the source object, and a setter called on one does
     * not affect the other.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Parameter order is id, word, pronunciation, meaning, word type, the three sentences, then
     * their three meanings. Swapping two adjacent strings still compiles but stores them in the
     * wrong fields.
     */
    public Word(int id, String word,String Pronunciation, String mean, String wordType, String sentence1,
                String sentence2, String sentence3,String meansentence1,String meansentence2,
                String meansentence3) {
        Id = id;
        mWord = word;
        mPronunciation = Pronunciation;
        mMean = mean;
        mWordType = wordType;
        mSentence1 = sentence1;
        mMeanSentence1 = meansentence1;
        mMeanSentence2 = meansentence2;
        mMeanSentence3 = meansentence3;
        mSentence2 = sentence2;
        mSentence3 = sentence3;
    }

    /**
     * Leaves mPronunciation and all three sentence meanings null until their setters run.
     */
    public Word(int id, String word, String mean, String wordType,
                String sentence1, String sentence2, String sentence3) {
        Id = id;
        mWord = word;
        mMean = mean;
        mWordType = wordType;
        mSentence1 = sentence1;
        mSentence2 = sentence2;
        mSentence3 = sentence3;
    }

    public String getmMeanSentence1() {
        return mMeanSentence1;
    }

    public void setmMeanSentence1(String mMeanSentence1) {
        this.mMeanSentence1 = mMeanSentence1;
    }

    public String getmMeanSentence2() {
        return mMeanSentence2;
    }

    public void setmMeanSentence2(String mMeanSentence2) {
        this.mMeanSentence2 = mMeanSentence2;
    }

    public String getmMeanSentence3() {
        return mMeanSentence3;
    }

    public void setmMeanSentence3(String mMeanSentence3) {
        this.mMeanSentence3 = mMeanSentence3;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    @Override
    public String toString() {
        return mWord;
    }

    public String getmWord() {
        return mWord;
    }

    public void setmWord(String mWord) {
        this.mWord = mWord;
    }

    public String getmMean() {
        return mMean;
    }

    public void setmMean(String mMean) {
        this.mMean = mMean;
    }

    public String getmWordType() {
        return mWordType;
    }

    public void setmWordType(String mWordType) {
        this.mWordType = mWordType;
    }

    public String getmSentence1() {
        return mSentence1;
    }

    public void setmSentence1(String mSentence1) {
        this.mSentence1 = mSentence1;
    }

    public String getmSentence2() {
        return mSentence2;
    }

    public void setmSentence2(String mSentence2) {
        this.mSentence2 = mSentence2;
    }

    public String getmSentence3() {
        return mSentence3;
    }

    public void setmSentence3(String mSentence3) {
        this.mSentence3 = mSentence3;
    }
}
