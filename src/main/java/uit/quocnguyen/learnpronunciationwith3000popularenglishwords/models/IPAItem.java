/*
 * Serializable value holder that pairs an id, a letter string and a listen-file string with up to
 * three word strings. Every field has a getter and a setter, so an instance can be filled in
 * stages and then passed between components through serialization.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models;

import java.io.Serializable;

public class IPAItem implements Serializable {
    private int id;
    private String letter;
    private String listenFile;
    private String Word1;
    private String Word2;
    private String Word3;



    public int getId(){
        return id;
    }
    /**
     * Leaves all three word fields null, so callers of getWord1 to getWord3 must set them first or
     * handle null.
     */
    public IPAItem(int id, String letter, String listenFile) {
        this.id = id;
        this.letter = letter;
        this.listenFile = listenFile;
    }

    public void setId(int id){this.id = id; }

    /**
     * Each word argument lands in the field of the same number, so word1 is what getWord1 later
     * returns.
     */
    public IPAItem(int id, String letter, String listenFile,
                   String word1, String word2, String word3) {
        this.id = id;
        this.letter = letter;
        this.listenFile = listenFile;
        Word1 = word1;
        Word2 = word2;
        Word3 = word3;
    }

    public String getLetter() {
        return letter;
    }

    public String getWord1() {
        return Word1;
    }

    public void setWord1(String word1) {
        Word1 = word1;
    }

    public String getWord2() {
        return Word2;
    }

    public void setWord2(String word2) {
        Word2 = word2;
    }

    public String getWord3() {
        return Word3;
    }

    public void setWord3(String word3) {
        Word3 = word3;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getListenFile() {
        return listenFile;
    }

    public void setListenFile(String listenFile) {
        this.listenFile = listenFile;
    }
}
