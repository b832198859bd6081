package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.commons;

/**
 * What a video search is for; it picks the suffix of the YouTube query and the list title.
 */
public enum TYPE_SEARCH {
    MEAN_IN_ENGLISH,
    PRONUNCIATION,
    PRONUNCIATION_IPA
}
