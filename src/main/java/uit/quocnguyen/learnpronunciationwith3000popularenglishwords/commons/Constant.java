package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.commons;

public class Constant {
    /**
     * Detail screens opened before the next one tries an interstitial ad.
     */
    public static final int TIME_TO_OPEN_ADS = 3;
}
