/*
 * Mutable serializable container that bundles one list of VideoItem objects with a next-page token
 * string and a separate content-search string. The list is stored by reference, so changes the
 * caller later makes to that list show through getmVideoItems.
 */
package uit.quocnguyen.learnpronunciationwith3000popularenglishwords.models;

import java.io.Serializable;
import java.util.List;

public class Search implements Serializable {

    private String contentSearch;
    private List<VideoItem> mVideoItems;
    private String nextPageToken;

    /**
     * All three fields start null here, and neither constructor ever sets contentSearch.
     */
    public Search() {
    }

    public Search(List<VideoItem> videoItems, String nextPageToken) {
        mVideoItems = videoItems;
        this.nextPageToken = nextPageToken;
    }

    public List<VideoItem> getmVideoItems() {
        return mVideoItems;
    }

    public void setmVideoItems(List<VideoItem> mVideoItems) {
        this.mVideoItems = null;
        this.mVideoItems = mVideoItems;
    }

    public String getContentSearch() {
        return contentSearch;
    }

    public void setContentSearch(String contentSearch) {
        this.contentSearch = contentSearch;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }
}
